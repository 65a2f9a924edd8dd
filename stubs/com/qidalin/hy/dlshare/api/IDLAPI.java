// Stand-in for the DuoLiao SDK: the API the app talks to the DuoLiao app through.
package com.qidalin.hy.dlshare.api;

import com.qidalin.hy.dlshare.modelmsg.BaseReq;

public interface IDLAPI {
    boolean isDLAppInstalled();

    boolean sendReq(BaseReq req);
}
