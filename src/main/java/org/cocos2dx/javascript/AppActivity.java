/*
 * The cocos2d-x activity that connects the script to the native bridges. onCreate first lets the
 * superclass set up, then passes the activity to each bridge's init. onNewIntent forwards incoming
 * intents to the AiYou bridge, and onDestroy notifies LiaoBeiEngine. RunJS turns an event name and
 * text into a dispatchCustomEvent call and posts its evaluation to the GL thread. The static
 * methods forward script calls to bridge instances held in static fields, so they act on whatever
 * state init left on those shared objects.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.lorvilor.util.AYUtil;
import com.lorvilor.util.AliDunUtil;
import com.lorvilor.util.ClipUtil;
import com.lorvilor.util.CnUtil;
import com.lorvilor.util.DdUtil;
import com.lorvilor.util.DlUtil;
import com.lorvilor.util.LiaoBeiUtil;
import com.lorvilor.util.XianLiaoUtil;
import com.lorvilor.util.XinGeUtil;
import com.zenmeno.topcmm.liaobeilaunch.LiaoBeiEngine;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * The game's activity. It sets every bridge up with itself; the script reaches the bridges whose
 * jobs are instance methods through the static methods below.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * These are created once when the class loads and shared by every AppActivity. cnUtil and
     * ddUtil are set up through their instance init, while DlUtil and AYUtil are set up through
     * static init.
     */
    private static CnUtil cnUtil = new CnUtil();
    private static DdUtil ddUtil = new DdUtil();
    private static DlUtil dlUtil = new DlUtil();
    private static AYUtil ayUtil = new AYUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AYUtil.init(this);
        AliDunUtil.init(this);
        ClipUtil.init(this);
        cnUtil.init(this);
        ddUtil.init(this);
        DlUtil.init(this);
        LiaoBeiUtil.init(this);
        XianLiaoUtil.init(this);
        XinGeUtil.init(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ayUtil.handleOnIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiaoBeiEngine.onDestroy();
    }

    /**
     * Dispatches a custom event on the GL thread; the text reaches the script as a JS string.
     */
    public void RunJS(String event, String text) {
        // JSONObject.quote wraps the text in double quotes and escapes quotes and backslashes, so
        // the text may contain them. The event name is placed raw between single quotes, so it
        // must not contain one. For example, ("DL_NOT_INSTALLED", "请先安装多聊") produces
        // cc.eventManager.dispatchCustomEvent('DL_NOT_INSTALLED',"请先安装多聊").
        final String js = "cc.eventManager.dispatchCustomEvent('" + event + "'," + JSONObject.quote(text) + ")";
        // Evaluation is posted rather than run directly, so a caller on any thread reaches the
        // script on the GL thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * Arguments pass through unchanged. ChatAppsTest calls this with a URL first, and its second
     * and third arguments arrive as the ChuiNiu content and title.
     */
    public static void cnShareUrl(String options, String content, String title) {
        cnUtil.cnShareUrl(options, content, title);
    }

    public static void cnShareTexture(String path) {
        cnUtil.cnShareTexture(path);
    }

    public static void ddShareUrl(String url, String title, String content) {
        ddUtil.ddShareUrl(url, title, content);
    }

    public static void ddShareText(String text) {
        ddUtil.ddShareText(text);
    }

    public static void ddShareTexture(String path) {
        ddUtil.ddShareTexture(path);
    }

    /**
     * The login goes through the DuoLiao bridge.
     */
    public static void login() {
        dlUtil.login();
    }

    public static void dlShareText(String text) {
        dlUtil.dlShareText(text);
    }

    public static void dlShareImage(String path) {
        dlUtil.dlShareImage(path);
    }

    public static void dlShareUrl(String title, String description, String shareUrl) {
        dlUtil.dlShareUrl(title, description, shareUrl);
    }

    public static void AYScheme(String scheme) {
        ayUtil.AYScheme(scheme);
    }

    public static void AYSchemeImage(String scheme, String path, String extra) {
        ayUtil.AYSchemeImage(scheme, path, extra);
    }
}
