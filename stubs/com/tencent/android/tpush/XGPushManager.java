// Stand-in for the XG push SDK's manager: a plain stand-in of the push service. Registration gives
// the device a token; registration and tags are reported to the app's receiver by broadcast.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class XGPushManager {

    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (XGPushConfig.token == null) {
            XGPushConfig.token = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(XGPushConfig.token, 0);
        context.sendBroadcast(feedback(context, XGPushBaseReceiver.TYPE_REGISTER)
                .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, XGPushConfig.token));
    }

    public static void setTag(Context context, String tagName) {
        int errCode = XGPushConfig.token == null ? XGPushBaseReceiver.ERR_UNREGISTERED : 0;
        context.sendBroadcast(feedback(context, XGPushBaseReceiver.TYPE_SET_TAG)
                .putExtra(XGPushBaseReceiver.EXTRA_ERR_CODE, errCode)
                .putExtra(XGPushBaseReceiver.EXTRA_TAG, tagName));
    }

    private static Intent feedback(Context context, int type) {
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, type);
    }
}
