/*
 * Handles push-service callbacks (register, unregister, tag set and delete, notification shown,
 * notification clicked or cleared, and pass-through text messages) by logging and toasting a
 * summary of each. Only the shown-notification callback does more: it copies the notification into
 * an XGNotification, stamps it with the current time, saves it through NotificationService and
 * broadcasts the intent held in the intent field. The click and text callbacks also read an
 * optional key from the custom JSON content, but only log its value.
 */
package com.lorvilor.ppynmj.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lorvilor.ppynmj.common.NotificationService;
import com.lorvilor.ppynmj.po.XGNotification;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
    // Log
    public static final String LogTag = "TPushReceiver";

    /**
     * A single Intent carrying only its action string; it is reused for every broadcast this
     * receiver sends.
     */
    private Intent intent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

    // 通知展示
    @Override
    public void onNotifactionShowedResult(Context context,
            XGPushShowedResult notifiShowedRlt) {
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        NotificationService notificationService = NotificationService.getInstance(context);
        XGNotification msg = new XGNotification();
        msg.setMsg_id(notifiShowedRlt.getMsgId());
        msg.setTitle(notifiShowedRlt.getTitle());
        msg.setContent(notifiShowedRlt.getContent());
        msg.setNotificationActionType(notifiShowedRlt.getNotificationActionType());
        msg.setActivity(notifiShowedRlt.getActivity());

        // The timestamp is the device clock at callback time, in the default time zone, formatted
        // as year-month-day and 24-hour hour:minute:second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        msg.setUpdate_time(sdf.format(Calendar.getInstance().getTime()));
        // The save happens before the broadcast, so anything reacting to the intent by reading
        // from NotificationService can already see the new entry.
        notificationService.save(msg);       
        context.sendBroadcast(intent);

        show(context, "您有1条新消息, " + "通知被展示 ， " + notifiShowedRlt.toString());
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // In each result callback an errorCode of 0 means success; any other value is appended to
        // the message text.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);
    }

    // 通知点击或清除回调
    @Override
    public void onNotifactionClickedResult(Context context,
            XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Action types other than clicked or deleted leave text empty, so the final log line and
        // toast are empty.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }
        // This toast shows the whole result object; a second toast with text follows at the end,
        // so each click or clear shows two toasts.
        show(context, "广播接收到通知被点击:" + message.toString());
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Custom content is optional JSON. Only its key field is read, and only for logging;
        // malformed JSON is caught and printed.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // key为前台配置的key
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(LogTag, text);
        show(context, text);
    }

    @Override
    public void onRegisterResult(Context context, int errorCode,
            XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);
    }

    // 消息透传
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Same custom-content handling as the click callback.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // key为前台配置的key
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(LogTag, text);
        show(context, text);
    }

    /**
     * Shows the text as a short toast.
     */
    private void show(Context context, String text) {
        // Every callback that gets past its checks ends here, so each push event appears as a
        // short toast as well as a log line.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

}
