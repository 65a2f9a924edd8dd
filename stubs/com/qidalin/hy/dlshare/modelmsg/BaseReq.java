// Stand-in for the DuoLiao SDK: a request to the DuoLiao app.
package com.qidalin.hy.dlshare.modelmsg;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public void toBundle(Bundle bundle) {
        bundle.putString("_dl_transaction", transaction);
    }
}
