/*
 * Sends XG push broadcasts to the app's own package and checks what MessageReceiver does with each
 * type. A shown notification becomes a row in NotificationService's table, an UPDATE_LISTVIEW
 * broadcast and a toast. A click logs the custom "key" value, custom content that is not JSON logs
 * nothing, and a text message is toasted with its content. push builds the shared intent, and
 * broadcast sends it and drains the looper so the receiver has run before any assertion.
 */
package com.lorvilor.ppynmj.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.lorvilor.ppynmj.common.NotificationService;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.AppTestCase;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The push service's broadcasts, as the app's receiver takes them. */
public class MessageReceiverTest extends AppTestCase {

    private static Intent push(int type) {
        // setPackage limits delivery to this app's receivers. Message id 42, the title and the
        // content are fixed values that the assertions read back.
        return new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 42L)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "活动")
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "今晚八点开赛");
    }

    private static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // sendBroadcast only queues delivery; idle runs the receiver.
        idle();
    }

    private static List<String> customValuesLogged() {
        List<String> logged = new ArrayList<>();
        // Filtering by the receiver's tag and the message prefix keeps other log lines out of the
        // count.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MessageReceiver.LogTag)) {
            if (item.msg.startsWith("get custom value:")) {
                logged.add(item.msg);
            }
        }
        return logged;
    }

    @Test
    public void shownNotificationIsSavedAndTheListIsTold() {
        broadcast(push(XGPushBaseReceiver.TYPE_NOTIFICATION_SHOWED).putExtra(XGPushBaseReceiver.EXTRA_ACTIVITY, "Main"));
        Application application = RuntimeEnvironment.getApplication();
        // The query goes through the same singleton helper, so it reads the database the receiver
        // wrote to. A count of 1 means one shown notification stored exactly one row.
        try (Cursor row = NotificationService.getInstance(application).getReadableDatabase().rawQuery(
                "SELECT msg_id, title, content, activity FROM notification", null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals(42L, row.getLong(0));
            assertEquals("活动", row.getString(1));
            assertEquals("今晚八点开赛", row.getString(2));
            assertEquals("Main", row.getString(3));
        }
        // The broadcast is searched for among all recorded intents because the push itself is
        // recorded too.
        assertTrue(shadowOf(application).getBroadcastIntents().stream()
                .anyMatch(i -> "com.qq.xgdemo.activity.UPDATE_LISTVIEW".equals(i.getAction())));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您有1条新消息, 通知被展示"));
    }

    @Test
    public void clickReadsTheCustomKey() {
        // Custom content {"key":"room8001"} is logged as "get custom value:room8001", and with no
        // action type the toast reports the notification as opened.
        broadcast(push(XGPushBaseReceiver.TYPE_NOTIFICATION_CLICKED)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"key\":\"room8001\"}"));
        assertEquals(Arrays.asList("get custom value:room8001"), customValuesLogged());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("通知被打开 :"));
    }

    @Test
    public void customContentThatIsNotJsonIsPassedOver() {
        // Action type 2 makes the toast report the notification as cleared. The plain string
        // "room8001" gives no logged value and no exception reaches the test.
        broadcast(push(XGPushBaseReceiver.TYPE_NOTIFICATION_CLICKED)
                .putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 2L)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "room8001"));
        assertTrue(customValuesLogged().isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("通知被清除 :"));
    }

    @Test
    public void passThroughMessageIsShown() {
        // A pass-through text message is toasted with its content.
        broadcast(push(XGPushBaseReceiver.TYPE_TEXT_MESSAGE));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("收到消息:"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("今晚八点开赛"));
    }
}
