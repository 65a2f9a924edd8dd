/*
 * The Activity the LiaoBei app opens to return a result. onCreate reads LAUNCH_TYPE and
 * LAUNCH_RESULT_CODE from the launching Intent and builds the matching entity. When an entity is
 * built, it is passed to LiaoBeiEventObserver, which forwards it to every registered handler.
 * Subclasses use the protected helpers to register handlers on that shared observer.
 */
package com.zenmeno.topcmm.liaobeilaunch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.zenmeno.topcmm.liaobeilaunch.entity.BaseLiaoBeiEntity;
import com.zenmeno.topcmm.liaobeilaunch.entity.LiaoBeiForwardEntity;
import com.zenmeno.topcmm.liaobeilaunch.entity.LiaoBeiJoinGroupEntity;
import com.zenmeno.topcmm.liaobeilaunch.entity.LiaoBeiLaunchEntity;
import com.zenmeno.topcmm.liaobeilaunch.entity.LiaoBeiRelevanceGroupEntity;
import com.zenmeno.topcmm.liaobeilaunch.util.LiaoBeiDefinition;

public class LiaoBeiHandlerActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseLiaoBeiEntity baseLiaoBeiEntity = getLiaoBeiEntity();
        if (baseLiaoBeiEntity != null) {
            // An unknown or missing launch type yields null, and then no handler is called.
            LiaoBeiEventObserver.getInstance().update(baseLiaoBeiEntity);
        }
    }

    private BaseLiaoBeiEntity getLiaoBeiEntity() {
        // Both values default to -1 when the extra is absent; -1 matches no case unless a
        // LiaoBeiDefinition constant has that value.
        int launchType = getIntent().getIntExtra("LAUNCH_TYPE", -1);
        int resultCode = getIntent().getIntExtra("LAUNCH_RESULT_CODE", -1);
        BaseLiaoBeiEntity liaoBeiEntity = null;
        switch (launchType) {
            case LiaoBeiDefinition.LIAOBEI_ENTITY_TYPE_AUTH :
                String accessCode = getIntent().getStringExtra("LAUNCH_ACCESS_CODE");
                String accessState = getIntent().getStringExtra("LAUNCH_ACCESS_STATE");
                liaoBeiEntity = new LiaoBeiLaunchEntity(accessCode, accessState);
                break;
            case LiaoBeiDefinition.LIAOBEI_ENTITY_TYPE_SHARE :
                // Extras that were not sent come back as null, and the entity is built with those
                // nulls.
                Uri imageUri = getIntent().getParcelableExtra("INTENT_OUT_INTENT_IMAGE");
                String text = getIntent().getStringExtra("INTENT_OUT_INTENT_TEXT");
                String title = getIntent().getStringExtra("INTENT_OUT_INTENT_TITLE");
                String desc = getIntent().getStringExtra("INTENT_OUT_INTENT_DESC");
                String linkUrl = getIntent().getStringExtra("INTENT_OUT_INTENT_LINK_URL");
                Bundle dataBundle = getIntent().getExtras();
                // 没有附加数据时不生成分享结果
                if (dataBundle != null) {
                    Bitmap thumbnailUrl = dataBundle.getParcelable("INTENT_OUT_INTENT_THUMBNAIL_URL");
                    Bitmap imageBitmap = dataBundle.getParcelable("INTENT_OUT_INTENT_IMAGE_BITMAP");
                    liaoBeiEntity = new LiaoBeiForwardEntity(text, imageUri, imageBitmap, title, desc, linkUrl, thumbnailUrl);
                }
                break;
            case LiaoBeiDefinition.LIAOBEI_ENTITY_TYPE_RELEVANCE_GROUP :
                // The hash is null if the extra is absent, and the entity is still created and
                // dispatched.
                final String roomHash = getIntent().getStringExtra("TO_THIRD_PARTY_ROOM_HASH");
                liaoBeiEntity = new LiaoBeiRelevanceGroupEntity(roomHash);
                break;
            case LiaoBeiDefinition.LIAOBEI_ENTITY_TYPE_JOIN_GROUP :
                // A join result carries only the result code set below.
                liaoBeiEntity = new LiaoBeiJoinGroupEntity();
                break;
        }
        if (liaoBeiEntity != null) {
            // The result code is set on every entity that was built, so handlers can check it
            // whatever the type.
            liaoBeiEntity.setResultCode(resultCode);
        }
        return liaoBeiEntity;
    }

    /**
     * The observer is a static singleton holding this handler, so it stays registered after the
     * Activity ends until it is unregistered or LiaoBeiEngine.onDestroy runs.
     */
    protected void registerEventHandler(ILiaoBeiEventHandler handler) {
        LiaoBeiEventObserver.getInstance().registerHandler(handler);
    }

    protected void unRegisterEventHandler(ILiaoBeiEventHandler handler) {
        LiaoBeiEventObserver.getInstance().unRegisterHandler(handler);
    }

}
