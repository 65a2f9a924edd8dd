// Stand-in for the XG push SDK's settings. The token is the one registerPush was given; the stand-in
// has no debug output and no other phone makers' push channels, so those settings change nothing.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    static String token;

    public static void enableDebug(Context context, boolean enable) {
    }

    public static void setHuaweiDebug(boolean enable) {
    }

    public static String getToken(Context context) {
        return token;
    }

    public static void setMiPushAppId(Context context, String appId) {
    }

    public static void setMiPushAppKey(Context context, String appKey) {
    }

    public static void setMzPushAppId(Context context, String appId) {
    }

    public static void setMzPushAppKey(Context context, String appKey) {
    }

    public static void enableOtherPush(Context context, boolean enable) {
    }
}
