// Stand-in for the DuoLiao SDK. Requests start the DuoLiao app (package com.qidalin.hy.duoliao)
// with their fields as extras.
package com.qidalin.hy.dlshare.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.qidalin.hy.dlshare.modelmsg.BaseReq;

public class DLAPIFactory {

    public static final String DUOLIAO_PACKAGE = "com.qidalin.hy.duoliao";

    public static IDLAPI createDLAPI(final Context context, final String appId) {
        return new IDLAPI() {
            @Override
            public boolean isDLAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(DUOLIAO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Bundle extras = new Bundle();
                req.toBundle(extras);
                extras.putString("_dl_app_id", appId);
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(DUOLIAO_PACKAGE).putExtras(extras);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        };
    }
}
