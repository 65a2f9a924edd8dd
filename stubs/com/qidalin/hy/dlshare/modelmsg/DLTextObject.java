// Stand-in for the DuoLiao SDK: shared text.
package com.qidalin.hy.dlshare.modelmsg;

import android.os.Bundle;

public class DLTextObject implements DLMediaMessage.IMediaObject {
    public String text;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_dl_text", text);
    }
}
