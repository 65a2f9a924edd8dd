package com.lorvilor.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.lorvilor.ppynmj.cxapi.CXEntryActivity;
import com.zenmeno.topcmm.liaobeilaunch.LiaoBeiEngine;
import com.zenmeno.topcmm.liaobeilaunch.entity.LiaoBeiForwardEntity;
import com.zenmeno.topcmm.liaobeilaunch.entity.LiaoBeiJoinGroupEntity;
import com.zenmeno.topcmm.liaobeilaunch.entity.LiaoBeiRelevanceGroupEntity;
import com.zenmeno.topcmm.liaobeilaunch.util.LiaoBeiAPICreator;

import org.cocos2dx.javascript.AppTestCase;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** LiaoBei: what the app sends the LiaoBei app, and what it tells the script of the results. */
public class LiaoBeiUtilTest extends AppTestCase {

    @Before
    public void installLiaoBei() {
        install("com.yunzhan.liaobei");
    }

    private static Intent sentToLiaoBei(int launchType) {
        // The default of -1 makes the type assertion fail when LAUNCH_TYPE is missing.
        Intent intent = nextStarted();
        assertEquals("liaobei://liaobei.sdk/launch", intent.getDataString());
        assertEquals(launchType, intent.getIntExtra("LAUNCH_TYPE", -1));
        return intent;
    }

    private static void liaoBeiReturns(int launchType, int resultCode) {
        // The launch type in the result lets CXEntryActivity pick the share or group handling;
        // idle lets the posted event reach the script list.
        Intent result = new Intent().putExtra("LAUNCH_TYPE", launchType).putExtra("LAUNCH_RESULT_CODE", resultCode)
                .putExtra("INTENT_OUT_INTENT_TEXT", "一起来玩");
        chatAppReturns(CXEntryActivity.class, result);
        idle();
    }

    @Test
    public void loginAsksTheLiaoBeiApp() {
        LiaoBeiUtil.liaobeiLogin();
        // The login request carries the calling app's package name.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sentToLiaoBei(0).getStringExtra("PACKAGE_NAME"));
    }

    @Test
    public void shareTextAndItsResults() {
        LiaoBeiUtil.lbShareText("一起来玩");
        assertEquals("一起来玩", sentToLiaoBei(1).getStringExtra("INTENT_OUT_INTENT_TEXT"));
        liaoBeiReturns(1, 0);
        // 40099 is reported as ERR_CANCEL. Both share events keep the space before the closing
        // parenthesis.
        liaoBeiReturns(1, 40099);
        assertEquals("[cc.eventManager.dispatchCustomEvent('LB_SHARE_MSG',{'errMsg':'ERR_SUCCESS'} ), "
                + "cc.eventManager.dispatchCustomEvent('LB_SHARE_MSG',{'errMsg':'ERR_CANCEL'} )]",
                events("LB_SHARE_MSG").toString());
    }

    @Test
    public void inviteLinkKeepsTitleDescriptionAndUrl() {
        // The arguments are description, link and title, so "来打牌" ends up as the title.
        LiaoBeiUtil.lbShareInviteGame("房间 8001 三缺一", "https://game.example/room/8001", "来打牌");
        Intent intent = sentToLiaoBei(1);
        assertEquals("来打牌", intent.getStringExtra("INTENT_OUT_INTENT_TITLE"));
        assertEquals("房间 8001 三缺一", intent.getStringExtra("INTENT_OUT_INTENT_DESC"));
        assertEquals("https://game.example/room/8001", intent.getStringExtra("INTENT_OUT_INTENT_LINK_URL"));
        // The thumbnail travels as a byte array, although its key ends in URL.
        assertNotNull(intent.getByteArrayExtra("INTENT_OUT_INTENT_THUMBNAIL_URL"));
    }

    @Test
    public void imageIsScaledTo800Wide() throws Exception {
        // 1600×900 is sent as 800×450: the width becomes 800 and the height 900×800/1600 = 450,
        // encoded as bytes in the image extra.
        LiaoBeiUtil.lbShareTexture(writeImage("shot.png", 1600, 900));
        byte[] jpeg = sentToLiaoBei(1).getByteArrayExtra("INTENT_OUT_INTENT_IMAGE_BITMAP");
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertArrayEquals(new int[] {800, 450}, new int[] {sent.getWidth(), sent.getHeight()});
        LiaoBeiUtil.lbShareTexture("/no/such/shot.png");
        assertNull(nextStarted());
    }

    @Test
    public void groupsAndTheirResults() {
        // The group and user ids arrive as strings and are sent as longs, so "8001" becomes 8001L.
        // The order is group id, user id, user name, state URL.
        LiaoBeiUtil.lbRelevanceGroup("8001", "123456", "牌友群", "https://game.example/group/state");
        Intent relevance = sentToLiaoBei(2);
        assertEquals(8001L, relevance.getLongExtra("THIRD_PARTY_GROUP_ID", 0));
        assertEquals(123456L, relevance.getLongExtra("THIRD_PARTY_USER_ID", 0));
        assertEquals("牌友群", relevance.getStringExtra("THIRD_PARTY_USER_NAME"));
        assertEquals("https://game.example/group/state", relevance.getStringExtra("REFRESH_RELEVANCE_GROUP_STATE_URL"));
        LiaoBeiUtil.lbJoinGroup("https://liaobe.example/join/abc");
        assertEquals("https://liaobe.example/join/abc", sentToLiaoBei(3).getStringExtra("JOIN_GROUP_URL"));

        liaoBeiReturns(2, 0);
        // 40102 maps to CANCEL. The join result goes only to MSG_LB_JOIN_GROUP, so the relevance
        // list holds exactly two events.
        liaoBeiReturns(2, 40102);
        liaoBeiReturns(3, 0);
        assertEquals("[cc.eventManager.dispatchCustomEvent('MSG_LB_RELEVANCE_GROUP',{'result':'SUCCESS'} ), "
                + "cc.eventManager.dispatchCustomEvent('MSG_LB_RELEVANCE_GROUP',{'result':'CANCEL'} )]",
                events("MSG_LB_RELEVANCE_GROUP").toString());
        assertEquals(1, events("MSG_LB_JOIN_GROUP").size());
    }

    @Test
    public void groupRequestsMissingAFieldAreRefused() {
        // An empty user name is refused with a toast, and an empty join URL starts nothing.
        LiaoBeiUtil.lbRelevanceGroup("8001", "123456", "", "https://game.example/group/state");
        assertEquals("缺少参数", ShadowToast.getTextOfLatestToast());
        LiaoBeiUtil.lbJoinGroup("");
        assertNull(nextStarted());
    }

    @Test
    public void shareWithoutImageUriIsRefused() throws Exception {
        // The engine is called directly with a null image uri; it shows a toast and sends nothing.
        LiaoBeiAPICreator.createLiaoBeiEngine(RuntimeEnvironment.getApplication(), "id")
                .share(LiaoBeiForwardEntity.newBuild().shareText("hi").shareImage((Uri) null).create());
        assertEquals("image uri not exist", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void notInstalledOpensItsWebPage() throws Exception {
        // Removing the package undoes the install made in @Before.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.yunzhan.liaobei");
        LiaoBeiUtil.lbShareText("一起来玩");
        // LiaoBei's web page is opened once and nothing is sent to the app.
        assertEquals("https://www.liaobe.cn/", nextStarted().getDataString());
        assertNull(nextStarted());

        // The engine's group requests check the install themselves, as its login and share do.
        LiaoBeiEngine engine = LiaoBeiAPICreator.createLiaoBeiEngine(RuntimeEnvironment.getApplication(), "id");
        engine.relevanceGroup(new LiaoBeiRelevanceGroupEntity(8001L, "牌友群", 123456L, "https://game.example/group/state"));
        engine.joinGroup(new LiaoBeiJoinGroupEntity("https://liaobe.example/join/abc"));
        // Only the latest toast is checked, but both group requests start nothing.
        assertEquals("not install liaobei", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
