/*
 * Checks BitUtils.compressedImageExec against BitUtils.Bitmap2Bytes. Wide images are scaled to
 * 1280 wide with the aspect ratio kept, and the quality used depends on how far the quality-100
 * encoding is over CompressedImageLimit. The tests compare byte arrays, so they rely on the same
 * bitmap and quality always encoding to the same bytes.
 */
package com.zenmeno.topcmm.liaobeilaunch.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules LiaoBei shares rest on: images go out at most 1280 wide, then quality by size. */
@RunWith(RobolectricTestRunner.class)
public class BitUtilsTest {

    /**
     * The seeded Random gives the same image on every run. Every pixel is an independent opaque
     * colour (full alpha OR 24 random RGB bits), so it compresses badly and stays large.
     */
    private static Bitmap noise(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Test
    public void largeImagesAreResizedTo1280() {
        // 2560x1920 must become 1280x960: both sides are halved, so the 4:3 ratio is kept.
        Bitmap plain = Bitmap.createBitmap(2560, 1920, Bitmap.Config.ARGB_8888);
        plain.eraseColor(0xFF336699);
        byte[] jpeg = BitUtils.compressedImageExec(plain);
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(1280, sent.getWidth());
        assertEquals(960, sent.getHeight());
    }

    @Test
    public void qualityFollowsHowFarTheImageIsOver200KB() {
        Bitmap small = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        small.eraseColor(0xFF336699);
        // A small flat image is under the limit, so it must go out exactly as the quality-100
        // encoding.
        assertArrayEquals(BitUtils.Bitmap2Bytes(small, 100), BitUtils.compressedImageExec(small));

        // Noise encodes to far more than 200 KB at quality 100: over 60% is over the limit.
        Bitmap large = noise(1000, 1000);
        // Guards the premise of the next check: without a quality-100 size this far over the
        // limit, the quality-72 expectation would test a different band.
        assertTrue(BitUtils.Bitmap2Bytes(large, 100).length > BitUtils.CompressedImageLimit * 3);
        assertArrayEquals(BitUtils.Bitmap2Bytes(large, 72), BitUtils.compressedImageExec(large));
    }
}
