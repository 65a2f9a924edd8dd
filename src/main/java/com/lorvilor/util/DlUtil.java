/*
 * Handles login and shares text, images and links through an external chat app's SDK. The static
 * init creates the API client for the app id and saves it along with the activity. The instance
 * methods fetch the client through getCurrentInst, so init must come first. Each method checks
 * whether the app is installed. If it is, the method builds a request and sends it; if not, it
 * reports DL_NOT_INSTALLED to the script layer and logs. The share requests differ only in media
 * object, text, and transaction tag.
 */
package com.lorvilor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.qidalin.hy.dlshare.api.DLAPIFactory;
import com.qidalin.hy.dlshare.api.IDLAPI;
import com.qidalin.hy.dlshare.modelmsg.DLImageObject;
import com.qidalin.hy.dlshare.modelmsg.DLLinkObject;
import com.qidalin.hy.dlshare.modelmsg.DLMediaMessage;
import com.qidalin.hy.dlshare.modelmsg.DLTextObject;
import com.qidalin.hy.dlshare.modelmsg.SendAuth;
import com.qidalin.hy.dlshare.modelmsg.SendMessageToDL;

import org.cocos2dx.javascript.AppActivity;

public class DlUtil {
    public static final String TAG = "DlLog";
    public static final String DL_AppID = "YOUR_DUOLIAO_APP_ID";
    /**
     * Null until init runs; getCurrentInst hands it out as is.
     */
    private static IDLAPI dlapi = null;
    private static AppActivity ccActivity = null;

    public static void LogD(String msg){
        Log.i(TAG,msg);
    }

    public static void init(AppActivity activity){
        LogD("DlUtil init");
        ccActivity = activity;
        dlapi = DLAPIFactory.createDLAPI(activity, DL_AppID);
        LogD("DlUtil init end");
    }
    public static IDLAPI getCurrentInst()
    {
        return dlapi;
    }

    public static AppActivity getCurrentContext()
    {
        return ccActivity;
    }

    /**
     * Sends an auth request whose state is the literal none. Nothing in this method waits for or
     * reads the reply.
     */
    public void login(){
        IDLAPI dl = getCurrentInst();
        if(dl.isDLAppInstalled())
        {
            SendAuth.Req req = new SendAuth.Req();
            req.state = "none";
            dl.sendReq(req);
        }else{
            ccActivity.RunJS("DL_NOT_INSTALLED", "请先安装多聊");
            LogD("not install duoliao sdk");
        }
    }

    public void dlShareText(String text){
        IDLAPI dl = getCurrentInst();
        if(dl.isDLAppInstalled())
        {
            // 初始化一个 DLTextObject 并填写text等数据
            DLTextObject textObject = new DLTextObject();
            textObject.text = text;
            // 初始化一个 DLMediaMessage 并且赋值上面初始化的 textObject
            DLMediaMessage msg = new DLMediaMessage();
            msg.mediaObject = textObject;
            // 构造一个Req
            SendMessageToDL.Req req = new SendMessageToDL.Req();
            // The transaction tags t_text, t_image and t_link label the three share kinds, and all
            // three use scene 0.
            req.transaction = "t_text";
            req.mediaMessage = msg;
            req.scene = 0;
            // 调用api接口发送数据到多聊终端
            dl.sendReq(req);
        }else{
            ccActivity.RunJS("DL_NOT_INSTALLED", "请先安装多聊");
            LogD("not install duoliao sdk");
        }
    }

    public void dlShareImage(String path){
        IDLAPI dl = getCurrentInst();
        if(dl.isDLAppInstalled())
        {
            // Unlike the other share classes, this sends the image at its decoded size, without
            // rescaling it to a fixed width.
            Bitmap image = BitmapFactory.decodeFile(path);
            DLImageObject imgObj = new DLImageObject(image);
            DLMediaMessage msg = new DLMediaMessage();
            msg.mediaObject = imgObj;
            SendMessageToDL.Req req = new SendMessageToDL.Req();
            req.transaction = "t_image";
            req.mediaMessage = msg;
            req.scene = 0;
            dl.sendReq(req);
        } else{
            ccActivity.RunJS("DL_NOT_INSTALLED", "请先安装多聊");
            LogD("not install duoliao sdk");
        }
    }

    public void dlShareUrl(String title, String description, String shareUrl) {
        IDLAPI dl = getCurrentInst();
        if(dl.isDLAppInstalled())
        {
            // The link object carries only the URL; the title and description go on the media
            // message.
            DLLinkObject linkObj = new DLLinkObject();
            linkObj.shareUrl = shareUrl;
            DLMediaMessage msg = new DLMediaMessage();
            msg.mediaObject = linkObj;
            msg.title = title;
            msg.description = description;
            SendMessageToDL.Req req = new SendMessageToDL.Req();
            req.transaction = "t_link";
            req.mediaMessage = msg;
            req.scene = 0;
            dl.sendReq(req);
        }else{
            ccActivity.RunJS("DL_NOT_INSTALLED", "请先安装多聊");
            LogD("not install duoliao sdk");
        }
    }
}
