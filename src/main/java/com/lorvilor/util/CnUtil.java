/*
 * Shares links and images through an external app's SDK. init is an instance method, but it fills
 * static fields: it builds the SDK director with the app id and secret. The share methods use that
 * director and the saved activity, so init must run first. Each share calls isCnInstall first;
 * when the app is absent, that call opens a download page and the share stops. The share callbacks
 * are registered but ignore their results.
 */
package com.lorvilor.util;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.android.sdklibrary.admin.SdkBuilder;
import com.android.sdklibrary.admin.SdkDirector;
import com.android.sdklibrary.admin.SdkImplBuilder;

import java.io.File;

import org.cocos2dx.javascript.AppActivity;

public class CnUtil {
    public static final String TAG = "chuiniu";
    public static final String appId = "YOUR_CHUINIU_APP_ID";
    public static final String appSecret = "YOUR_CHUINIU_APP_SECRET";

    public static SdkBuilder sdkBuilder;
    public static SdkDirector sdkDirector;

    private static AppActivity ccActivity = null;

    public static void LogD(String msg){
        Log.i(TAG,msg);
    }

    public void init(AppActivity activity){
        LogD("CnUtil init");
        ccActivity = activity;
        sdkBuilder = new SdkImplBuilder();
        sdkDirector = SdkDirector.getInstance(activity, sdkBuilder);
        sdkDirector.setAppId(appId);
        sdkDirector.setAppSecret(appSecret);
        LogD("CnUtil init end");
    }

    /**
     * Not a silent check: a false result also launches a browser intent through doWithoutCNApp.
     */
    public boolean isCnInstall(){
        if(sdkDirector.isInstallChuiNiu(ccActivity))
            return true;
        //未安装小端
        doWithoutCNApp();
        return false;
    }

    public void doWithoutCNApp(){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.wandoujia.com/apps/com.aides.brother.brotheraides"));
        ccActivity.startActivity(intent);
    }

    public void cnShareUrl(String options,String mContent, final String mTitle) {
        Log.i(TAG,"cnShareUrl");
        if(!isCnInstall()){
            return;
        }
        // The share request is made before its callback is registered. The share type 1 and the
        // literal roomNumber=4000 go to the SDK unchanged.
        sdkDirector.shareLink(ccActivity, 1,
                options,
                "",
                mTitle,
                mContent,
                "roomNumber=4000",
                "");

        sdkDirector.setShareCallBack(new SdkDirector.ShareCallBack() {
            @Override
            public void myShareBack(String response,String reason) {
                // 分享结果不做处理
            }
        });
    }

    public void cnShareTexture(String path)
    {

        if(!isCnInstall()){
            return;
        }
        // Content and title are fixed strings, so only the file varies. Any exception from the SDK
        // is printed and dropped.
        try {
                File file = new File(path);

                String mContent = "pipidoudizhu";
                String mTitle = "皮皮";

                sdkDirector.shareImage(ccActivity,2,file, mContent, mTitle, "");

                sdkDirector.setShareCallBack(new SdkDirector.ShareCallBack() {
                    @Override
                    public void myShareBack(String response,String reason) {
                        // 分享结果不做处理
                    }
                });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
