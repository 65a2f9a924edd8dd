/*
 * Holds update settings (APK download URL, debug flag and current version code), set through
 * chained setters that each return this, and is Parcelable so it can be passed in a Bundle or
 * Intent.
 */
package com.lorvilor.appUpdate.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更新配置
 */

public class UpdateConfig implements Parcelable {

    /**
     * Reads must follow the writeToParcel order: downUrl, debug, then versionCode.
     */
    protected UpdateConfig(Parcel in) {
        downUrl = in.readString();
        // Any nonzero byte reads back as true.
        debug = in.readByte() != 0;
        versionCode = in.readInt();
    }

    /**
     * Apk文件下载路径
     */
    private String downUrl;

    /**
     * 打印调试信息
     */
    private boolean debug = true;

    public boolean isDebug() {
        return debug;
    }

    /**
     * Debug is on by default, so callers must pass false to turn it off.
     */
    public UpdateConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * 配置当前版本号
     */
    private int versionCode;

    public UpdateConfig setAppVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public int getAppVersionCode() {
        return versionCode;
    }

    public UpdateConfig setAppApkUrls(String downUrl) {
        this.downUrl = downUrl;
        return this;
    }

    public String getAppApkUrls() {
        return downUrl;
    }

    /**
     * Leaves downUrl null, debug true and versionCode 0 until the setters run.
     */
    public UpdateConfig() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downUrl);
        // Parcel has no boolean writer here, so the flag is stored as 1 or 0 in a byte.
        dest.writeByte((byte) (debug ? 1 : 0));
        dest.writeInt(versionCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework calls createFromParcel to rebuild an instance through the protected Parcel
     * constructor.
     */
    public static final Creator<UpdateConfig> CREATOR = new Creator<UpdateConfig>() {
        @Override
        public UpdateConfig createFromParcel(Parcel in) {
            return new UpdateConfig(in);
        }

        @Override
        public UpdateConfig[] newArray(int size) {
            return new UpdateConfig[size];
        }
    };


}
