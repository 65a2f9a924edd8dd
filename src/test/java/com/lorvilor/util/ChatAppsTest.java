/*
 * Calls AppActivity's static bridge methods the way the script does, with the target app installed
 * or absent. Each started intent is read back through nextStarted, which returns null once nothing
 * more was started, and events are read from the script side. With the app installed, intents go
 * to the chat app's package with prefixed extras. Without it, DingTalk and ChuiNiu open a single
 * web page, while DuoLiao and AiYou send a NOT_INSTALLED event and start nothing.
 */
package com.lorvilor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import java.io.File;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppTestCase;
import org.json.JSONObject;
import org.junit.Test;

/** DingTalk, ChuiNiu, DuoLiao and AiYou, called as the script calls them: through AppActivity. */
public class ChatAppsTest extends AppTestCase {

    @Test
    public void dingTalkShares() throws Exception {
        // The package must be installed first; without it the bridge takes its not-installed
        // branch.
        install("com.alibaba.android.rimet");
        AppActivity.ddShareUrl("https://game.example/room/8001", "来打牌", "三缺一");
        Intent url = nextStarted();
        assertEquals("com.alibaba.android.rimet", url.getPackage());
        assertEquals("https://game.example/room/8001", url.getStringExtra("_dd_url"));
        assertEquals("来打牌", url.getStringExtra("_dd_title"));
        assertEquals("三缺一", url.getStringExtra("_dd_content"));
        AppActivity.ddShareText("一起来玩");
        assertEquals("一起来玩", nextStarted().getStringExtra("_dd_text"));
        // A 1600×1000 image arrives as 800×500: the width is scaled to 800 and the aspect ratio
        // kept.
        AppActivity.ddShareTexture(writeImage("shot.png", 1600, 1000));
        Bitmap image = nextStarted().getParcelableExtra("_dd_image");
        assertEquals(800, image.getWidth());
        assertEquals(500, image.getHeight());
        // A missing file starts no activity.
        AppActivity.ddShareTexture("/no/such/shot.png");
        assertNull(nextStarted());
    }

    @Test
    public void dingTalkNotInstalledOpensItsWebPage() {
        AppActivity.ddShareText("一起来玩");
        assertEquals("https://www.dingtalk.com/", nextStarted().getDataString());
        // Only the web page is opened; no intent is aimed at the absent app.
        assertNull(nextStarted());
    }

    @Test
    public void chuiNiuShares() throws Exception {
        install("com.aides.brother.brotheraides");
        // "三缺一" is passed second and lands in _cn_content, and "来打牌" is passed third and lands in
        // _cn_title.
        AppActivity.cnShareUrl("https://game.example/room/8001", "三缺一", "来打牌");
        Intent url = nextStarted();
        assertEquals("com.aides.brother.brotheraides", url.getPackage());
        assertEquals("https://game.example/room/8001", url.getStringExtra("_cn_url"));
        assertEquals("来打牌", url.getStringExtra("_cn_title"));
        assertEquals("三缺一", url.getStringExtra("_cn_content"));
        String path = writeImage("shot.png", 100, 100);
        AppActivity.cnShareTexture(path);
        // ChuiNiu receives the image as a file Uri, not as a bitmap.
        assertEquals(Uri.fromFile(new File(path)), nextStarted().getParcelableExtra("_cn_image"));
    }

    @Test
    public void chuiNiuNotInstalledOpensItsDownloadPage() {
        AppActivity.cnShareUrl("https://game.example/room/8001", "三缺一", "来打牌");
        assertEquals("https://www.wandoujia.com/apps/com.aides.brother.brotheraides", nextStarted().getDataString());
        assertNull(nextStarted());
    }

    @Test
    public void duoLiaoLoginAndShares() throws Exception {
        install("com.qidalin.hy.duoliao");
        AppActivity.login();
        // The DuoLiao login sends the state "none".
        assertEquals("none", nextStarted().getStringExtra("_dl_state"));
        AppActivity.dlShareText("一起来玩");
        assertEquals("一起来玩", nextStarted().getStringExtra("_dl_text"));
        AppActivity.dlShareImage(writeImage("shot.png", 120, 80));
        // DuoLiao keeps the 120-pixel width as written, with no scaling to 800.
        Bitmap image = nextStarted().getParcelableExtra("_dl_image");
        assertEquals(120, image.getWidth());
        // The order here is title, description, URL, and the link share uses transaction "t_link".
        AppActivity.dlShareUrl("来打牌", "三缺一", "https://game.example/room/8001");
        Intent url = nextStarted();
        assertEquals("t_link", url.getStringExtra("_dl_transaction"));
        assertEquals("https://game.example/room/8001", url.getStringExtra("_dl_share_url"));
        assertEquals("来打牌", url.getStringExtra("_dl_title"));
    }

    @Test
    public void duoLiaoNotInstalledTellsTheScript() {
        AppActivity.dlShareText("一起来玩");
        idle();
        assertEquals("[cc.eventManager.dispatchCustomEvent('DL_NOT_INSTALLED',\"请先安装多聊\")]",
                events("DL_NOT_INSTALLED").toString());
        assertNull(nextStarted());
    }

    @Test
    public void aiYouSchemes() throws Exception {
        install("com.ailiao.aiyou");
        AppActivity.AYScheme("aiyou://bind?uid=7");
        Intent bind = nextStarted();
        assertEquals(Intent.ACTION_VIEW, bind.getAction());
        assertEquals("aiyou://bind?uid=7", bind.getDataString());

        // The extra argument is a JSON member fragment that ends up beside the image field in one
        // JSON object. That object is Base64-encoded and appended to the scheme.
        AppActivity.AYSchemeImage("aiyou://share?data=", writeImage("shot.png", 60, 40), "\"room\":8001");
        String data = nextStarted().getDataString();
        assertTrue(data, data.startsWith("aiyou://share?data="));
        JSONObject json = new JSONObject(new String(Base64.decode(data.substring(19), Base64.DEFAULT), "UTF-8"));
        assertEquals(8001, json.getInt("room"));
        byte[] jpeg = Base64.decode(json.getString("image"), Base64.DEFAULT);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the image was encoded as JPEG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void aiYouBindResultArrivesAsANewIntent() {
        // The URI with the AiYouBindSuccess marker yields "1", and any other URI yields "0", in
        // arrival order.
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("aiyou://____AiYouBindSuccess____")));
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("aiyou://bindFailed")));
        idle();
        assertEquals("[cc.eventManager.dispatchCustomEvent('AY_BIND_RESULT',\"1\"), "
                + "cc.eventManager.dispatchCustomEvent('AY_BIND_RESULT',\"0\")]", events("AY_BIND_RESULT").toString());
    }

    @Test
    public void aiYouNotInstalledTellsTheScript() {
        AppActivity.AYScheme("aiyou://bind?uid=7");
        idle();
        assertEquals("[cc.eventManager.dispatchCustomEvent('AY_NOT_INSTALLED',\"未安装爱友聊天软件\")]",
                events("AY_NOT_INSTALLED").toString());
    }
}
