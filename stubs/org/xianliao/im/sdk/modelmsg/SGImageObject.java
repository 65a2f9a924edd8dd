// Stand-in for the XianLiao SDK: a shared image.
package org.xianliao.im.sdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

public class SGImageObject implements SGMediaMessage.IMediaObject {
    private final Bitmap image;

    public SGImageObject(Bitmap image) {
        this.image = image;
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putParcelable("_sg_image", image);
    }
}
