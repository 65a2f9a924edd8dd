/*
 * Receives the results of LiaoBei SDK actions (login, share and the two group actions), reports
 * each outcome to the Cocos2d-x JavaScript layer as a custom event, and then finishes the
 * activity. For a successful login, rsp passes the token code to startAsyncWorkWithLBLoginSuccess.
 * That method runs a chain on a background AsyncTask: it exchanges the code for an access token
 * over HTTP, dispatches the token to JS, fetches the user profile, saves the nickname to a text
 * file in the Cocos writable path, and dispatches the profile. RunJS posts every dispatch to the
 * GL thread, so the background chain can call it. The activity registers itself as the event
 * handler in onCreate and unregisters in onDestroy.
 */
package com.lorvilor.ppynmj.cxapi;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.lorvilor.util.LiaoBeiUtil;
import com.zenmeno.topcmm.liaobeilaunch.ILiaoBeiEventHandler;
import com.zenmeno.topcmm.liaobeilaunch.LiaoBeiHandlerActivity;
import com.zenmeno.topcmm.liaobeilaunch.entity.BaseLiaoBeiEntity;
import com.zenmeno.topcmm.liaobeilaunch.entity.LiaoBeiForwardEntity;
import com.zenmeno.topcmm.liaobeilaunch.entity.LiaoBeiLaunchEntity;
import com.zenmeno.topcmm.liaobeilaunch.util.LiaoBeiDefinition;
import com.zenmeno.topcmm.liaobeilaunch.util.LiaoBeiResultCode;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.javascript.MyHttpClient;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class CXEntryActivity extends LiaoBeiHandlerActivity implements ILiaoBeiEventHandler {

    /**
     * 广播内容
     */
    public static final int AUTH = LiaoBeiDefinition.LIAOBEI_ENTITY_TYPE_AUTH;         //登录的广播请求码
    public static final int SHARE = LiaoBeiDefinition.LIAOBEI_ENTITY_TYPE_SHARE;         // 分享内容的广播请求码
    public static final int RELEVANCE_GROUP = LiaoBeiDefinition.LIAOBEI_ENTITY_TYPE_RELEVANCE_GROUP; // 关联群组的广播请求码
    public static final int JOIN_GROUP = LiaoBeiDefinition.LIAOBEI_ENTITY_TYPE_JOIN_GROUP; // 加入关联群组的广播请求码

    /**
     * Runs the wrapped Runnable on the AsyncTask background thread and returns null. This keeps
     * the blocking HTTP calls of the login chain off the UI thread.
     */
    private class AsyncWork extends AsyncTask<Object,Object,Object>
    {
        Runnable task;

        public AsyncWork(Runnable task)
        {
            this.task = task;
        }

        @Override
        protected Object doInBackground(Object... objs)
        {
            this.task.run();
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        registerEventHandler(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventHandler(this);
    }

    /**
     * Dispatches a custom event named _js on the JS event manager. _para is pasted verbatim as the
     * argument expression, so it must be valid JavaScript source, such as an object literal. The
     * evaluation is posted to the GL thread, which is the thread the JS bridge evaluates on, so
     * any thread may call this.
     */
    public void RunJS(String _js, String _para)
    {
        Cocos2dxHelper.runOnGLThread(new Runnable()
        {
            String js, para;

            // setjs stores the arguments and returns this, so the Runnable can be built and handed
            // to runOnGLThread in one expression.
            public Runnable setjs(String _js, String _para)
            {
                js = _js;
                para = _para;
                return this;
            }

            public void run()
            {
                Log.i("weixin", "js:" + js);
                Log.i("weixin", "para:" + para);
                // Example: RunJS("LB_LOGIN_MSG", "{'errMsg':'ERR_CANCEL'}") evaluates
                // cc.eventManager.dispatchCustomEvent('LB_LOGIN_MSG',{'errMsg':'ERR_CANCEL'} ).
                Cocos2dxJavascriptJavaBridge.evalString("cc.eventManager.dispatchCustomEvent('" + this.js + "'," + this.para + " )");
            }
        }.setjs(_js, _para));
    }

    private static String toJsLiteral(JSONObject obj) {
        return obj.toString()
                .replace(String.valueOf((char) 0x2028), "\\u2028")
                .replace(String.valueOf((char) 0x2029), "\\u2029");
    }

    /**
     * Each step of the login chain returns an empty string on failure, and the next step passes
     * that through. A failed token request or profile request therefore ends in a single
     * LB_LOGIN_MSG ERR_AFTERGETCODE event.
     */
    public void startAsyncWorkWithLBLoginSuccess(String code){
        new AsyncWork(new Runnable(){
            String code;

            public Runnable setCode(String _code) {
                code = _code;
                return this;
            }

            // Exchanges the code for a token with a blocking GET. On status 200 it returns the
            // body decoded as UTF-8; on any other status or on an exception it returns the empty
            // string.
            public String getTokenByCode(String code){
                Log.i("liaobei_getTokenByCode", "SQ_getTokenByCode");
                String strResult = "";
                String url = "https://openapi.liaobe.cn/oauth2/token?client_id=" + LiaoBeiUtil.LB_Client_id
                        + "&client_secret=" + LiaoBeiUtil.LB_AppSecret
                        + "&code=" + code
                        + "&grant_type=authorization_code";
                // 不在日志中输出client_secret
                Log.i("liaobei", "SQ_getTokenByCode_url:https://openapi.liaobe.cn/oauth2/token?client_id=" + LiaoBeiUtil.LB_Client_id);
                try {
                    HttpGet getMethod = new HttpGet(url);
                    HttpResponse httpResponse = MyHttpClient.getNewHttpClient().execute(getMethod);
                    Log.i("liaobei_http_getTokenByCode", "SQ_" +
                            httpResponse.getStatusLine().getStatusCode()
                            + " _getTokenByCode");
                    if(httpResponse.getStatusLine().getStatusCode() != 200){
                        return strResult;
                    }else{
                        strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("liaobei", "SQ_catch:" + e);
                    return strResult;
                }
                return strResult;
            }

            // The openid is URL-encoded as UTF-8 for the query string, and the raw value is kept
            // if encoding throws. Like getTokenByCode, it returns the body on 200 and the empty
            // string otherwise.
            public String getUserInfo(String access_token, String openid){
                Log.i("liaobei_getUserInfo", "SQ_getUserInfo  openid == " + openid);
                String strResult = "";
                String Encode_openid = openid;
                try {
                    Encode_openid = URLEncoder.encode(openid,"UTF-8");
                    Log.i("liaobei_serverURL_Encode", Encode_openid);
                }catch (UnsupportedEncodingException e){
                    Log.i("liaobei_Encode_fail", "encode fail");
                    e.printStackTrace();
                }
                String url = "https://openapi.liaobe.cn/oauth2/userinfo?access_token=" + access_token
                        + "&openid=" + Encode_openid;
                // 不在日志中输出access_token
                Log.i("liaobei", "SQ_getUserInfo_url:https://openapi.liaobe.cn/oauth2/userinfo?openid=" + Encode_openid);
                try {
                    HttpGet getMethod = new HttpGet(url);
                    HttpResponse httpResponse = MyHttpClient.getNewHttpClient().execute(getMethod);
                    Log.i("liaobei_http_getStatusCode", "SQ_" +
                            httpResponse.getStatusLine().getStatusCode()
                            + "_getUserInfo");
                    if(httpResponse.getStatusLine().getStatusCode() != 200){
                        return strResult;
                    }else{
                        strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return strResult;
                }
                return strResult;
            }

            // Goes on only when the token response's result field is 0. It then sends MSG_LB_AUTH
            // (SUCCESS, access_token, open_id) before requesting the profile, so JS can get this
            // auth event even if the profile step later fails. It returns empty when the result is
            // nonzero, the body is not JSON, or access_token or openid is missing.
            public String tryToGetUserInfo(String strResult){
                Log.i("liaobei_tryToGetUserInfo", "SQ_tryToGetUserInfo");
                String userinfo = "";
                JSONObject jsonpass;
                int errCode;
                if(strResult == ""){
                    Log.i("liaobei_tryToGetUserInfo", "SQ_getTokenByCodeError");
                }else{
                    Log.i("liaobei_http_strResult", "SQ_token response received");
                    try {  //获取到token去加载用户信息
                        jsonpass = new JSONObject(strResult);
                        // The result is read through string concatenation so that the number 0 and
                        // the string "0" both parse to errCode 0.
                        errCode = Integer.parseInt( jsonpass.get("result") + "");
                        if(errCode != 0) {
                            return userinfo;
                        }
                        String result_access_token = (String)jsonpass.get("access_token");
                        String result_openid = (String)jsonpass.get("openid");
                        JSONObject authResult = new JSONObject();
                        authResult.put("result", "SUCCESS");
                        authResult.put("access_token", result_access_token);
                        authResult.put("open_id", result_openid);
                        String js = toJsLiteral(authResult);
                        RunJS("MSG_LB_AUTH", js);//回调auth
                        Log.i("liaobei_ result_openid ", result_openid);
                        userinfo = getUserInfo(result_access_token, result_openid);
                        Log.i("liaobei_ userinfo ", userinfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return userinfo;
            }

            // Returns the profile's result field as text, e.g. the number 0 becomes "0". It
            // returns empty if the profile is empty, is not JSON, or has no result field.
            public String getUserInfoCode(String userinfo){
                Log.i("liaobei_getUserInfoCode", "SQ_getUserInfoCode");
                String info_code = "";
                JSONObject jsonpass;
                if(userinfo == ""){
                    Log.i("liaobei_LB_ERROR", "SQ_getUserInfoByTokenError");
                }else{
                    try {
                        jsonpass = new JSONObject(userinfo);
                        info_code = jsonpass.get("result") + "";
                        Log.i("liaobei_LB_ERROR", "SQ_info_code:" + info_code);
                    }catch (JSONException e) {
                        e.printStackTrace();
                        return info_code;
                    }
                }
                return info_code;
            }

            // Stores the nickname in LBNickName.txt. If the nickname field is missing, the
            // JSONException is only printed and nothing is written.
            public void writeNickNameToText(String userinfo){
                JSONObject jsonpass;
                try {
                    jsonpass = new JSONObject(userinfo);
                    String nickname = (String)jsonpass.get("nickname");
                    ChineseMessage chineseMsg = new ChineseMessage();
                    chineseMsg.write(nickname,"LBNickName");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Reuses the LB_LOGIN_MSG event that rsp already fired with ERR_SUCCESS, so on this
            // path JS receives a second login message.
            public void lbErrorAfterGetCode(){
                Log.i("liaobei_LB_ERROR", "error after get code");
                String js = "{'errMsg':'ERR_AFTERGETCODE'}";
                RunJS("LB_LOGIN_MSG",js);
                return;
            }

            @Override
            public void run()
            {
                String strResult = getTokenByCode(code);
                String userinfo = tryToGetUserInfo(strResult);
                String info_code = getUserInfoCode(userinfo);
                Log.i("liaobei_info_code", "info_code == " + info_code);
                // An empty code means the token or profile step failed. A code other than 0 is a
                // server-reported error. Only 0 leads to the nickname save and the LB_USER_LOGIN
                // dispatch.
                if(info_code == ""){
                    lbErrorAfterGetCode();
                }else if(info_code != "" && Integer.parseInt(info_code) == 0){
                    writeNickNameToText(userinfo);
                    Log.i("liaobei_OK", "send userinfo == " + userinfo );
                    try {
                        // The profile is reparsed and reserialized through toJsLiteral so it is
                        // embedded as escaped JSON; if parsing fails, the error event is sent
                        // instead.
                        RunJS("LB_USER_LOGIN", toJsLiteral(new JSONObject(userinfo)));//回调登录结果
                    } catch (JSONException e) {
                        e.printStackTrace();
                        lbErrorAfterGetCode();
                    }
                }else{
                    lbErrorAfterGetCode();
                }
            }
        }.setCode(code)).execute();
    }

    /**
     * Handles the result returned through {@link ILiaoBeiEventHandler#rsp(BaseLiaoBeiEntity)}.
     */
    @Override
    public void rsp(BaseLiaoBeiEntity baseResp) {
        String info = "";

        // AUTH sends ERR_SUCCESS at once, before the token exchange has run, and then starts the
        // async chain. SHARE and the two group types each send their own success event. Any other
        // entity type sends nothing.
        if (baseResp.getResultCode() == LiaoBeiResultCode.SUCESS) {
            switch (baseResp.getEntityType()) {
                case AUTH://登录回调
                    String js = "{'errMsg':'ERR_SUCCESS'}";
                    RunJS("LB_LOGIN_MSG",js);

                    LiaoBeiLaunchEntity le = (LiaoBeiLaunchEntity) baseResp;
                    String code = le.getTokenCode();//拿到code去获取请求token
                    Log.i("liaobei", "SQ_code:" + code);
                    startAsyncWorkWithLBLoginSuccess(code);
                    info = "launch success,access code is:" + le.getTokenCode();
                    Log.i("liaobei", info);
                    break;

                case SHARE://分享的回调
                    String jsshare = "{'errMsg':'ERR_SUCCESS'}";
                    RunJS("LB_SHARE_MSG",jsshare);

                    LiaoBeiForwardEntity fe = (LiaoBeiForwardEntity)baseResp;
                    // A share result is reported as an image when an image URI is present,
                    // otherwise as text content.
                    if (fe.getImageUri() != null) {
                        info = "share image suc ,image is:" + fe.getImageUri().toString();
                    } else {
                        info = "share text suc,text is:" + fe.getTextContent().toString();
                    }
                    Log.i("liaobei", info);
                    break;

                case RELEVANCE_GROUP://群关联的回调
                    String jsrelevance = "{'result':'SUCCESS'}";
                    RunJS("MSG_LB_RELEVANCE_GROUP", jsrelevance);
                    break;

                case JOIN_GROUP://加入群组的回调
                    String jsjoin = "{'result':'SUCCESS'}";
                    RunJS("MSG_LB_JOIN_GROUP", jsjoin);
                    break;
            }

        }else{
            // Only the three cancel codes produce an event. Any other failure code reaches finish
            // without notifying JS.
            switch (baseResp.getResultCode()){

                case LiaoBeiResultCode.CANCEL_RELEVANCE_GROUP://群关联取消的回调

                    String jscancel = "{'result':'CANCEL'}";
                    RunJS("MSG_LB_RELEVANCE_GROUP", jscancel);
                    break;

                case LiaoBeiResultCode.CANCEL_SHARE://分享取消的回调

                    String jssharecancel = "{'errMsg':'ERR_CANCEL'}";
                    RunJS("LB_SHARE_MSG", jssharecancel);
                    Log.i("liaobei", "user cancel share");
                    break;

                case LiaoBeiResultCode.CANCEL_AUTH://登录取消的回调
                    String jsAuthFail = "{'errMsg':'ERR_CANCEL'}";
                    RunJS("LB_LOGIN_MSG", jsAuthFail);
                    Log.i("liaobei", "user cancel auth");
                    break;
            }
        }
        // Runs for every result, including those that sent no event. A login chain started above
        // keeps running on its own thread and reaches JS through the GL thread rather than through
        // this activity.
        finish();//关闭当前页面
    }

    /**
     * Writes str as UTF-8 bytes to <writable path>/<filename>.txt, replacing earlier content. Any
     * exception, including one from a null str, is caught and only logged.
     */
    public class ChineseMessage {
        public void write(String str,String filename){
            try{
                FileOutputStream outStream=new FileOutputStream(Cocos2dxHelper.getCocos2dxWritablePath()+"/"+filename+".txt");
                DataOutputStream out=new DataOutputStream(new BufferedOutputStream(outStream));
                out.write(str.getBytes("UTF-8"));
                out.flush();
                out.close();
                outStream.close();
            } catch (Exception e)
            {
                Log.e("m", "file write error");
            }
        }
    }
}
