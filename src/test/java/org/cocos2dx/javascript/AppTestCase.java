/*
 * Base for the app tests. Before each test it clears the engine's recorded scripts, makes bitmap
 * decoding strict, launches AppActivity through its lifecycle and drains the main looper; after
 * each test it tears the activity down. Subclasses read results through helpers: events filters
 * Cocos2dxJavascriptJavaBridge.EVALUATED by event name, awaitEvent polls it, and nextStarted pops
 * started activities. install and chatAppReturns play the other app's part. EVALUATED is static,
 * so it must be cleared first or scripts from earlier tests would show up.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;

/** Starts AppActivity as Android does before each test and reads what reached the engine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Built fresh in startApp and destroyed in stopApp, so no test sees another's activity.
     */
    protected ActivityController<AppActivity> app;

    @Before
    public void startApp() {
        // Cleared before the launch, so the scripts dispatched during startup are kept and those
        // of the previous test are dropped.
        Cocos2dxJavascriptJavaBridge.EVALUATED.clear();
        // As on a device, a missing or undecodable image decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // setup runs create, start and resume with the intent from launchIntent, so a subclass
        // override is applied at launch.
        app = Robolectric.buildActivity(AppActivity.class, launchIntent()).setup();
        // Runs work that startup posted, so the test body starts from a settled app.
        idle();
    }

    @After
    public void stopApp() {
        // Runs the closing lifecycle so each test's activity is torn down before the next test
        // launches a new one.
        app.pause().stop().destroy();
    }

    /**
     * Plain launcher intent; subclasses call super and add extras.
     */
    protected Intent launchIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts that dispatched this event, in order. */
    protected static List<String> events(String name) {
        List<String> found = new ArrayList<>();
        // Holds the list's lock while copying matches, since awaitEvent reads it while background
        // work may still be dispatching.
        synchronized (Cocos2dxJavascriptJavaBridge.EVALUATED) {
            for (String script : Cocos2dxJavascriptJavaBridge.EVALUATED) {
                // Matching up to the comma after the quoted name keeps a longer name from
                // matching: 'XL_SHARE_MSG2' does not count as XL_SHARE_MSG.
                if (script.startsWith("cc.eventManager.dispatchCustomEvent('" + name + "',")) {
                    found.add(script);
                }
            }
        }
        return found;
    }

    /** Waits for the count-th dispatch of this event from a background task and returns it. */
    protected static String awaitEvent(String name, int count) throws InterruptedException {
        // Up to 400 rounds with 50 ms sleeps, about 20 seconds in all. Each round idles so results
        // posted back to the main thread can run. count is 1-based: count 2 returns the second
        // dispatch.
        for (int i = 0; i < 400; i++) {
            idle();
            List<String> found = events(name);
            if (found.size() >= count) {
                return found.get(count - 1);
            }
            Thread.sleep(50);
        }
        fail(name + " #" + count + " never reached the engine: " + Cocos2dxJavascriptJavaBridge.EVALUATED);
        // Never reached, because fail throws; this line only satisfies the compiler.
        return null;
    }

    /** The chat app's part: it is installed when the package manager holds its package. */
    protected static void install(String packageName) {
        // A PackageInfo carrying just the package name is what lookups by that name need to find
        // the package.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The chat app's part: it returns its result to an entry activity, which finishes and is destroyed. */
    protected static void chatAppReturns(Class<? extends Activity> entryActivity, Intent result) {
        // The result is the intent the entry activity is built with, as when the chat app starts
        // it. setup runs its startup, and destroying it right after mirrors it finishing.
        Robolectric.buildActivity(entryActivity, result).setup().destroy();
    }

    /** The next activity the app started, as a chat app or the browser would receive it. */
    protected static Intent nextStarted() {
        // Each call returns the oldest started activity not yet read, or null when none is left,
        // so tests consume requests in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A plain image of this size in the app's files, as the game's screenshots are. */
    protected static String writeImage(String name, int width, int height) throws IOException {
        // A flat colour saved as lossless PNG, so decoding the file gives back exactly width by
        // height pixels.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the absolute path, the form in which the share utilities are given screenshot
        // files.
        return file.getPath();
    }
}
