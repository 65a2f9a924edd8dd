/*
 * Initialises a security SDK from a key kept in an app asset and asks it for a server IP by group
 * name on behalf of the script layer. init saves the activity, reads the key through
 * getAliDunString and records the return code of YunCeng.init; the checks below treat 0 as ready.
 * getRemoteIpByAliDun retries initialisation whenever the code is not 0. It then sends either an
 * IP or an error string to GetRemoteIpByAliDun_Back and also returns a string.
 */
package com.lorvilor.util;

import android.content.res.AssetManager;
import android.util.Log;

import com.aliyun.security.yunceng.android.sdk.YunCeng;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.javascript.AppActivity;

public class AliDunUtil {
    public static final String TAG = "AliDun";
    private static AppActivity ccActivity = null;
    /**
     * Stays -1 until a key is read; after that it holds the result of YunCeng.init.
     */
    public static int initAliDunCode = -1;

    public static void LogD(String msg) {
        Log.d(TAG, msg);
    }

    public static void init(AppActivity activity) {
        ccActivity = activity;
        if (ccActivity==null) return;
        String keyString  = getAliDunString();
        if (keyString!=null) initAliDunCode =  YunCeng.init(keyString);
        LogD("AliDunUtil init code = " + initAliDunCode);
    }

    public static String getAliDunString(){


        AssetManager am = ccActivity.getAssets();
        // Reads the asset in one call sized by available(), and try-with-resources closes the
        // stream. An IOException returns null, and callers then skip initialisation.
        try (InputStream inputStream = am.open("aLiDunKey.txt")) {
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            return new String(bytes,"utf8");
        } catch (IOException e1) {
            Log.i("ALidun",e1.getStackTrace().toString());
            return null;
        }
    }

    public static String getRemoteIpByAliDun(String groupName) {
        LogD("getRemoteIpByAliDun groupName="+groupName);

        if(initAliDunCode != 0)
        {
            String keyString  = getAliDunString();
            if (keyString!=null) initAliDunCode =  YunCeng.init(keyString);
        }


        StringBuffer sb = new StringBuffer();
        String debugLog = "errorCode:";

        if(initAliDunCode == 0)
        {
            // If the SDK call throws, sb keeps whatever was written to it and no callback is sent.
            try {
                int sc = YunCeng.getNextIpByGroupName(groupName, sb);
                debugLog = "get next ip :" + sb;
                // A nonzero status discards anything written to sb, so both the callback and the
                // return value get errorCode:null.
                if (sc != 0)
                    sb = new StringBuffer("errorCode:null");
                ccActivity.RunJS("GetRemoteIpByAliDun_Back",sb.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // The callback receives the failing code, for example errorCode:-1 when the key was
            // never read, while the method returns errorCode:null.
            debugLog = "errorCode:" + initAliDunCode;
            ccActivity.RunJS("GetRemoteIpByAliDun_Back",debugLog);
            sb = new StringBuffer("errorCode:null");
        }

        LogD("getRemoteIpByAliDun "+debugLog);
        return sb.toString();
    }
}
