/*
 * Drives XianLiaoUtil's static entry points against the app that AppTestCase has started, then
 * checks the intents they start and the script events they dispatch. Started activities are read
 * one at a time through nextStarted, so each request must be consumed before the next one is
 * checked. sentToXianLiao does that and also checks the package and transaction tag. Share results
 * come in by building SGEntryActivity with a result intent, and the dispatched scripts are read
 * only after the main looper has been idled.
 */
package com.lorvilor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.lorvilor.ppynmj.sgapi.SGEntryActivity;

import org.cocos2dx.javascript.AppTestCase;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xianliao.im.sdk.api.SGAPIFactory;

/** XianLiao: the requests the XianLiao app gets, and the share results the script hears of. */
public class XianLiaoUtilTest extends AppTestCase {

    @Before
    public void installXianLiao() {
        install("org.xianliao");
    }

    /**
     * Consumes the next started activity, which must target the XianLiao package with this
     * transaction tag, and returns it for field checks. Passing null requires the request to carry
     * no transaction extra, as the login does. If nothing was started, the null intent fails the
     * test.
     */
    private static Intent sentToXianLiao(String transaction) {
        Intent intent = nextStarted();
        assertEquals("org.xianliao", intent.getPackage());
        assertEquals(transaction, intent.getStringExtra("_sg_transaction"));
        return intent;
    }

    @Test
    public void loginAsksTheXianLiaoApp() {
        XianLiaoUtil.xianLiaoLogin();
        Intent intent = sentToXianLiao(null);
        assertEquals(10002, intent.getIntExtra(SGAPIFactory.EXTRA_TYPE, 0));
        assertEquals("none", intent.getStringExtra("_sg_state"));
    }

    @Test
    public void sharesCarryTheirFields() throws Exception {
        // Each sentToXianLiao consumes one started activity, so the shares are checked in the same
        // order they are made.
        XianLiaoUtil.xlShareText("一起来玩");
        assertEquals("一起来玩", sentToXianLiao("t_text").getStringExtra("_sg_text"));

        XianLiaoUtil.xlShareInviteGame("8001", "room-token", "来打牌", "三缺一");
        Intent game = sentToXianLiao("t_game");
        assertEquals("8001", game.getStringExtra("_sg_room_id"));
        assertEquals("room-token", game.getStringExtra("_sg_room_token"));
        assertEquals("来打牌", game.getStringExtra("_sg_title"));
        assertEquals("三缺一", game.getStringExtra("_sg_description"));
        // No image is passed to the invite, yet a thumbnail bitmap must travel with it; only its
        // presence is checked.
        assertNotNull(game.getParcelableExtra("_sg_thumb"));

        XianLiaoUtil.xlShareUrl("https://game.example/room/8001", "来打牌", "三缺一");
        assertEquals("https://game.example/room/8001", sentToXianLiao("t_link").getStringExtra("_sg_share_url"));

        // The shared bitmap must come out at twice each side of the file: 500x300 on disk becomes
        // 1000x600.
        XianLiaoUtil.xlShareTexture(writeImage("shot.png", 500, 300));
        Bitmap image = sentToXianLiao("t_image").getParcelableExtra("_sg_image");
        assertEquals(1000, image.getWidth());
        assertEquals(600, image.getHeight());
        // AppTestCase makes a missing file decode to null, and in that case no activity may be
        // started at all.
        XianLiaoUtil.xlShareTexture("/no/such/shot.png");
        assertNull(nextStarted());
    }

    @Test
    public void shareResultsReachTheScript() {
        // One result per entry activity, in order. Codes 0, -2 and -4 must become ERR_SUCCESS,
        // ERR_CANCEL and ERR_FAIL, as the expected list below shows.
        for (int errCode : new int[] {0, -2, -4}) {
            Intent result = new Intent().putExtra(SGAPIFactory.EXTRA_TYPE, 10001).putExtra(SGAPIFactory.EXTRA_ERR_CODE, errCode);
            chatAppReturns(SGEntryActivity.class, result);
        }
        // Lets queued main-looper work run so the dispatched scripts are in the recorded list
        // before it is read.
        idle();
        assertEquals("[cc.eventManager.dispatchCustomEvent('XL_SHARE_MSG',{'errMsg':'ERR_SUCCESS'}), "
                + "cc.eventManager.dispatchCustomEvent('XL_SHARE_MSG',{'errMsg':'ERR_CANCEL'}), "
                + "cc.eventManager.dispatchCustomEvent('XL_SHARE_MSG',{'errMsg':'ERR_FAIL'})]",
                events("XL_SHARE_MSG").toString());
    }

    @Test
    public void notInstalledOpensItsDownloadPage() {
        // With the package gone the app sees XianLiao as not installed. The share then starts an
        // intent whose data is the download page instead of a XianLiao request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("org.xianliao");
        XianLiaoUtil.xlShareText("一起来玩");
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=org.xianliao", nextStarted().getDataString());
    }
}
