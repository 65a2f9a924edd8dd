// Stand-in for the XianLiao SDK: a game-room invitation with its thumbnail.
package org.xianliao.im.sdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

public class SGGameObject implements SGMediaMessage.IMediaObject {
    public String roomId;
    public String roomToken;
    private final Bitmap thumb;

    public SGGameObject(Bitmap thumb) {
        this.thumb = thumb;
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_sg_room_id", roomId);
        bundle.putString("_sg_room_token", roomToken);
        bundle.putParcelable("_sg_thumb", thumb);
    }
}
