// Stand-in for the ChuiNiu share SDK: the builder the app hands the director.
package com.android.sdklibrary.admin;

import android.content.Intent;

public class SdkImplBuilder implements SdkBuilder {

    @Override
    public Intent buildShare(String appId, String appSecret, int type) {
        return new Intent(Intent.ACTION_SEND)
                .setPackage(SdkDirector.CHUINIU_PACKAGE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("_cn_app_id", appId)
                .putExtra("_cn_app_secret", appSecret)
                .putExtra("_cn_type", type);
    }
}
