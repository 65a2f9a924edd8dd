/*
 * Lets the game bind with, and send payloads to, an external chat app through URI schemes. init
 * saves the activity in a static field that every other method dereferences, so init must run
 * first. AYScheme and AYSchemeImage open a VIEW intent only when the app's package is installed;
 * otherwise they send AY_NOT_INSTALLED to the script layer. handleOnIntent turns the host of an
 * incoming URI into an AY_BIND_RESULT callback.
 */
package com.lorvilor.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

import org.cocos2dx.javascript.AppActivity;

public class AYUtil {

    public static final String TAG = "AYLog";
    public static String AYPackName = "com.ailiao.aiyou";
    private static AppActivity ccActivity = null;

    public static void LogD(String msg){
        Log.i(TAG,msg);
    }

    public static void init(AppActivity activity){
        LogD("AYUtil init");
        ccActivity = activity;
        LogD("AYUtil init end");
    }

    public static  AppActivity getCurrentContext()
    {
        return ccActivity;
    }


    /**
     * getApplicationInfo throws NameNotFoundException for an unknown package, so reaching the
     * return means the package is installed.
     */
    boolean isInstallApp(String packname)
    {
        try {
            ccActivity.getPackageManager().getApplicationInfo(packname, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Only an intent that carries a data URI triggers a callback. An exact host match reports 1,
     * and any other host, including a null one, reports 0.
     */
    public void handleOnIntent(Intent intent)
    {

        String uriScheme = intent.getScheme();
        Uri uri = intent.getData();
        System.out.println("scheme:" + uriScheme);
        if (uri != null) {
            //读取到绑定数据，解析即可
            String host = uri.getHost();
            if(  "____AiYouBindSuccess____".equals(host))
            {
                ccActivity.RunJS("AY_BIND_RESULT", "1");
            }else{
                ccActivity.RunJS("AY_BIND_RESULT", "0");
            }
        }

    }


    /**
     * Any exception from startActivity, such as no app handling the scheme, is swallowed, and no
     * callback is sent.
     */
    public void AYScheme(String scheme){
        if( isInstallApp(AYPackName)){
            try{
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(scheme));
                ccActivity.startActivity(intent);
            }catch (Exception e){

            }
        }else{
            ccActivity.RunJS("AY_NOT_INSTALLED", "未安装爱友聊天软件");
        }
    }

    /**
     * Decodes the file at full size, recompresses it as JPEG at quality 60 and returns Base64 with
     * default flags, which insert line breaks.
     */
    public static String ImageToBase64(String path){
        Bitmap bitmap = BitmapFactory.decodeFile(path);

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, output);


        byte[] result = output.toByteArray();

        return Base64.encodeToString(result, Base64.DEFAULT);
    }

    public void AYSchemeImage(String scheme ,String path,String extra){
        if( isInstallApp(AYPackName)){
            try{
                // extra is pasted raw before the image field, so it must be JSON members without
                // braces: "uid":"7" gives {"uid":"7","image":"..."}. A path that fails to decode
                // throws here, and the catch below drops the send.
                String tmpString = String.format("{%s,\"image\":\"%s\"}",extra,ImageToBase64(path));
                // The JSON is Base64-encoded again and appended straight to the end of scheme,
                // with no separator.
                String strEncode = Base64.encodeToString(tmpString.getBytes(), Base64.DEFAULT);

                scheme = String.format("%s%s",scheme,strEncode);
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(scheme));
                ccActivity.startActivity(intent);
            }catch (Exception e){

            }
        }else{
            ccActivity.RunJS("AY_NOT_INSTALLED", "未安装爱友聊天软件");
        }
    }
}
