// Stand-in for the XianLiao SDK: shared text.
package org.xianliao.im.sdk.modelmsg;

import android.os.Bundle;

public class SGTextObject implements SGMediaMessage.IMediaObject {
    public String text;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_sg_text", text);
    }
}
