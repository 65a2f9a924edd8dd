/*
 * Shrinks bitmaps under two limits: compressImage scales an image down until its in-memory size
 * fits MAXBITMAPSIZE bytes, and compressedImageExec turns a bitmap into JPEG bytes for sharing.
 * The latter first fits the image inside 1280 by 1280 with limitBitmapSize, encodes it at quality
 * 100 to measure it, lets getCompressImageRatio pick a lower quality from how far that size
 * exceeds CompressedImageLimit, then encodes again at that quality. sizeOf supplies the memory
 * figure, and Bitmap2Bytes does every JPEG encoding.
 */
package com.zenmeno.topcmm.liaobeilaunch.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;

import java.io.ByteArrayOutputStream;

public class BitUtils {

    private static final int MAXBITMAPSIZE = 10485760;//10M

    /***
     * Bitmap压缩  占用字节数不能大于10M*/
    public static Bitmap compressImage(Bitmap image) {

        if(image == null) return null;

        Bitmap bitmap = null;
        int localbitmapSize = sizeOf(image);

        if(localbitmapSize <= MAXBITMAPSIZE) {
            return image;
        }

        float i = 1.f;
        // Each pass cuts the scale by 0.1 and rescales from the original image, not from the last
        // result, stopping once the size fits or the scale is no longer above 0.1.
        while(localbitmapSize > MAXBITMAPSIZE && i > 0.1f) {
            i -=0.1f;
            bitmap = Bitmap.createScaledBitmap(image, (int) (image.getWidth() * i), (int) (image.getHeight() * i), true);
            localbitmapSize = sizeOf(bitmap);
        }

        return bitmap;
    }

    /**
     *  返回Bitmap占用的字节数
     *  */
    public static int sizeOf(Bitmap data) {

        if(data == null) return 0;

        // getByteCount needs API level 12 (HONEYCOMB_MR1); older platforms get the same figure as
        // row bytes times height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            return data.getRowBytes() * data.getHeight();
        }

        return data.getByteCount();
    }

    /**************************************** 输出分享图片要求 ***********************************************/

    /**
     *  质量压缩的目标大小为200KB
     *  */
    private static final int COMPRESS_IMAGE_RATIO = 72;
    public static final int CompressedImageLimit = 204800;

    public static byte[] compressedImageExec(Bitmap bm) {

        if(bm != null) {
            //1.标准尺寸压缩
            Bitmap bitmap = sizeCompressed(bm);

            //2.质量压缩
            byte[] bytes = Bitmap2Bytes(bitmap,100);

            long bytesLength = bytes.length;
            int compressImageRatio = getCompressImageRatio(bitmap, bytesLength);

            return qualityCompressed(bitmap, bytesLength, compressImageRatio);
        }
        return null;
    }

    private static Bitmap sizeCompressed(Bitmap bitmap) {
        return limitBitmapSize(bitmap, 1280, 1280);
    }

    private static byte[] qualityCompressed(Bitmap bitmap, long bytesLength , int ratio) {
        return Bitmap2Bytes(bitmap, ratio);
    }

    private static int getCompressImageRatio(Bitmap bitmap, long bytesLength) {

        if(bytesLength <= 0) {
            byte[] temp = Bitmap2Bytes(bitmap,100);
            bytesLength = temp.length;
        }

        long extraLength = bytesLength - CompressedImageLimit;

        if(extraLength <= 0) {
            return 100;
        }

        // ratio is the part of the full-quality size that lies over the limit: 409600 bytes leaves
        // 204800 extra, giving a ratio of 0.5 and quality 75; at 0.6 or more, 72 is used.
        double ratio = (double)extraLength / bytesLength;
        if(ratio < 0.1){
            return 95;
        }else if(ratio < 0.2){
            return 90;
        }else if(ratio < 0.3){
            return 88;
        }else if(ratio < 0.4){
            return 85;
        }else if (ratio < 0.5) {
            return 80;
        }else if (ratio < 0.6) {
            return 75;
        }
        return COMPRESS_IMAGE_RATIO;
    }

    public static byte[] Bitmap2Bytes(Bitmap bm, int quality) {
        if(bm == null) return null;

        ByteArrayOutputStream baos=new ByteArrayOutputStream();

        bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        return baos.toByteArray();
    }

    private static Bitmap limitBitmapSize(Bitmap bitmap, int width, int height) {

        if(bitmap == null) return null;

        Matrix matrix = new Matrix();

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // A bitmap already inside both bounds comes back as the same instance, unscaled.
        if((w <= width) && (h <= height)) return bitmap;

        float width_ratio = (float)width / w;
        float height_ratio = (float)height / h;

        // The smaller ratio scales both axes, so proportions hold and both sides fit: 2560x1920
        // gives 0.5 and about 0.667, so it becomes 1280x960.
        if(width_ratio < height_ratio) {
            matrix.postScale(width_ratio, width_ratio);
        }else {
            matrix.postScale(height_ratio, height_ratio);
        }

        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }
}
