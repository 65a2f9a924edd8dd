package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvilor.util.AliDunUtil;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void start() {
        Cocos2dxJavascriptJavaBridge.EVALUATED.clear();
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void gatewayLookupReachesTheScript() {
        assertEquals("127.0.0.1", AliDunUtil.getRemoteIpByAliDun("game"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cc.eventManager.dispatchCustomEvent('GetRemoteIpByAliDun_Back',\"127.0.0.1\")]",
                Cocos2dxJavascriptJavaBridge.EVALUATED.toString());
    }
}
