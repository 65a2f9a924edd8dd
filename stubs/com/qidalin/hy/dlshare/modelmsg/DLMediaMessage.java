// Stand-in for the DuoLiao SDK: a shared message around one media object.
package com.qidalin.hy.dlshare.modelmsg;

import android.os.Bundle;

public class DLMediaMessage {
    public IMediaObject mediaObject;
    public String title;
    public String description;

    public interface IMediaObject {
        void serialize(Bundle bundle);
    }
}
