// Stand-in for the Cocos2d-x engine's helper: the main looper plays the GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {

    private static String sWritablePath;

    public static void init(Activity activity) {
        sWritablePath = activity.getFilesDir().getAbsolutePath();
    }

    public static void runOnGLThread(Runnable runnable) {
        // In Cocos2d-x this helper hands the task to the GL surface view's render thread, but this
        // stub posts it to the main looper, so the task runs later on the UI thread and never
        // alongside UI work.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static String getCocos2dxWritablePath() {
        return sWritablePath;
    }
}
