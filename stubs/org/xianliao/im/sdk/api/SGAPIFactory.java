// Stand-in for the XianLiao SDK. Requests start the XianLiao app (package org.xianliao) with their
// fields as extras; the app's result intent comes back as a BaseResp.
package org.xianliao.im.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.xianliao.im.sdk.modelbase.BaseReq;
import org.xianliao.im.sdk.modelbase.BaseResp;
import org.xianliao.im.sdk.modelmsg.SendAuth;

public class SGAPIFactory {

    public static final String XIANLIAO_PACKAGE = "org.xianliao";
    public static final String EXTRA_APP_ID = "_sg_app_id";
    public static final String EXTRA_TYPE = "_sg_type";
    public static final String EXTRA_ERR_CODE = "_sg_err_code";
    public static final String EXTRA_CODE = "_sg_code";

    public static ISGAPI createSGAPI(final Context context, final String appId) {
        return new ISGAPI() {
            private String registeredId;

            @Override
            public boolean registerApp(String id) {
                registeredId = id;
                return id != null;
            }

            @Override
            public boolean isSGAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(XIANLIAO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isSGAppInstalled()) {
                    return false;
                }
                Bundle extras = new Bundle();
                req.toBundle(extras);
                extras.putString(EXTRA_APP_ID, registeredId);
                extras.putInt(EXTRA_TYPE, req.getType());
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(XIANLIAO_PACKAGE).putExtras(extras);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, ISGAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                int type = intent.getIntExtra(EXTRA_TYPE, 0);
                BaseResp resp;
                if (type == SendAuth.TYPE) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_CODE);
                    resp = auth;
                } else {
                    resp = new BaseResp(type);
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ERR_FAIL);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
