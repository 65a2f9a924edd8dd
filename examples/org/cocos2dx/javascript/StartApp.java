/*
 * Launches AppActivity the way the launcher would, prints a toast count, then runs both chat-app
 * logins against a live SignInServer and prints every script the engine evaluated, with nothing
 * asserted. The steps run in order: the launch and a looper drain, then server start and code
 * registration before either entry activity receives a result. It polls the shared EVALUATED list
 * until five scripts arrive, draining the main looper on each pass so that posted callbacks run.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lorvilor.ppynmj.cxapi.CXEntryActivity;
import com.lorvilor.ppynmj.sgapi.SGEntryActivity;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xianliao.im.sdk.api.SGAPIFactory;

import signin.SignInServer;

/**
 * Starts the app in Robolectric as Android's launcher does and prints what reached the engine.
 * Then, with the sign-in stand-in started, it plays both chat apps returning a login code.
 * Run it with: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(AppActivity.class, launch).setup();
        // Drains work that onCreate posted to the main looper, so toasts it queued are counted.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("AppActivity started; push results shown: " + ShadowToast.shownToastCount());

        SignInServer server = new SignInServer();
        server.start();
        // Codes must be registered before the entry activities are built, because building them
        // hands the codes on at once.
        server.registerCode("lb-code", "LiaoBei user", "lb-openid");
        server.registerCode("xl-code", "XianLiao user", "xl-openid");
        Robolectric.buildActivity(CXEntryActivity.class, new Intent().putExtra("LAUNCH_TYPE", 0)
                .putExtra("LAUNCH_RESULT_CODE", 0).putExtra("LAUNCH_ACCESS_CODE", "lb-code")).setup();
        Robolectric.buildActivity(SGEntryActivity.class, new Intent().putExtra(SGAPIFactory.EXTRA_TYPE, 10002)
                .putExtra(SGAPIFactory.EXTRA_ERR_CODE, 0).putExtra(SGAPIFactory.EXTRA_CODE, "xl-code")).setup();
        // The loop is bounded at 200 passes of 50 ms, about ten seconds, and ends early once five
        // scripts have been evaluated.
        for (int i = 0; i < 200 && Cocos2dxJavascriptJavaBridge.EVALUATED.size() < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server is stopped only after polling, so requests still in flight can reach it.
        server.stop();

        System.out.println("events the engine received: " + Cocos2dxJavascriptJavaBridge.EVALUATED.size());
        for (String script : Cocos2dxJavascriptJavaBridge.EVALUATED) {
            System.out.println("  " + script);
        }
    }
}
