/*
 * Runs both chat-app logins end to end. A result intent shaped like the chat app's goes to
 * CXEntryActivity or SGEntryActivity through chatAppReturns, the app exchanges the code with
 * SignInServer, and each step reaches the script as an event that awaitEvent waits for. A single
 * server serves the whole class: the first @Before starts it and @AfterClass stops it. Each test
 * registers only the codes it needs, so an unregistered code plays the part of a code the server
 * refuses.
 */
package com.lorvilor.ppynmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorvilor.ppynmj.cxapi.CXEntryActivity;
import com.lorvilor.ppynmj.sgapi.SGEntryActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.cocos2dx.javascript.AppTestCase;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.xianliao.im.sdk.api.SGAPIFactory;

import signin.SignInServer;

/** Both logins, from the chat app's result to the profile, through the sign-in stand-in. */
public class SignInTest extends AppTestCase {

    /**
     * The field is static because JUnit makes a new test instance for each test, while the server
     * must outlive them all.
     */
    private static SignInServer server;

    /** Started inside the test, where TLS comes from the same provider as the app's. */
    @Before
    public void startServer() throws Exception {
        // Only the first test starts the server; later tests reuse it.
        if (server == null) {
            server = new SignInServer();
            server.start();
        }
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
        // Clearing the field lets a later run in the same JVM start a fresh server.
        server = null;
    }

    private static void liaoBeiReturns(int resultCode, String code) {
        // LAUNCH_TYPE 0 is the value the login results use; resultCode and the access code vary by
        // test.
        Intent result = new Intent().putExtra("LAUNCH_TYPE", 0).putExtra("LAUNCH_RESULT_CODE", resultCode)
                .putExtra("LAUNCH_ACCESS_CODE", code);
        chatAppReturns(CXEntryActivity.class, result);
    }

    private static void xianLiaoReturns(int errCode, String code) {
        // The result uses the fixed type value 10002, together with the error code and the code
        // under test.
        Intent result = new Intent().putExtra(SGAPIFactory.EXTRA_TYPE, 10002)
                .putExtra(SGAPIFactory.EXTRA_ERR_CODE, errCode).putExtra(SGAPIFactory.EXTRA_CODE, code);
        chatAppReturns(SGEntryActivity.class, result);
    }

    private static String nickNameFile(String name) throws Exception {
        // The file is read from the engine's writable path as UTF-8, so Chinese nicknames compare
        // exactly.
        return new String(Files.readAllBytes(new File(Cocos2dxHelper.getCocos2dxWritablePath(), name).toPath()),
                StandardCharsets.UTF_8);
    }

    @Test
    public void liaoBeiLoginReachesTheProfile() throws Exception {
        server.registerCode("lb-code", "小明", "lb-open-1");
        liaoBeiReturns(0, "lb-code");
        // The LiaoBei event carries a space before the closing parenthesis and the XianLiao one
        // does not. The assertions compare the exact strings, so that spacing has to be kept.
        assertEquals("cc.eventManager.dispatchCustomEvent('LB_LOGIN_MSG',{'errMsg':'ERR_SUCCESS'} )",
                awaitEvent("LB_LOGIN_MSG", 1));
        String auth = awaitEvent("MSG_LB_AUTH", 1);
        // contains is used here because the access token differs on every run; only its key and
        // the open id are fixed.
        assertTrue(auth, auth.contains("\"open_id\":\"lb-open-1\"") && auth.contains("\"access_token\":\""));
        String user = awaitEvent("LB_USER_LOGIN", 1);
        assertTrue(user, user.contains("\"nickname\":\"小明\""));
        assertEquals("小明", nickNameFile("LBNickName.txt"));
    }

    @Test
    public void liaoBeiCodeRefusedOrCancelled() throws Exception {
        liaoBeiReturns(0, "unknown-code");
        assertEquals("cc.eventManager.dispatchCustomEvent('LB_LOGIN_MSG',{'errMsg':'ERR_AFTERGETCODE'} )",
                awaitEvent("LB_LOGIN_MSG", 2));
        // Result code 40017 with no code is reported as ERR_CANCEL.
        liaoBeiReturns(40017, null);
        assertEquals("cc.eventManager.dispatchCustomEvent('LB_LOGIN_MSG',{'errMsg':'ERR_CANCEL'} )",
                awaitEvent("LB_LOGIN_MSG", 3));
        // A refused or cancelled login must never reach the auth step.
        assertTrue(events("MSG_LB_AUTH").isEmpty());
    }

    @Test
    public void xianLiaoLoginReachesTheProfile() throws Exception {
        server.registerCode("xl-code", "小红", "xl-open-1");
        xianLiaoReturns(0, "xl-code");
        assertEquals("cc.eventManager.dispatchCustomEvent('XL_LOGIN_MSG',{'errMsg':'ERR_SUCCESS'})",
                awaitEvent("XL_LOGIN_MSG", 1));
        String user = awaitEvent("XL_USER_LOGIN", 1);
        assertTrue(user, user.contains("\"nickName\":\"小红\""));
        assertEquals("小红", nickNameFile("XLNickName.txt"));
    }

    @Test
    public void xianLiaoExpiredTokenIsRefreshed() throws Exception {
        server.registerCode("xl-old", "老王", "xl-open-2");
        // Expiring the token forces the app to refresh it before fetching the profile.
        server.expire("xl-old");
        xianLiaoReturns(0, "xl-old");
        String user = awaitEvent("XL_USER_LOGIN", 1);
        assertTrue(user, user.contains("\"nickName\":\"老王\""));
        // A single login message shows that the refresh adds no extra XL_LOGIN_MSG.
        assertEquals(1, events("XL_LOGIN_MSG").size());
    }

    @Test
    public void xianLiaoCodeRefusedCancelledOrFailed() throws Exception {
        xianLiaoReturns(0, "unknown-code");
        assertEquals("cc.eventManager.dispatchCustomEvent('XL_LOGIN_MSG',{'errMsg':'ERR_AFTERGETCODE'})",
                awaitEvent("XL_LOGIN_MSG", 2));
        // Error code -2 maps to ERR_CANCEL and -4 to ERR_FAIL.
        xianLiaoReturns(-2, null);
        assertEquals("cc.eventManager.dispatchCustomEvent('XL_LOGIN_MSG',{'errMsg':'ERR_CANCEL'})",
                awaitEvent("XL_LOGIN_MSG", 3));
        xianLiaoReturns(-4, null);
        assertEquals("cc.eventManager.dispatchCustomEvent('XL_LOGIN_MSG',{'errMsg':'ERR_FAIL'})",
                awaitEvent("XL_LOGIN_MSG", 4));
    }
}
