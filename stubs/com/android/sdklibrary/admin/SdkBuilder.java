// Stand-in for the ChuiNiu share SDK: builds the request the ChuiNiu app is started with.
package com.android.sdklibrary.admin;

import android.content.Intent;

public interface SdkBuilder {
    Intent buildShare(String appId, String appSecret, int type);
}
