// Stand-in for the DingTalk share SDK: a shared message around one media object.
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

public class DDMediaMessage {
    public IMediaObject mMediaObject;
    public String mTitle;
    public String mContent;

    public interface IMediaObject {
        void serialize(Bundle bundle);
    }

    public void toBundle(Bundle bundle) {
        bundle.putString("_dd_title", mTitle);
        bundle.putString("_dd_content", mContent);
        mMediaObject.serialize(bundle);
    }
}
