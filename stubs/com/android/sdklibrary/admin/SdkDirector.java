// Stand-in for the ChuiNiu share SDK. Shares start the ChuiNiu app (package
// com.aides.brother.brotheraides) with their fields as extras.
package com.android.sdklibrary.admin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class SdkDirector {

    public static final String CHUINIU_PACKAGE = "com.aides.brother.brotheraides";
    private static SdkDirector instance;

    private final SdkBuilder builder;
    private String appId;
    private String appSecret;
    private ShareCallBack shareCallBack;

    public interface ShareCallBack {
        void myShareBack(String response, String reason);
    }

    private SdkDirector(SdkBuilder builder) {
        this.builder = builder;
    }

    public static SdkDirector getInstance(Context context, SdkBuilder builder) {
        if (instance == null || instance.builder != builder) {
            instance = new SdkDirector(builder);
        }
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setShareCallBack(ShareCallBack callBack) {
        this.shareCallBack = callBack;
    }

    public boolean isInstallChuiNiu(Context context) {
        try {
            context.getPackageManager().getPackageInfo(CHUINIU_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareLink(Context context, int type, String url, String imageUrl, String title, String content,
                          String extra, String reserved) {
        Intent intent = builder.buildShare(appId, appSecret, type)
                .putExtra("_cn_url", url)
                .putExtra("_cn_image_url", imageUrl)
                .putExtra("_cn_title", title)
                .putExtra("_cn_content", content)
                .putExtra("_cn_extra", extra);
        context.startActivity(intent);
    }

    public void shareImage(Context context, int type, File image, String content, String title, String reserved) {
        Intent intent = builder.buildShare(appId, appSecret, type)
                .putExtra("_cn_image", Uri.fromFile(image))
                .putExtra("_cn_content", content)
                .putExtra("_cn_title", title);
        context.startActivity(intent);
    }
}
