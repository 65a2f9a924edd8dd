// Stand-in for the DuoLiao SDK: a shared image.
package com.qidalin.hy.dlshare.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

public class DLImageObject implements DLMediaMessage.IMediaObject {
    private final Bitmap image;

    public DLImageObject(Bitmap image) {
        this.image = image;
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putParcelable("_dl_image", image);
    }
}
