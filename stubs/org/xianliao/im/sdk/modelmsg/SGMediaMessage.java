// Stand-in for the XianLiao SDK: a shared message around one media object.
package org.xianliao.im.sdk.modelmsg;

import android.os.Bundle;

public class SGMediaMessage {
    public IMediaObject mediaObject;
    public String title;
    public String description;

    public interface IMediaObject {
        void serialize(Bundle bundle);
    }
}
