/*
 * getRemoteIpByAliDun returns its answer at once and also sends it to the script as a
 * GetRemoteIpByAliDun_Back event, which shows up only after the looper is drained.
 */
package com.lorvilor.util;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.javascript.AppTestCase;
import org.junit.Test;

/** The gateway lookup the script makes before it connects. */
public class AliDunUtilTest extends AppTestCase {

    @Test
    public void lookupSendsTheGroupsAddress() {
        assertEquals("127.0.0.1", AliDunUtil.getRemoteIpByAliDun("game"));
        idle();
        assertEquals("[cc.eventManager.dispatchCustomEvent('GetRemoteIpByAliDun_Back',\"127.0.0.1\")]",
                events("GetRemoteIpByAliDun_Back").toString());
    }

    @Test
    public void failedLookupSendsAnErrorCode() {
        // An empty group name gives "errorCode:null", returned and sent the same way as an
        // address.
        assertEquals("errorCode:null", AliDunUtil.getRemoteIpByAliDun(""));
        idle();
        assertEquals("[cc.eventManager.dispatchCustomEvent('GetRemoteIpByAliDun_Back',\"errorCode:null\")]",
                events("GetRemoteIpByAliDun_Back").toString());
    }
}
