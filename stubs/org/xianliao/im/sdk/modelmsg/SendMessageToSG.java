// Stand-in for the XianLiao SDK: a share request.
package org.xianliao.im.sdk.modelmsg;

import android.os.Bundle;

import org.xianliao.im.sdk.modelbase.BaseReq;

public class SendMessageToSG {
    public static final int TYPE = 10001;

    public static class Req extends BaseReq {
        public SGMediaMessage mediaMessage;
        public int scene;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putInt("_sg_scene", scene);
            bundle.putString("_sg_title", mediaMessage.title);
            bundle.putString("_sg_description", mediaMessage.description);
            mediaMessage.mediaObject.serialize(bundle);
        }
    }
}
