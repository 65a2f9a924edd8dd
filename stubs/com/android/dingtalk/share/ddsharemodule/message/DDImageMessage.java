// Stand-in for the DingTalk share SDK: a shared image.
package com.android.dingtalk.share.ddsharemodule.message;

import android.graphics.Bitmap;
import android.os.Bundle;

public class DDImageMessage implements DDMediaMessage.IMediaObject {
    private final Bitmap image;

    public DDImageMessage(Bitmap image) {
        this.image = image;
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putParcelable("_dd_image", image);
    }
}
