// Stand-in for the DuoLiao SDK: a share request.
package com.qidalin.hy.dlshare.modelmsg;

import android.os.Bundle;

public class SendMessageToDL {

    public static class Req extends BaseReq {
        public DLMediaMessage mediaMessage;
        public int scene;

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putInt("_dl_scene", scene);
            bundle.putString("_dl_title", mediaMessage.title);
            bundle.putString("_dl_description", mediaMessage.description);
            mediaMessage.mediaObject.serialize(bundle);
        }
    }
}
