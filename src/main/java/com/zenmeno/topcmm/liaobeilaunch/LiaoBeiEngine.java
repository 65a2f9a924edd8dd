/*
 * Launches the LiaoBei app through its custom launch URI for authorization, sharing, linking a
 * group or joining one. Each public action first rejects the call with a toast when
 * checkInstallChaoXinStatus reports NOT_INSTALL. It then builds an Intent holding the LAUNCH_TYPE
 * number, the caller's package name, the app id and the SHA1 hex digest of the caller's first
 * signing certificate. The Intent is started with NEW_TASK|CLEAR_TOP. Results come back through
 * LiaoBeiHandlerActivity and LiaoBeiEventObserver, and the static onDestroy resets that observer.
 */
package com.zenmeno.topcmm.liaobeilaunch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenmeno.topcmm.liaobeilaunch.entity.LiaoBeiForwardEntity;
import com.zenmeno.topcmm.liaobeilaunch.entity.LiaoBeiJoinGroupEntity;
import com.zenmeno.topcmm.liaobeilaunch.entity.LiaoBeiRelevanceGroupEntity;
import com.zenmeno.topcmm.liaobeilaunch.util.BitUtils;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class LiaoBeiEngine {

    /**
     * Package looked up by checkInstallChaoXinStatus; the launch Intents themselves name no
     * package and resolve only through the URI below.
     */
    private final String LIAOBEIAPPNAME = "com.yunzhan.liaobei";
    private final String LIAOBEILAUNCHURI = "liaobei://liaobei.sdk/launch";
    public enum LiaoBeiStatus {
        SUPPORT, // 支持
        NOT_INSTALL, // 未安装
        VERSION_LOW_ERROR // 版本过低，暂时没有用，预留
    }

    // 启动类型
    private enum LaunchType {
        AUTH(0),
        SHARE(1),
        RELEVANCE_GROUP(2),
        JOIN_GROUP(3);

        private final int value;
        private LaunchType(int val) {
            this.value = val;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Static, so every engine instance shares it, and constructing a new engine overwrites the id
     * used by all existing ones.
     */
    private static String mClientId;
    private Context mAppContext;
    private static final String MD5 = "MD5";
    private static final String SHA1 = "SHA1";
    private static final String SHA256 = "SHA256";
    /**
     * With a minimum of 0, a non-negative versionCode always yields SUPPORT.
     */
    private static final int MIN_SUPPORT_LAUNCH_LIAOBEI_VERSIONCODE = 0;

    /**
     * 1024 * 1024 = 1,048,576 bytes; share aborts when either compressed image is larger than
     * this, because Intent extras travel through a size-limited Binder transaction.
     */
    private final int MAXINTENTDATA = 1024 * 1024;

    /**
     * Only a null appId is rejected, so an empty id is accepted; the context only needs to start
     * activities, since every launch adds FLAG_ACTIVITY_NEW_TASK.
     */
    public LiaoBeiEngine( Context context, String appId) {
        if (appId == null) {
            throw new IllegalArgumentException("appId is not lawful,please check");
        }
        mAppContext = context;
        mClientId = appId;
    }

    /**
     * Clears every registered handler and drops the singleton, so the next getInstance call
     * creates an empty observer.
     */
    public static void onDestroy() {
        LiaoBeiEventObserver.getInstance().destroy();
    }

    public void authorize() {
        // Only NOT_INSTALL blocks the launch, so a VERSION_LOW_ERROR status still proceeds.
        if (checkInstallChaoXinStatus() == LiaoBeiStatus.NOT_INSTALL) {
            Toast.makeText(mAppContext, "not install liaobei", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(LIAOBEILAUNCHURI));
        intent.putExtra("LAUNCH_TYPE", LaunchType.AUTH.getValue());
        intent.putExtra("PACKAGE_NAME", mAppContext.getPackageName());
        intent.putExtra("APP_ID", mClientId);
        // A null signature is still put into the Intent when no signing certificate could be read.
        intent.putExtra("SIGNATURE", getAppSignature(mAppContext,
                        mAppContext.getPackageName(),
                        SHA1));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mAppContext.startActivity(intent);
    }

    public void share(LiaoBeiForwardEntity forwardEntity) {
        if (checkInstallChaoXinStatus() == LiaoBeiStatus.NOT_INSTALL) {
            Toast.makeText(mAppContext, "not install liaobei", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(LIAOBEILAUNCHURI));
        intent.putExtra("LAUNCH_TYPE", LaunchType.SHARE.getValue());
        intent.putExtra("INTENT_OUT_INTENT_IMAGE", forwardEntity.getImageUri());
        // The image is compressed before the URI check below, so a share that fails that check
        // still pays for the compression; a null buffer passes the size check and is sent as a
        // null extra.
        byte[] imageBuffer = BitUtils.compressedImageExec(BitUtils.compressImage(forwardEntity.getImageBitmap()));
        if (imageBuffer != null && imageBuffer.length > MAXINTENTDATA) {
            Toast.makeText(mAppContext, "image too big", Toast.LENGTH_LONG).show();
            return;
        }
        // The image URI is required; because startActivity has not run yet, returning here
        // discards the partly filled Intent.
        if (forwardEntity.getImageUri() == null) {
            Toast.makeText(mAppContext, "image uri not exist", Toast.LENGTH_LONG).show();
            return;
        }
        intent.putExtra("INTENT_OUT_INTENT_IMAGE_BITMAP", imageBuffer);
        intent.putExtra("INTENT_OUT_INTENT_TEXT", forwardEntity.getTextContent());
        intent.putExtra("INTENT_OUT_INTENT_TITLE", forwardEntity.getLinkTitle());
        intent.putExtra("INTENT_OUT_INTENT_DESC", forwardEntity.getLinkDesc());
        intent.putExtra("INTENT_OUT_INTENT_LINK_URL", forwardEntity.getLinkUrl());

        if (forwardEntity.getThumbnailBitmap() != null) {
            // The thumbnail is compressed without the compressImage step used for the main image,
            // and it is checked against the same 1 MiB limit.
            byte[] tmpByte = BitUtils.compressedImageExec(forwardEntity.getThumbnailBitmap());
            if (tmpByte != null && tmpByte.length > MAXINTENTDATA) {
                Toast.makeText(mAppContext, "image too big", Toast.LENGTH_LONG).show();
                return;
            }
            intent.putExtra("INTENT_OUT_INTENT_THUMBNAIL_URL", tmpByte);
        }
        intent.putExtra("PACKAGE_NAME", mAppContext.getPackageName());
        intent.putExtra("APP_ID", mClientId);
        intent.putExtra("SIGNATURE", getAppSignature(mAppContext,
                        mAppContext.getPackageName(),
                        SHA1));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mAppContext.startActivity(intent);
    }

    public void relevanceGroup(LiaoBeiRelevanceGroupEntity relevanceGroupEntity) {
        if (checkInstallChaoXinStatus() == LiaoBeiStatus.NOT_INSTALL) {
            Toast.makeText(mAppContext, "not install liaobei", Toast.LENGTH_LONG).show();
            return;
        }
        // A group or user id of 0 counts as missing, and TextUtils.isEmpty treats a null string
        // the same as an empty one.
        if (relevanceGroupEntity.groupId == 0
                || relevanceGroupEntity.userId == 0
                || TextUtils.isEmpty(relevanceGroupEntity.userName)
                || TextUtils.isEmpty(relevanceGroupEntity.getRefreshRelevanceGroupStateUrl())) {
            Toast.makeText(mAppContext, "缺少参数", Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent();
        intent.setData(Uri.parse(LIAOBEILAUNCHURI));
        intent.putExtra("THIRD_PARTY_GROUP_ID", relevanceGroupEntity.getGroupId());
        intent.putExtra("THIRD_PARTY_USER_NAME", relevanceGroupEntity.getUserName());
        intent.putExtra("THIRD_PARTY_USER_ID", relevanceGroupEntity.getUserId());
        intent.putExtra("LAUNCH_TYPE", LaunchType.RELEVANCE_GROUP.getValue());
        intent.putExtra("PACKAGE_NAME", mAppContext.getPackageName());
        intent.putExtra("APP_ID", mClientId);
        intent.putExtra("REFRESH_RELEVANCE_GROUP_STATE_URL", relevanceGroupEntity.getRefreshRelevanceGroupStateUrl());

        intent.putExtra("SIGNATURE", getAppSignature(mAppContext,
                mAppContext.getPackageName(),
                SHA1));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mAppContext.startActivity(intent);
    }

    public void joinGroup(LiaoBeiJoinGroupEntity joinGroupEntity) {
        if (checkInstallChaoXinStatus() == LiaoBeiStatus.NOT_INSTALL) {
            Toast.makeText(mAppContext, "not install liaobei", Toast.LENGTH_LONG).show();
            return;
        }
        // The join URL is the only required field.
        if (TextUtils.isEmpty(joinGroupEntity.getJoinUrl())) {
            Toast.makeText(mAppContext, "缺少参数", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(LIAOBEILAUNCHURI));
        intent.putExtra("LAUNCH_TYPE", LaunchType.JOIN_GROUP.getValue());
        intent.putExtra("PACKAGE_NAME", mAppContext.getPackageName());
        intent.putExtra("APP_ID", mClientId);
        intent.putExtra("SIGNATURE", getAppSignature(mAppContext,
                mAppContext.getPackageName(),
                SHA1));
        intent.putExtra("JOIN_GROUP_URL", joinGroupEntity.getJoinUrl());

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mAppContext.startActivity(intent);
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 and returns the bytes, or null for a null bitmap.
     */
    private byte[] bitmapToByte(Bitmap bitmap) {
        byte[] imageByte = null;
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            imageByte = baos.toByteArray();
        }
        return imageByte;
    }

    /**
     * A missing package makes the package manager throw NameNotFoundException; that and any other
     * exception map to NOT_INSTALL.
     */
    public LiaoBeiStatus checkInstallChaoXinStatus() {
        try {
            PackageManager pm = mAppContext.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(LIAOBEIAPPNAME, PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                PackageInfo packageInfo = pm.getPackageInfo(LIAOBEIAPPNAME, 0);
                if (packageInfo.versionCode < MIN_SUPPORT_LAUNCH_LIAOBEI_VERSIONCODE) {
                    return LiaoBeiStatus.VERSION_LOW_ERROR;
                }
                return LiaoBeiStatus.SUPPORT;
            } else {
                return LiaoBeiStatus.NOT_INSTALL;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return LiaoBeiStatus.NOT_INSTALL;
        }
    }

    /**
     * Hashes each signing certificate with the chosen algorithm and returns only the first result,
     * or null when the list stays empty. If getSignatures returns null, the loop's length access
     * throws, the exception is caught, and the result is null. An algorithm name outside the three
     * constants records the placeholder error! for each certificate.
     */
    private String getAppSignature(Context context, String pkgName, String algorithm) {
        List<String> signatures = new ArrayList<>();
        try {
            Signature[] signature = getSignatures(context, pkgName);
            String signatureString = "error!";
            for (int idx = 0; idx < signature.length; idx++) {
               if (MD5.equals(algorithm)) {
                   signatureString = getSignatureString(signature[idx], MD5);
               } else if (SHA1.equals(algorithm)) {
                   signatureString = getSignatureString(signature[idx], SHA1);
               } else if (SHA256.equals(algorithm)) {
                   signatureString = getSignatureString(signature[idx], SHA256);
               }
               signatures.add(signatureString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (signatures.size() > 0) {
            return signatures.get(0);
        }
        return null;
    }

    private Signature[] getSignatures(Context context, String pkgName) {
        try {
            // GET_SIGNATURES returns the package's signing certificates; null here means the
            // package name was not found.
            return context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String getSignatureString(Signature signature, String algorithm) {
        byte[] signatureBytes = signature.toByteArray();
        // Returned unchanged when the digest algorithm is unavailable.
        String result = "error!";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            if (messageDigest != null) {
                byte[] digestBytes = messageDigest.digest(signatureBytes);
                StringBuilder builder = new StringBuilder();
                int length = digestBytes.length;
                for (int i = 0; i < length; i++) {
                    // OR-ing in 0x100 forces three hex digits, so substring(1, 3) always gives
                    // two, keeping leading zeros: byte 0x0A becomes 0x10A, then "10a", then "0a",
                    // and byte -1 becomes 0x1FF, then "ff"; a SHA1 digest gives 40 lowercase
                    // characters.
                    builder.append(Integer.toHexString((digestBytes[i] & 0xFF) | 0x100).substring(1, 3));
                }
                result = builder.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

}
