// Stand-in for the DingTalk share SDK: the API the app talks to the DingTalk app through.
package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public interface IDDShareApi {
    boolean registerApp(String appId);

    boolean isDDAppInstalled();

    boolean sendReq(SendMessageToDD.Req req);
}
