/*
 * Tests the push receiver by sending it the broadcasts the push service would send: pass-through
 * messages, shown notifications and notification taps. Depending on the action and on which chat
 * screens are open, a message becomes a notification, a chat or chat-list refresh broadcast, or a
 * broadcast to the main tabs' receiver. Assertions read Robolectric's record of broadcasts,
 * started activities and active notifications. Binding at the tabs stores a push id that the next
 * login sends to the backend.
 */
package com.drameto.mobile.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushConstants;
import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.dynamic.yuyue.activity.JourRemindListActivity;
import com.drameto.mobile.ui.dynamic.yuyue.activity.YuYueListActivity;
import com.drameto.mobile.ui.message.activity.ChatActivity;
import com.drameto.mobile.ui.message.activity.ChatListActivity;
import com.drameto.mobile.utils.Tool;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Push: binding at the main tabs, messages routed to the chat or a notification, taps. */
public class MyPushMessageReceiverTest extends AppTestBase {

    @Before
    public void thePushKeyOfTheApp() throws Exception {
        // the push service's api key, as the manifest's meta-data "api_key" gives it
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        if (info.applicationInfo.metaData.getString("api_key") == null) {
            info.applicationInfo.metaData.putString("api_key", "test-api-key");
        }
        // These static flags outlive a test, so each test starts with the app not ready, no chat
        // open and the chat list not resumed.
        AppConfig.isReady = false;
        ChatActivity.isChatVisible = false;
        ChatListActivity.isResumed = false;
    }

    @Test
    public void theTabsBindThePushAndTheNextLoginSendsItsId() throws Exception {
        loginToTabs();
        // Idling lets the binding finish; the push id is then stored both in the app's preferences
        // and in the "login" preferences read through Tool.
        idle();
        String pushId = UILApplication.getInstance().getPreference("bPushUid");
        assertNotNull(pushId);
        assertNotNull(UILApplication.getInstance().getPreference("channelId"));
        assertEquals(pushId, Tool.getSharePreStr(app, "login", "bPushUid"));
        assertTrue(PushPrefs.isBound(app));

        // A second login sends the stored push id, which the backend keeps on the user as
        // baidupushid.
        login("13800000001", "secret1");
        assertEquals(pushId, backend.store.users.get(AppConfig.currentUser.userid).getString("baidupushid"));
    }

    @Test
    public void aPrivateMessageBecomesANotificationToTheChatList() throws Exception {
        // With no chat screen open, a private message becomes a notification whose tap opens the
        // chat list; the receiver also marks the app ready and rebroadcasts the text on the sixin
        // action.
        push(message("新消息", "小王：你好", "pmsg", "2001"));
        Notification shown = notifications().getActiveNotifications()[0].getNotification();
        // getSavedIntent reads the intent inside the notification's PendingIntent without firing
        // it.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ChatListActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(AppConfig.isReady);
        Intent sixin = lastBroadcast("com.calvilin.art.teacher.push.sixin");
        assertTrue(sixin.getStringExtra("message").contains("小王：你好"));
    }

    @Test
    public void aPrivateMessageRefreshesTheOpenChatOrChatList() throws Exception {
        loginToTabs();
        // While the chat list is open, a message is broadcast to it; the list is then paused so
        // the next push finds it not resumed.
        ActivityController<ChatListActivity> list = Robolectric.buildActivity(ChatListActivity.class).setup();
        push(message("新消息", "小王：你好", "pmsg", "2001"));
        assertNotNull(lastBroadcast("com.calvilin.art.teacher.CHAT_LIST_ACTION"));
        list.pause();

        JSONObject chatWith = new JSONObject();
        chatWith.put("from", "2001");
        chatWith.put("client", 1);
        chatWith.put("name", "小王");
        // A chat with sender 2001 on client 1 is opened, and a message from that same sender and
        // client goes to the chat broadcast with no notification.
        Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("chatlist", chatWith.toJSONString())).setup();
        JSONObject custom = new JSONObject();
        custom.put("action", "pmsg");
        custom.put("from", "2001");
        custom.put("client", 1);
        push(message("新消息", "小王：在吗", custom));
        assertNotNull(lastBroadcast("com.calvilin.art.teacher.CHAT_ACTION"));
        assertEquals(0, notifications().getActiveNotifications().length);
    }

    @Test
    public void remindersOpenTheirScreenFromTheNotificationOrItsTap() throws Exception {
        // An appointment message becomes a notification whose tap opens the appointment list.
        push(message("预约提醒", "王丽预约了明天10点", "yuyue", "0"));
        Notification shown = notifications().getActiveNotifications()[0].getNotification();
        assertEquals(YuYueListActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        JSONObject custom = new JSONObject();
        custom.put("action", "xingcheng");
        // A tap on a notification shown by the push service arrives as a click broadcast; action
        // xingcheng opens the itinerary reminder list with FLAG_ACTIVITY_NEW_TASK, which Android
        // requires when a start comes from outside an activity.
        app.sendBroadcast(new Intent(PushConstants.ACTION_RECEIVER_NOTIFICATION_CLICK)
                .setPackage(app.getPackageName())
                .putExtra(PushConstants.EXTRA_NOTIFICATION_TITLE, "行程提醒")
                .putExtra(PushConstants.EXTRA_NOTIFICATION_CONTENT, "下午3点 烫发")
                .putExtra(PushConstants.EXTRA_EXTRA, custom.toJSONString()));
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(JourRemindListActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // An unknown action starts nothing.
        custom.put("action", "unknown");
        app.sendBroadcast(new Intent(PushConstants.ACTION_RECEIVER_NOTIFICATION_CLICK)
                .setPackage(app.getPackageName())
                .putExtra(PushConstants.EXTRA_EXTRA, custom.toJSONString()));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void otherPushesReachTheMainTabs() throws Exception {
        Bundle shown = new Bundle();
        // The notification SHOW broadcast carries a PublicMsg parcel under "public_msg"; its
        // custom content, here an action from AppConfig.styleKeys, reaches the tabs unchanged and
        // marks the app ready.
        shown.putParcelable("public_msg", new PublicMsg("{\"action\":\"" + AppConfig.styleKeys[1] + "\"}"));
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.SHOW")
                .setPackage(app.getPackageName()).putExtras(shown));
        idle();
        Intent toTabs = lastBroadcast("com.drameto.mobile.mfqhy.push");
        assertEquals("{\"action\":\"" + AppConfig.styleKeys[1] + "\"}", toTabs.getStringExtra("msg"));
        assertTrue(AppConfig.isReady);
        assertTrue(reachesTheTabs(toTabs));

        // A message with action yeji_ldk is forwarded whole, on the lkmg action, to the same tabs
        // receiver.
        String yeji = message("业绩", "本月业绩已更新", "yeji_ldk", "0");
        push(yeji);
        Intent lkmg = lastBroadcast("com.drameto.mobile.mfqhy.push.lkmg");
        assertEquals(yeji, lkmg.getStringExtra("msg"));
        assertTrue(reachesTheTabs(lkmg));

        // Only broadcasts sent after this point are checked: a private message must not go out on
        // the lkmg action.
        int before = shadowOf(app).getBroadcastIntents().size();
        push(message("新消息", "你好", "pmsg", "2001"));
        for (Intent sent : shadowOf(app).getBroadcastIntents().subList(before, shadowOf(app).getBroadcastIntents().size())) {
            assertFalse("com.drameto.mobile.mfqhy.push.lkmg".equals(sent.getAction()));
        }
    }

    private boolean reachesTheTabs(Intent broadcast) {
        // getReceiversForIntent lists the receivers registered for that broadcast; finding the
        // tabs' DontTaiReceiver among them shows the main tabs would hear it.
        for (android.content.BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(broadcast)) {
            if (receiver instanceof TabMainActivity.DontTaiReceiver) {
                return true;
            }
        }
        return false;
    }

    private static String message(String title, String description, String action, String from) {
        JSONObject custom = new JSONObject();
        custom.put("action", action);
        custom.put("from", from);
        return message(title, description, custom);
    }

    private static String message(String title, String description, JSONObject custom) {
        // JSONObject(true) keeps insertion order, so the text reads title, description,
        // custom_content; custom_content is nested as a JSON string, not an object.
        JSONObject message = new JSONObject(true);
        message.put("title", title);
        message.put("description", description);
        message.put("custom_content", custom.toJSONString());
        return message.toJSONString();
    }

    /** A pass-through message from the push service, as it broadcasts it to the app. */
    private void push(String message) {
        // setPackage keeps the broadcast to this app's receivers, and idling afterwards lets the
        // receiver run before the test looks.
        app.sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, message));
        idle();
    }

    private Intent lastBroadcast(String action) {
        // The copy is searched from the end, so the newest broadcast with that action wins; null
        // when none was sent.
        List<Intent> sent = new ArrayList<Intent>(shadowOf(app).getBroadcastIntents());
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The push service's parcel for a shown notification; its text carries the custom content. */
    static final class PublicMsg implements Parcelable {
        /**
         * The custom content appears in toString in the push service's "PublicMsg
         * [mCustomContent=..., mTitle=...]" form, and only that string is written to a parcel.
         */
        private final String customContent;

        PublicMsg(String customContent) {
            this.customContent = customContent;
        }

        @Override
        public String toString() {
            return "PublicMsg [mCustomContent=" + customContent + ", mTitle=提醒]";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(customContent);
        }
    }
}
