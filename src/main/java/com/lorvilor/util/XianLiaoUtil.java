/*
 * Connects a Cocos2d-x game to the XianLiao SDK, with all state held in static fields. init stores
 * the Activity, creates and registers the ISGAPI instance, keeps any invite parameter from the
 * launch intent and writes a marker file, so it must run before every other method. Login and each
 * share method first pass through isXLInstall, then wrap a media object in an SGMediaMessage
 * inside a SendMessageToSG.Req and send it. GetXLInviteGameInfo hands the saved invite parameter
 * to the game's script once, through RunJS_obj on the GL thread.
 */
package com.lorvilor.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.lorvilor.ppynmj.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.xianliao.im.sdk.api.ISGAPI;
import org.xianliao.im.sdk.api.SGAPIFactory;
import org.xianliao.im.sdk.modelmsg.SGGameObject;
import org.xianliao.im.sdk.modelmsg.SGImageObject;
import org.xianliao.im.sdk.modelmsg.SGLinkObject;
import org.xianliao.im.sdk.modelmsg.SGMediaMessage;
import org.xianliao.im.sdk.modelmsg.SGTextObject;
import org.xianliao.im.sdk.modelmsg.SendAuth;
import org.xianliao.im.sdk.modelmsg.SendMessageToSG;

public class XianLiaoUtil {
	
	public static String XL_AppID="YOUR_XIANLIAO_APP_ID";//闲聊APP ID (闲聊需要 需要同包名结合)
	public static String XL_AppSecret="YOUR_XIANLIAO_APP_SECRET";//闲聊APP 秘钥
	
	//--------------分割线
	
	private static ISGAPI iSGAPI=null;//当前注册的闲聊API
	private static Activity currentInstance=null;//当前注册Activity
	/**
	 * Set from the launch extras in init, where it can become null if the extra is absent;
	 * GetXLInviteGameInfo reads it once and then resets it to the empty string.
	 */
	private static String xlInviteGameInfo = "";//闲聊启动时游戏邀请参数;
	/**
	 * 初始化函数
	 * @param instance
	 */
	public static void init(Activity instance) {
		// Stored first because the API factory, doWithoutXLApp, the bitmap decoding in the share
		// methods and writeFileData all use this Activity.
		currentInstance=instance;
		
		iSGAPI= SGAPIFactory.createSGAPI(currentInstance,XL_AppID); // 通过SGAPIFactory工厂，获取ISGAPI的实例
		iSGAPI.registerApp(XL_AppID);// 将应用的appId注册到闲聊
		Intent intent = currentInstance.getIntent();
		Bundle bundle = intent.getExtras();
		//解析闲聊传递的Param
		if (bundle != null) {
			// A missing key yields null here, and that replaces any value kept from an earlier
			// init call.
			xlInviteGameInfo = bundle.getString("XL_InviteGameInfo");
			Log.i("getIntent", "getIntent_XL_InviteGameInfo:" + xlInviteGameInfo);
		}
		//向游戏复写个文件，标志为已装载闲聊sdk
		try {
			// writeFileData swallows FileNotFoundException itself, so only other IOExceptions
			// reach this catch.
			writeFileData("xianliao.txt","has xianliao");
		} catch (IOException e) {
		    e.printStackTrace();
		}
		
		
	}
	/**
	 * 返回iSGAPI API
	 */
	public static ISGAPI getCurrentInst(){
		return iSGAPI;
	}
	/**
	 * 判断是否安装闲聊
	 */
	public static boolean isXLInstall()
	{
		// Besides answering, this has a side effect: when the app is missing it launches
		// doWithoutXLApp, so every caller that gets false has already sent the user away.
		boolean isRet=true;
		//判断是否安装闲聊
		if(!iSGAPI.isSGAppInstalled())
		{
			isRet=false;
			//闲聊未安装时执行
			doWithoutXLApp();
		}
		return isRet;
	}
	/**
	 * 闲聊登录接口
	 */
	public static void xianLiaoLogin()
	{
		if(isXLInstall())
		{
			//闲聊已安装时执行
			SendAuth.Req req=new SendAuth.Req();
			req.state="none";
			iSGAPI.sendReq(req);
		}
	}
	/**
	 * 若未安装闲聊 操作
	 */
	public static void doWithoutXLApp(){
		Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=org.xianliao"));
		// Runs on the stored Activity, so it fails if init has not run.
		currentInstance.startActivity(intent);
	}
	/**
	 * 分享消息到闲聊
	 * @param shareMessage 分享消息
	 */
	public static void xlShareText(String shareMessage)
	{
		if(isXLInstall()){
			//闲聊已安装时执行
			SGTextObject textObject=new SGTextObject();
			textObject.text=shareMessage;
			SGMediaMessage msg=new SGMediaMessage();
			msg.mediaObject=textObject;
			
			SendMessageToSG.Req req=new SendMessageToSG.Req();
	        // Each message kind uses one fixed transaction tag, so repeated requests of the same
	        // kind carry the same tag; scene is 0 in every share method.
	        req.transaction="t_text";
	        req.mediaMessage=msg;
	        req.scene=0;
			iSGAPI.sendReq(req);
		}
	}
	/**
	 * 分享游戏到闲聊
	 * @param roomId 游戏房间ID
	 * @param roomToken 游戏房间token
	 * @param title 消息标题
	 * @param textMess 消息信息
	 */
	public static void xlShareInviteGame(String roomId,String roomToken,String title,String textMess)
	{
		if(isXLInstall()){
			//闲聊已安装时执行
			// 生成缩略图
			Bitmap thumb = BitmapFactory.decodeResource(currentInstance.getResources(), R.mipmap.ic_launcher);
			SGGameObject gameObject=new SGGameObject(thumb);
			gameObject.roomId=roomId;
			gameObject.roomToken=roomToken;
			
			SGMediaMessage msg=new SGMediaMessage();
			msg.mediaObject=gameObject;
			msg.title=title;
			msg.description=textMess;
			
			SendMessageToSG.Req req=new SendMessageToSG.Req();
			req.transaction="t_game";
	        req.mediaMessage=msg;
	        req.scene=0;
			iSGAPI.sendReq(req);
		}
	}
	/**
	 * 分享连接到闲聊
	 * @param url 连接地址
	 * @param title 消息标题
	 * @param textMess 消息信息
	 */
	public static void xlShareUrl(String url,String title,String textMess)
	{
		if(isXLInstall()){
			//闲聊已安装时执行
			// 生成缩略图
			Bitmap thumb = BitmapFactory.decodeResource(currentInstance.getResources(), R.mipmap.ic_launcher);
			SGLinkObject linkObject=new SGLinkObject(thumb);
            linkObject.shareUrl=url;
            
			SGMediaMessage msg=new SGMediaMessage();
			msg.mediaObject=linkObject;
			msg.title=title;
			msg.description=textMess;
			
			SendMessageToSG.Req req=new SendMessageToSG.Req();
	        req.transaction="t_link";
	        req.mediaMessage=msg;
	        req.scene=0;
			iSGAPI.sendReq(req);
		}
	}
	/**
     * 分享截屏贴图到闲聊
     * @param path 截屏图片地址
     */
    public static void xlShareTexture(String path)
    {
        if(isXLInstall()){
            //闲聊已安装时执行
            // 缩放到固定宽度
            Bitmap bmp = BitmapFactory.decodeFile(path);
            if (bmp == null) {
                return;//图片不存在或无法解码时不分享
            }
            
            int max_width = 1000;
            // Width is always forced to 1000 and height keeps the aspect ratio: a 2000x1000 image
            // gives a ratio of 2.0 and a height of 500, and a 500x300 image is scaled up to
            // 1000x600.
            Bitmap thumb = Bitmap.createScaledBitmap(bmp,
                    max_width,
                    (int)(1.0f * bmp.getHeight() / (bmp.getWidth() / (float)max_width)),
                    true);
            
            SGImageObject imageObject=new SGImageObject(thumb);
			SGMediaMessage msg=new SGMediaMessage();
            msg.mediaObject=imageObject;
            
            SendMessageToSG.Req req=new SendMessageToSG.Req();
            req.transaction="t_image";
            req.mediaMessage=msg;
            req.scene=0;
            iSGAPI.sendReq(req);
            
        }
    }
	/**读取闲聊邀请参数
	 * 
	 */
	public static void GetXLInviteGameInfo() {
		String inviteGameInfo=xlInviteGameInfo;
		// A null or empty value sends no event, but the value is still reset below.
		if (inviteGameInfo != null && !inviteGameInfo.isEmpty())
		{
			// 参数由其他应用传入，只作为数据交给脚本：JSON 对象重新序列化，其余作为字符串
			try {
				RunJS_obj("XL_InviteGameInfo", new JSONObject(inviteGameInfo).toString());
			} catch (JSONException e) {
				RunJS_obj("XL_InviteGameInfo", JSONObject.quote(inviteGameInfo));
			}
		}
		// Clearing after the read makes the invite parameter one-shot: a second call sends nothing
		// until init stores a new value.
		xlInviteGameInfo = "";
	}
	
	/**
	 * 执行游戏对象方法
	 */
	private static void RunJS_obj(String js,String para)
	{
	         // setjs copies the arguments into the Runnable's own fields and returns that same
	         // Runnable, so it can be passed straight to runOnGLThread and run later on the GL
	         // thread.
	         Cocos2dxHelper.runOnGLThread(new Runnable()
	 		{
	 			String js="";
	 			String para="";
	 			@Override
	 			public void run()
	 			{	
	 				// The name goes inside single quotes and para is inserted raw as an
	 				// expression, so para must already be a valid script literal; for example, js
	 				// XL_InviteGameInfo with para {"a":1} gives
	 				// cc.eventManager.dispatchCustomEvent('XL_InviteGameInfo',{"a":1}).
	 				String strjs="cc.eventManager.dispatchCustomEvent("+"'"+js+"',"+para+")";
	 				Cocos2dxJavascriptJavaBridge.evalString(strjs);
	 			}
	 			public  Runnable setjs(String _js,String _para)
	 			{
	 				js=_js;
	 				para=_para;
	 				return this;
	 			}
	 		}.setjs(js, para));
	}
	/**
	 * MODE_PRIVATE replaces any earlier content of the file, and getBytes uses the platform
	 * default charset; FileNotFoundException is printed and swallowed while other IOExceptions go
	 * to the caller.
	 */
	public static void writeFileData(String fileName,String message) throws IOException
    {
           try{ 
            FileOutputStream fout =currentInstance.openFileOutput(fileName,Activity.MODE_PRIVATE);
            byte [] bytes = message.getBytes();

           fout.write(bytes);

           fout.flush();
           fout.close();
      }
      catch(FileNotFoundException e)
      {
          e.printStackTrace();
      }
    }
}
