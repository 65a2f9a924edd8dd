// Stand-in for the DuoLiao SDK: a shared link.
package com.qidalin.hy.dlshare.modelmsg;

import android.os.Bundle;

public class DLLinkObject implements DLMediaMessage.IMediaObject {
    public String shareUrl;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_dl_share_url", shareUrl);
    }
}
