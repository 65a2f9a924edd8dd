/*
 * Sets up XG push for the app in one call. init disables SDK debug output, enables Huawei debug,
 * supplies MiPush and Meizu app IDs and keys, and enables the other vendor channels. It then
 * registers the device with a callback that only logs the token or the error code, and finally
 * tags the device.
 */
package com.lorvilor.util;

import android.app.Activity;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class XinGeUtil {
	private static Activity _actInstance=null;//当前注册Activity
	
	/**
	 * 初始化函数
	 * @param instance
	 */
	public static void init(Activity instance) {
		_actInstance=instance;	
		XGPushConfig.enableDebug(_actInstance, false);
		XGPushConfig.setHuaweiDebug(true);
		
		XGPushConfig.getToken(_actInstance); 
		XGPushConfig.setMiPushAppId(_actInstance.getApplicationContext(),
	          "YOUR_MIPUSH_APP_ID");
	    XGPushConfig.setMiPushAppKey(_actInstance.getApplicationContext(), "YOUR_MIPUSH_APP_KEY");
	    XGPushConfig.setMzPushAppId(_actInstance, "YOUR_MZPUSH_APP_ID");
	    XGPushConfig.setMzPushAppKey(_actInstance, "YOUR_MZPUSH_APP_KEY");
        XGPushConfig.enableOtherPush(_actInstance.getApplicationContext(), true);	
		// The vendor settings above are all applied before this registration call; success and
		// failure are only logged, and nothing is passed on to the caller.
		XGPushManager.registerPush(_actInstance,
                new XGIOperateCallback() {
					
					@Override
					public void onSuccess(Object data, int flag) {
						Log.d("TPush", "注册成功，设备token为：" + data);
					}
					
					@Override
					public void onFail(Object data, int errCode, String msg) {
						Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
					}
				});
		XGPushConfig.getToken(_actInstance); 
		// The tag is set right after registerPush returns, without waiting for the callback.
		XGPushManager.setTag(_actInstance, "ppynmj");
		
	}
}
