/*
 * Reads and writes plain text on the system clipboard for the script layer, using the activity
 * that init saves. Before touching the clipboard service, both methods call Looper.prepare once;
 * the shared isLooper flag records that the call has been made.
 */
package com.lorvilor.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import org.cocos2dx.javascript.AppActivity;

public class ClipUtil {

    public static final String TAG = "clipboard";
    private static AppActivity ccActivity = null;
    /**
     * Set by whichever clipboard method runs first, so later calls to either method skip
     * Looper.prepare.
     */
    public static boolean isLooper = false;

    public static void LogD(String msg){
        Log.d(TAG,msg);
    }

    public static void init(AppActivity activity){
        LogD("ClipUtil init");
        ccActivity = activity;
        LogD("ClipUtil init end");
    }

    public static void writeToClipboard(String text) {
        LogD("android writeToClipboard :" + text);
        if(!isLooper)
        {
            Looper.prepare();
            isLooper = !isLooper;
        }
        ClipboardManager cmb = (ClipboardManager) ccActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData clip = ClipData.newPlainText("pipi", text);
        cmb.setPrimaryClip(clip);
    }

    public static String getFromClipboard() {
        LogD("android getFromClipboard");
        if(!isLooper)
        {
            Looper.prepare();
            isLooper = !isLooper;
        }
        String ret = "";
        ClipboardManager cmb = (ClipboardManager) ccActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = cmb.getPrimaryClip();
        if (data != null) {
            // Only the first clip item is read, and coerceToText converts non-text items such as
            // URIs into text. An empty clipboard returns the empty-string default.
            ret = data.getItemAt(0).coerceToText(ccActivity).toString();

        }
        LogD("android getFromClipboard:"+ret);
        return ret;
    }
}
