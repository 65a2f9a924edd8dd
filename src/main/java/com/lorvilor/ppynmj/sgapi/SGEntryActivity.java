/*
 * Receives login and share callbacks from the chat SDK and turns each into a Cocos2d-x custom
 * event in the JavaScript layer. A successful login carries an authorization code, which starts a
 * background chain: the code is exchanged for a token response, the access token is used to fetch
 * user info, and error code 15 triggers one retry with the refresh token. On success the nickname
 * is written to a text file and the user info JSON is dispatched as XL_USER_LOGIN. Every event
 * reaches JavaScript through RunJS, which posts it to the GL thread. The activity shows no UI of
 * its own and finishes as soon as it has handed its intent to the SDK.
 */
package com.lorvilor.ppynmj.sgapi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.lorvilor.util.XianLiaoUtil;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.javascript.MyHttpClient;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.xianliao.im.sdk.api.ISGAPIEventHandler;
import org.xianliao.im.sdk.modelbase.BaseReq;
import org.xianliao.im.sdk.modelbase.BaseResp;
import org.xianliao.im.sdk.modelmsg.SendAuth;

public class SGEntryActivity extends Activity implements  ISGAPIEventHandler{


	/**
	 * The launching intent goes to the SDK with this activity as handler, and the activity then
	 * finishes; it never sets any content.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("create", "SGEntryActivity_onCreate");
        // 交由闲聊SDK分发回调
        XianLiaoUtil.getCurrentInst().handleIntent(getIntent(), this);
        finish();
	}
	
	/**
	 * Handles an intent delivered to an existing instance the same way onCreate handles the first
	 * one.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.i("create", "onNewIntent_onCreate");
        // 在当前的activity中将传进来的intent设置成getIntent(),这样在下次调用getIntent()时获取到的都是最新的intent
        setIntent(intent);
        XianLiaoUtil.getCurrentInst().handleIntent(intent, this);
        finish();
	}

	/**
	 * Requests from the SDK are only logged; nothing in this class acts on them.
	 */
	@Override  
    public void onReq(BaseReq req) {
		Log.i("xianliao", "onReq");
    }  
      
	/**
	 * The chain runs inside an AsyncTask so that none of its network calls block the main thread,
	 * and its results reach JavaScript only through RunJS. The code is handed over through setCode
	 * because an anonymous Runnable has no constructor.
	 */
	public void startAsyncWorkWithXLLoginSuccess(String code) {
            AsyncWork worker = new AsyncWork(
                    new Runnable() {
						// Set by setCode before execute(); the methods below take their own code
						// or token parameters, which shadow this field.
						String code;
						public Runnable setCode(String cc)
						{
							code = cc;
							return this;
						}
						// Sends a POST with an empty form body, since every value travels in the
						// query string. The raw body is returned whatever the HTTP status is, and
						// any exception returns "".
						public String getTokenByCode(String code)
						{
							Log.i("xianliao_getTokenByCode", "SQ_getTokenByCode");
							String tokenUrl
							= "https://ssgw.updrips.com/oauth2/accessToken?client_id=" + XianLiaoUtil.XL_AppID + "&client_secret=" + XianLiaoUtil.XL_AppSecret+ "&grant_type=authorization_code&code=" + code; 

							// 只记录接口地址，不记录密钥和授权码
							Log.i("xianliao", "SQ_getTokenByCode_url:" + tokenUrl.substring(0, tokenUrl.indexOf('?')));
							HttpPost request = new HttpPost(tokenUrl);
		                    List<NameValuePair> params = new ArrayList<NameValuePair>();
							try {
								Log.i("xianliao", "SQ_ready to get token by code(try catch)");
								request.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
								HttpResponse response = MyHttpClient.getNewHttpClient().execute(request);
								Log.i("xianliao_http_getStatusCode", "SQ_" + response.getStatusLine().getStatusCode() + "_getTokenByCode");
								return EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
							} catch (Exception e) {
								e.printStackTrace();
								Log.i("xianliao", "SQ_catch:" + e);
								return "";
							}
						}
						
						// Reads data.refresh_token from an earlier token response. If that parse
						// fails, refresh_token stays "" and the request is still built and sent.
						public String getTokenByRefresh(String res)
						{
							Log.i("xianliao_getTokenByRefresh", "SQ_getTokenByRefresh");
							String refresh_token = "";
							String tempdata = "";
							
							try {
								// Appending the data value to "" turns a nested object into its
								// JSON text so it can be parsed again; for example
								// {"data":{"refresh_token":"r"}} gives tempdata
								// {"refresh_token":"r"} and then "r".
								tempdata += new JSONObject(res).get("data");
								refresh_token = (String) new JSONObject(tempdata).get("refresh_token");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						
							
							String getTokenUrl
							= "https://ssgw.updrips.com/oauth2/accessToken?client_id=" + XianLiaoUtil.XL_AppID + "&client_secret=" + XianLiaoUtil.XL_AppSecret+ "&grant_type=refresh_token&refresh_token=" + refresh_token; 
							// 只记录接口地址，不记录密钥和刷新令牌
							Log.i("xianliao",  "SQ_getTokenByRefresh_url:" + getTokenUrl.substring(0, getTokenUrl.indexOf('?')));
							HttpPost request = new HttpPost(getTokenUrl);
		                    List<NameValuePair> params = new ArrayList<NameValuePair>();
							try {
								request.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
								HttpResponse response = MyHttpClient.getNewHttpClient().execute(request);
								Log.i("xianliao_http_getStatusCode", "SQ_" + response.getStatusLine().getStatusCode() + "_getTokenByRefresh");
								return EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
								
							} catch (Exception e) {
								e.printStackTrace();
								Log.i("XL_ERROR", "SQ_getTokenByRefreshError");
								return "";
							}
						}
						
						// Sends a GET with the access token in the query string and returns the
						// body only for HTTP 200; any other status or an exception returns "".
						public String getUserInfo(String access_token)
						{
							Log.i("xianliao_getUserInfo", "SQ_getUserInfo");
							String getUserInfoUrl
							= "https://ssgw.updrips.com/resource/user/getUserInfo?access_token=" + access_token;
							// 只记录接口地址，不记录访问令牌
							Log.i("xianliao", "SQ_getUserInfo_url:" + getUserInfoUrl.substring(0, getUserInfoUrl.indexOf('?')));
							try {
								HttpGet request = new HttpGet(getUserInfoUrl);
								HttpResponse response = MyHttpClient.getNewHttpClient().execute(request);
								Log.i("xianliao_http_getStatusCode", "SQ_" + response.getStatusLine().getStatusCode() + "_getUserInfo");
								if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
									return EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							return "";
						}
						
						// Takes a raw token response, whether it came from the code or from the
						// refresh token. It returns "" when err_code is nonzero or the JSON cannot
						// be parsed. Otherwise it reads data.access_token and returns the user
						// info body fetched with it.
						public String tryToGetUserInfo(String codeResult)
						{
							Log.i("xianliao_tryToGetUserInfo", "SQ_tryToGetUserInfo");
							// Catches the "" literal that the token step returns when its request
							// throws.
							if (codeResult == "")
							{
								Log.i("XL_ERROR", "SQ_getTokenByCodeError");
								return "";
							}
							else
							{
								// 返回内容含令牌，只记录长度
								Log.i("xianliao_http_strResult", "SQ_length:" + codeResult.length());
								
								String result_code = "";
								String result_msg = "";
								String result_data_string = "";
								String access_token = "";
								
								try {
									
									JSONObject code_result_json = new JSONObject(codeResult);
									// Appending err_code to "" gives a string that
									// Integer.parseInt reads back, so a numeric 0 becomes "0" and
									// then 0.
									result_code += code_result_json.get("err_code");
									result_msg = (String) code_result_json.get("err_msg");
									Log.i("XL_ERROR", "SQ_result_code:" + result_code + "  result_msg:" + result_msg);
									Log.i("-----compare-----", "SQ_" + (Integer.parseInt(result_code) != 0) + "");
									if (Integer.parseInt(result_code) != 0)
									{
										return "";
									}
									else
									{
										Log.i("result_data", "SQ_data received");
										result_data_string += code_result_json.get("data");
										access_token = (String) new JSONObject(result_data_string).get("access_token");
									}
								} catch (JSONException e) {
									e.printStackTrace();
									return "";
								}
								
								String userInfo = getUserInfo(access_token);
	
								return userInfo;
							}
						}
						
						// Returns the user info err_code as a string, or "" for the empty
						// sentinel. On a JSON error it returns whatever code was collected before
						// the error, which is "" if err_code was absent.
						public String getUserInfoCode(String userInfo)
						{
							Log.i("xianliao_getUserInfoCode", "SQ_getUserInfoCode");
							if (userInfo == "")
							{
								Log.i("XL_ERROR", "SQ_getUserInfoByTokenError");
								return "";
							}
							else
							{
								String userInfoCode = "";
								String userInfoMsg = "";
								try {
									JSONObject userInfo_json = new JSONObject(userInfo);
									userInfoCode += userInfo_json.get("err_code");
									userInfoMsg = (String) userInfo_json.get("err_msg");
									Log.i("XL_ERROR", "SQ_info_code:" + userInfoCode + "  info_msg:" + userInfoMsg);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
								return userInfoCode;
							}
						}

						// Reads data.nickName from the user info and stores it in XLNickName.txt.
						// A JSON error skips the write and only prints the stack trace.
						public void writeNickNameToText(String data)
						{
							ChineseMessage Cmsg = new ChineseMessage();
							String nickName = "";
							String strData = "";
							try {
								strData += new JSONObject(data).get("data");
								nickName = (String) new JSONObject(strData).get("nickName");
								Cmsg.write(nickName, "XLNickName");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						// Every failure after the code arrives is reported as this single
						// ERR_AFTERGETCODE login event.
						public void xlErrorAfterGetCode()
						{
							Log.i("XL_ERROR", "error after get code");
							RunJS("XL_LOGIN_MSG","{\'errMsg\':\'ERR_AFTERGETCODE\'}");
						}

	                    @Override  
	                    public void run() {
	                    	String codeResult = getTokenByCode(code);
							String userInfo = tryToGetUserInfo(codeResult);
							String userInfoCode = getUserInfoCode(userInfo);
							
							if (userInfoCode == "")
							{
								xlErrorAfterGetCode();
							}
							else
							{
								// 15: 令牌失效，用刷新令牌重试
								if (Integer.parseInt(userInfoCode) == 15)
								{
									String refreshTokenResult = getTokenByRefresh(codeResult);
									userInfo = tryToGetUserInfo(refreshTokenResult); 
									Log.i("userinfo", "SQ_" + userInfo);
									userInfoCode = getUserInfoCode(userInfo);
								}
								if ((userInfoCode != "") && (Integer.parseInt(userInfoCode) == 0))
								{
									writeNickNameToText(userInfo);
									String str;
									try {
										// Re-serialising here also rejects user info that is not
										// valid JSON, which sends the error event instead of a
										// broken JavaScript call.
										str = toJsObjectLiteral(userInfo);
									} catch (JSONException e) {
										e.printStackTrace();
										str = "";
									}
									if (str == "")
									{
										xlErrorAfterGetCode();
									}
									else
									{
			                    		RunJS("XL_USER_LOGIN",str);
									}
								}
								else
								{
									xlErrorAfterGetCode();
								}
							}
						}
                    }.setCode(code)); 
            worker.execute();  
    }  
    /**
     * U+2028 and U+2029 are legal inside JSON strings but end a line in older JavaScript source,
     * so escaping them keeps the literal that evalString receives intact.
     */
    private static String toJsObjectLiteral(String json) throws JSONException {
        return new JSONObject(json).toString()
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    /**
     * Runs the given Runnable on the AsyncTask background thread. There is no onPostExecute, so
     * the null result is ignored.
     */
    private class AsyncWork extends AsyncTask<Object, Object, Object> {  
          
        Runnable task;  
        public AsyncWork(Runnable task) {  
            this.task = task;  
        }  
          
        @Override  
        protected Object doInBackground(Object... params) {  
            task.run();  
            return null;  
        }  
          
    }
    
	/**
	 * The error code picks the message (ERR_SUCCESS, ERR_CANCEL or ERR_FAIL) and the response type
	 * picks the event, XL_LOGIN_MSG for the login type and XL_SHARE_MSG for any other type. Any
	 * other error code sends no event, but the activity still finishes.
	 */
	@Override
	public void onResp(BaseResp resp) {
		Log.i("xianliao", "Resp===============");
		Log.i("xianliao", "Resp:" + resp);
        switch (resp.errCode) {  
        case 0: // 成功
        	if (resp.getType() == 10002) // 登录授权
        	{
        		// This success event is sent before the token chain starts. The later
        		// XL_USER_LOGIN or ERR_AFTERGETCODE event arrives from the background thread.
        		RunJS("XL_LOGIN_MSG","{\'errMsg\':\'ERR_SUCCESS\'}");
        		// This cast relies on the type check above, because only login responses are read
        		// as SendAuth.Resp.
        		String code = ((SendAuth.Resp) resp).code;
        		Log.i("xianliao", "SQ_code received");
        		startAsyncWorkWithXLLoginSuccess(code);
        	}
        	else
        	{
        		RunJS("XL_SHARE_MSG","{\'errMsg\':\'ERR_SUCCESS\'}");
        	}
        	break;  
		case -2: // 用户取消
			if (resp.getType() == 10002)
        	{
				RunJS("XL_LOGIN_MSG","{\'errMsg\':\'ERR_CANCEL\'}");
        	}
			else
			{
				RunJS("XL_SHARE_MSG","{\'errMsg\':\'ERR_CANCEL\'}");
			}
			break;
      case -4: // 失败
        if (resp.getType() == 10002)
    	{
			RunJS("XL_LOGIN_MSG","{\'errMsg\':\'ERR_FAIL\'}");
    	}
		else
		{
			RunJS("XL_SHARE_MSG","{\'errMsg\':\'ERR_FAIL\'}");
		}
		break;
	}
        finish();
	}
	
	/**
	 * Builds cc.eventManager.dispatchCustomEvent('name', para) and evaluates it on the GL thread,
	 * where the Cocos2d-x JavaScript engine runs. eventPara is inserted as a raw JavaScript
	 * expression, so "{'errMsg':'ERR_CANCEL'}" becomes
	 * dispatchCustomEvent('XL_LOGIN_MSG',{'errMsg':'ERR_CANCEL'}).
	 */
	public void RunJS(final String eventName, final String eventPara)
	{
		Cocos2dxHelper.runOnGLThread(new Runnable()
		{
			String js = "";
			String para = "";
			@Override
			public void run() {
				
				Log.i("xianliao", "RunJS_js:" + js);
				Log.i("xianliao", "RunJS_para:" + para);
				Cocos2dxJavascriptJavaBridge.evalString("cc.eventManager.dispatchCustomEvent('" + js +"',"+ para +")");   
			}
			
			// Returns this so that the Runnable can be filled in and passed to runOnGLThread in
			// one expression.
			public Runnable setjs(String js,String para)
			{
				this.js = js;
				this.para = para;
				return this;
			}
		}.setjs(eventName,eventPara));
}
	
	/**
	 * An inner class that writes text to a .txt file under the Cocos2d-x writable path;
	 * FileOutputStream without append replaces any earlier content.
	 */
	public class ChineseMessage {
        /**
         *
         * @param message 要写入的文本
         * @param filePostName txt文件的文件名
         */
        public void write(String message, String filePostName) {
            FileOutputStream fout = null;
            DataOutputStream dos = null;
            try {
                fout = new FileOutputStream(Cocos2dxHelper.getCocos2dxWritablePath() + "/" + filePostName + ".txt");
                //注意这里编码格式为 "UTF-8"
                dos = new DataOutputStream(new BufferedOutputStream(fout));
                // DataOutputStream.write(byte[]) writes the bytes with no length prefix, so the
                // file holds plain UTF-8 text.
                byte[] mByte = message.getBytes("UTF-8");
                dos.write(mByte);
                dos.flush();
                dos.close();
                fout.close();
            } catch (Exception e) {
                Log.e("m", "file write error");
            }
        }
    }
}
