/*
 * Two Robolectric checks for the update module: UpdateConfig keeps its URL, version code and debug
 * flag through a Parcel round trip, and FileProvider maps a file under filesDir/update to a
 * content URI under the app's authority.
 */
package com.lorvilor.appUpdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Parcel;
import android.support.v4.content.FileProvider;

import com.lorvilor.appUpdate.model.UpdateConfig;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void configComesBackWholeFromAParcel() {
        UpdateConfig config = new UpdateConfig().setAppApkUrls("https://game.example/app.apk")
                .setAppVersionCode(12).setDebug(false);
        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        // The read position is rewound to 0 after writing; without this, createFromParcel would
        // start reading at the end of the data.
        parcel.setDataPosition(0);
        UpdateConfig copy = UpdateConfig.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("https://game.example/app.apk", copy.getAppApkUrls());
        assertEquals(12, copy.getAppVersionCode());
        assertFalse(copy.isDebug());
    }

    @Test
    public void installProviderGivesContentUris() {
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "update/app.apk");
        // The authority must match a provider declared for the app, and the /files/ segment comes
        // from that provider's path configuration; getUriForFile throws when no configured root
        // holds the file.
        assertEquals("content://com.lorvilor.ppynmj.fileprovider/files/update/app.apk",
                FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.lorvilor.ppynmj.fileprovider", apk).toString());
    }
}
