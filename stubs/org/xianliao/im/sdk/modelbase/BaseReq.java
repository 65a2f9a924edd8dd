// Stand-in for the XianLiao SDK: a request to the XianLiao app.
package org.xianliao.im.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putString("_sg_transaction", transaction);
    }
}
