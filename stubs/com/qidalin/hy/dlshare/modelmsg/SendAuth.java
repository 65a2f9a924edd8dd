// Stand-in for the DuoLiao SDK: the login request.
package com.qidalin.hy.dlshare.modelmsg;

import android.os.Bundle;

public class SendAuth {

    public static class Req extends BaseReq {
        public String state;

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_dl_state", state);
        }
    }
}
