/*
 * Integer result codes: 0 for success, small values for general failures, and a range from 40001
 * for authorization-parameter, token and user-cancel outcomes. Codes are compared as plain ints,
 * so each value must stay unique; gaps such as 3, 4, 40006 and 40015 are simply unassigned here.
 */
package com.zenmeno.topcmm.liaobeilaunch.util;

public class LiaoBeiResultCode {

    public static final int SUCESS = 0;                       //成功
    public static final int SYSTEM_ERROR  = 1;                    //系统错误

    public static final int PAREMETER_ERROR  = 2;                      //参数错误

    public static final int SEND_FREQUENCY_ERROR = 5;                      //发送频率超次

    /**
     * Codes 40001 to 40014 pair with OAuth-style parameter names such as response_type, grant_type
     * and refresh_token.
     */
    public static final int RESPONSE_TYPE_ERROR=40001;                        //response_type错误

    public static final int SCOPE_ERROR=40002;                       //scope错误

    public static final int GRANT_TYPE_ERROR  = 40003;                         //grant_type错误

    public static final int OPENID_ERROR=40004;                       //openid错误

    public static final int CLIENT_ID_ERROR=40005;                        //client_id错误

    public static final int ACCESS_TOKEN_ERROR =40007;                       //access_token错误

    public static final int CODE_ERROR=40008;                     //code错误

    public static final int REFRESH_TOKEN_ERROR=40009;                         //refresh_token错误

    public static final int CLIENT_SECRET_ERROR =40010;                         //client_secret错误

    public static final int ACCESS_TOKEN_TIMEOUT  = 40011;                         //access_token超时

    public static final int REFRESH_TOKEN_TIMEOUT  = 40012;                          //refresh_token超时

    public static final int CODE_TIMEOUT  = 40013;

    public static final int ILLEGAL_REQUEST  = 40014;

    public static final int NOT_AUTH  = 40016;

    public static final int CANCEL_AUTH  = 40017;// 用户取消授权

    public static final int APP_NOT_ALLOW  = 40018;// 应用未授权

    public static final int CANCEL_SHARE  = 40099;// 用户取消分享

    public static final int USER_BACK  = 40100; // 用户返回

    /**
     * The limit in its comment is the same figure as BitUtils.MAXBITMAPSIZE, 10485760 bytes.
     */
    public static final int BITMAPTOOBIG  = 40101;// Bitmap size too big the max is about 10 m

    public static final int CANCEL_RELEVANCE_GROUP  = 40102;// 用户取消关联
}
