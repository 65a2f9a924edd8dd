/*
 * Shares URLs, text and images through an external chat app's share SDK. init creates the API
 * client for the app id and registers it, storing the client and the activity in static fields
 * that the instance share methods rely on. Every share calls isDdInstall first; when the app is
 * missing, that call opens the app's web page and the share is abandoned. Each share wraps its
 * content object in a media message, places that in a send request and passes it to the client.
 */
package com.lorvilor.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

import org.cocos2dx.javascript.AppActivity;

public class DdUtil {
    public static final String TAG = "dingding";
    public static final String DDAPP_ID = "YOUR_DINGTALK_APP_ID";
    /**
     * Created and registered by init. The field is static, so every instance shares the same
     * client.
     */
    public static IDDShareApi mIDDShareApi;

    private static AppActivity ccActivity = null;

    public static void LogD(String msg){
        Log.i(TAG,msg);
    }

    public void init(AppActivity activity){
        LogD("XlUtil init");
        ccActivity = activity;
        mIDDShareApi = DDShareApiFactory.createDDShareApi(activity, DDAPP_ID, false);
        mIDDShareApi.registerApp(DDAPP_ID);
        LogD("XlUtil init end");
    }

    /**
     * A false result has a side effect: doWithoutDDApp starts a browser activity.
     */
    public boolean isDdInstall(){
        if( mIDDShareApi.isDDAppInstalled())
            return true;
        //未安装钉钉
        doWithoutDDApp();
        return false;
    }

    public void doWithoutDDApp(){
        Log.i(TAG,"doWithoutDDApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.dingtalk.com/"));
        ccActivity.startActivity(intent);
    }

    public void ddShareUrl(String mUrl,String mTitle,String mContent) {
        if(!isDdInstall()){
            return;
        }
        // The webpage object carries only the URL; the title and content are set on the enclosing
        // media message.
        DDWebpageMessage webpage = new DDWebpageMessage();
        webpage.mUrl = mUrl;
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = webpage;
        mediaMessage.mTitle = mTitle;
        mediaMessage.mContent = mContent;
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        mIDDShareApi.sendReq(req);
    }

    public void ddShareText(String mText) {
        if(!isDdInstall()){
            return;
        }
        DDTextMessage text = new DDTextMessage();
        text.mText = mText;
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = text;
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        mIDDShareApi.sendReq(req);
    }

    public void ddShareTexture(String path)
    {
        Log.i(TAG,"ddShareTexture");
        if(!isDdInstall()){
            return;
        }
        // A path that doesn't decode to a bitmap shares nothing.
        Bitmap bmp = BitmapFactory.decodeFile(path);
        if (bmp == null) {
            return;
        }

        // Images are rescaled to 800 pixels wide with the aspect ratio kept. A 1080x1920 source
        // becomes 800 by (int)(800*1.7778)=1422, because the cast truncates 1422.2. Smaller images
        // are enlarged: 400x300 becomes 800x600.
        int STANDARD = 800;

        int bmpHeight=(int)(STANDARD*(bmp.getHeight()*1.0f/bmp.getWidth()));
        // The true flag turns on bilinear filtering for a smoother resize. Only the scaled copy is
        // sent.
        bmp = Bitmap.createScaledBitmap(bmp,STANDARD,bmpHeight,true);

        DDImageMessage dd_image = new DDImageMessage(bmp);
        DDMediaMessage mMediaMessage = new DDMediaMessage();
        mMediaMessage.mMediaObject = dd_image;

        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mMediaMessage;
        mIDDShareApi.sendReq(req);
    }
}
