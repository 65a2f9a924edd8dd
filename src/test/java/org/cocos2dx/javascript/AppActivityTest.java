/*
 * Launches AppActivity with a XianLiao invite extra by overriding launchIntent, then checks what
 * startup leaves behind. That includes each util's static context, the XianLiao marker file and
 * the push registration toasts. It also checks that the invite reaches the script exactly once.
 * The invite is read from the activity's intent by XianLiaoUtil.init, so a new intent takes effect
 * only after init is called again.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorvilor.util.AYUtil;
import com.lorvilor.util.CnUtil;
import com.lorvilor.util.DdUtil;
import com.lorvilor.util.DlUtil;
import com.lorvilor.util.XianLiaoUtil;
import com.tencent.android.tpush.XGPushConfig;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The start: Android launches AppActivity from XianLiao with a game invitation. */
public class AppActivityTest extends AppTestCase {

    /**
     * Extends the base launcher intent so startApp launches with the invite. The value is a JSON
     * object that the script must later receive unchanged.
     */
    @Override
    protected Intent launchIntent() {
        return super.launchIntent().putExtra("XL_InviteGameInfo", "{\"roomId\":\"8001\"}");
    }

    @Test
    public void startSetsEveryBridgeUp() throws Exception {
        // startApp has already run setup and idled, so these checks read the state left by
        // startup.
        AppActivity activity = app.get();
        assertSame(activity, AYUtil.getCurrentContext());
        assertSame(activity, DlUtil.getCurrentContext());
        assertNotNull(XianLiaoUtil.getCurrentInst());
        assertNotNull(CnUtil.sdkDirector);
        assertNotNull(DdUtil.mIDDShareApi);
        assertEquals("has xianliao", new String(Files.readAllBytes(new File(activity.getFilesDir(), "xianliao.txt").toPath())));
        // The register toast embeds the token, so this passes only if the toast reports the same
        // token that XGPushConfig holds.
        String token = XGPushConfig.getToken(activity);
        assertNotNull(token);
        assertTrue(ShadowToast.showedToast("XGPushRegisterResult [token=" + token + "]注册成功"));
        assertTrue(ShadowToast.showedToast("\"ppynmj\"设置成功"));
    }

    @Test
    public void inviteInfoGoesToTheScriptOnceThenIsCleared() {
        // The second call must add nothing, because the invite is cleared after its first dispatch
        // and only one event may appear.
        XianLiaoUtil.GetXLInviteGameInfo();
        XianLiaoUtil.GetXLInviteGameInfo();
        idle();
        assertEquals("[cc.eventManager.dispatchCustomEvent('XL_InviteGameInfo',{\"roomId\":\"8001\"})]",
                events("XL_InviteGameInfo").toString());

        // Invite info that is not JSON reaches the script as a string, not as script.
        app.get().setIntent(new Intent().putExtra("XL_InviteGameInfo", "room 8001"));
        // setIntent alone does not reach XianLiaoUtil; init is what reads the invite from the new
        // intent.
        XianLiaoUtil.init(app.get());
        XianLiaoUtil.GetXLInviteGameInfo();
        idle();
        // Index 1 because the earlier dispatch from this test is still recorded; the list is
        // cleared only in startApp.
        assertEquals("cc.eventManager.dispatchCustomEvent('XL_InviteGameInfo',\"room 8001\")",
                events("XL_InviteGameInfo").get(1));
    }
}
