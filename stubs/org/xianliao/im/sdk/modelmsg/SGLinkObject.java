// Stand-in for the XianLiao SDK: a shared link with its thumbnail.
package org.xianliao.im.sdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

public class SGLinkObject implements SGMediaMessage.IMediaObject {
    public String shareUrl;
    private final Bitmap thumb;

    public SGLinkObject(Bitmap thumb) {
        this.thumb = thumb;
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_sg_share_url", shareUrl);
        bundle.putParcelable("_sg_thumb", thumb);
    }
}
