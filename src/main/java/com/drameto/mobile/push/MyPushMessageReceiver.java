/*
 * Handles callbacks from the push SDK through FrontiaPushMessageReceiver. A successful bind stores
 * the user and channel ids. Pass-through messages are parsed as JSON and routed by their custom
 * "action" either to chat refresh broadcasts or to system notifications, and notification taps
 * open the screen that matches the action. For chat messages it reads static state in ChatActivity
 * and ChatListActivity to decide whether an open screen can refresh itself instead of posting a
 * notification. The bind flag is kept in PushPrefs, and every callback ends by appending a
 * timestamped line to the shared PushPrefs.logText through appendLog.
 */
package com.drameto.mobile.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.dynamic.yuyue.activity.JourRemindListActivity;
import com.drameto.mobile.ui.dynamic.yuyue.activity.YuYueListActivity;
import com.drameto.mobile.ui.me.setting.SuggesstionActivity;
import com.drameto.mobile.ui.message.activity.ChatActivity;
import com.drameto.mobile.ui.message.activity.ChatListActivity;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.Tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver：
 * onBind处理绑定结果；
 * onMessage用来接收透传消息； onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调； onUnbind是解绑定的回调
 */
public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
    /**
     * TAG to Log
     */
    private static String tag = MyPushMessageReceiver.class.getSimpleName();

    /**
     * 绑定请求的结果回调。
     *
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        // The summary is built first so the same text goes to LogUtil now and to appendLog at the
        // end.
        String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        LogUtil.e("devlog##", responseString);
        // Only code 0 counts as a successful bind; on any other code nothing is stored, but the
        // attempt is still logged below.
        if (errorCode == 0) {
            // 绑定成功
            PushPrefs.setBindFlag(context, true);
            // The ids go into the application-wide preferences here, and userId is also written to
            // the "login" shared preferences below, so readers of either store get it.
            UILApplication.getInstance().putPreference("bPushUid", userId);
            UILApplication.getInstance().putPreference("channelId", channelId);
            // 保存百度推送id
            Tool.putSharePre(context, "login", "bPushUid", userId);
        }
        // Runs whatever errorCode was, so failed binds also appear in PushPrefs.logText.
        appendLog(responseString);
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        // Built before parsing so the raw payload is logged even when the JSON turns out to be
        // malformed.
        String messageString = "透传消息 message=\"" + message + "\" customContentString=" + customContentString;
        Log.d(tag, messageString);
        // An empty or null message skips all routing; only the log line is appended.
        if (!TextUtils.isEmpty(message)) {

            try {
                JSONObject jsonObject = new JSONObject(message);
                // getString throws JSONException when title, description or custom_content is
                // absent, which abandons routing for the whole message. The two odd-named locals
                // carry the pushed title and description text.
                String notification_builder_id = jsonObject.getString("title");
                String notification_basic_style = jsonObject.getString("description");

                // custom_content holds JSON as a string, so it is read as text and then parsed a
                // second time.
                JSONObject custom = new JSONObject(jsonObject.getString("custom_content"));
                // optString and optInt fall back to "" and 0 when keys are missing, so an absent
                // action matches no branch and an absent client compares as 0.
                String myvalue = custom.optString("action");
                String uid = custom.optString("from");
                final int client = custom.optInt("client");
                LogUtil.e("devlog", "myvalue#########" + myvalue + "uid##########" + uid);
                // For chat the code tries the open conversation first, then the open chat list,
                // and posts a notification only when neither screen is showing.
                if (myvalue.equals("pmsg")) {
                    Log.i("devlog", "isForeground#########" + ChatActivity.isChatVisible + "FROM##########" + ChatActivity.currentChatFrom.equals(uid));

                    // All three conditions must hold; for example, a message from the right sender
                    // with client 2 while the open chat has client 1 falls through to the list or
                    // notification path.
                    if (ChatActivity.isChatVisible && ChatActivity.currentChatFrom.equals(uid) && ChatActivity.currentChatClient == client) {
                        Log.i("devlog", "sendChatBroadcast#########");
                        // 本地广播同步更新聊天消息
                        Intent i = new Intent("com.calvilin.art.teacher.CHAT_ACTION");
                        // setPackage limits this implicit broadcast to receivers inside this app's
                        // own package.
                        i.setPackage(context.getPackageName());
                        context.sendBroadcast(i);
                    } else {
                        // 判断聊天列表是否显示, 通知聊天列表更新消息
                        if (ChatListActivity.isResumed) {
                            // 本地广播同步更新聊天消息列表
                            Intent i = new Intent("com.calvilin.art.teacher.CHAT_LIST_ACTION");
                            i.setPackage(context.getPackageName());
                            context.sendBroadcast(i);
                        } else {
                            // 产生通知
                            showNotification(context, "蜜豆美艺师", notification_basic_style, ChatListActivity.class);
                            // isReady is set only on the notification path, not when a visible
                            // chat or list takes the message.
                            AppConfig.isReady = true;

                            Intent intent1 = new Intent();
                            intent1.setAction("com.calvilin.art.teacher.push.sixin");

                            // The full raw JSON is forwarded as the "message" extra so the
                            // receiver can parse it itself.
                            intent1.putExtra("message", message);
                            intent1.setPackage(context.getPackageName());
                            context.sendBroadcast(intent1);
                        }
                    }
                } else if (myvalue.equals("yuyue")) {
                    // Each non-chat action posts a notification with the pushed title and
                    // description that opens a fixed activity; an unrecognized action posts
                    // nothing.
                    showNotification(context, notification_builder_id, notification_basic_style, YuYueListActivity.class);
                } else if (myvalue.equals("xingcheng")) {
                    showNotification(context, notification_builder_id, notification_basic_style, JourRemindListActivity.class);
                } else if (myvalue.equals("sugesstion")) {
                    showNotification(context, notification_builder_id, notification_basic_style, SuggesstionActivity.class);
                }
            } catch (JSONException e) {
                // Malformed JSON only prints a trace: no notification or broadcast is sent, but
                // appendLog below still runs.
                e.printStackTrace();
            }
        }
        appendLog(messageString);
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\"" + description + "\" customContent=" + customContentString;
        LogUtil.e(tag, notifyString);
        // Without custom content there is no action to route, so no screen opens.
        if (!TextUtils.isEmpty(customContentString)) {

            try {
                JSONObject custom = new JSONObject(customContentString);
                // A missing action yields "", which matches none of the branches and leaves the
                // Intent without a component.
                String myvalue = custom.optString("action");
                Intent intent = new Intent();
                if (myvalue.equals("yuyue")) {
                    // REORDER_TO_FRONT brings an existing instance of the target activity forward
                    // instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(context, YuYueListActivity.class);

                } else if (myvalue.equals("xingcheng")) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(context, JourRemindListActivity.class);
                } else if (myvalue.equals("sugesstion")) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(context, SuggesstionActivity.class);
                }
                // A receiver's Context is not an Activity, so startActivity needs NEW_TASK here.
                // An unknown action names no screen, and nothing is started.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.getComponent() != null)
                    context.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Runs even when the tap opened nothing or the JSON failed to parse.
        appendLog(notifyString);
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
            String requestId) {
        // Tag results are only logged; neither errorCode nor the tag lists change any stored
        // state.
        String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
                + failTags + " requestId=" + requestId;
        Log.d(tag, responseString);

        appendLog(responseString);
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
            String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
                + failTags + " requestId=" + requestId;
        Log.d(tag, responseString);

        appendLog(responseString);
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        // requestId is not included in this summary.
        String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
        Log.d(tag, responseString);

        appendLog(responseString);
    }

    /**
     * 解绑定的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示解绑定成功。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
        Log.d(tag, responseString);

        // 解绑定成功，设置未绑定flag，
        if (errorCode == 0) {
            // Only a successful unbind stores "not", so PushPrefs.isBound reports false
            // afterwards.
            PushPrefs.setBindFlag(context, false);
        }

        appendLog(responseString);
    }

    /**
     * Posts one system notification with the given title and text that opens cls when tapped. The
     * two odd-named parameters are passed as the title and content text to setLatestEventInfo.
     * Because each call uses ID 0, a new notification replaces the previous one instead of
     * stacking. The per-call action makes every Intent differ, so getActivity with request code 0
     * and FLAG_UPDATE_CURRENT yields a PendingIntent for this Intent rather than reusing an
     * earlier one.
     */
    private static void showNotification(Context context, String notification_builder_id, String notification_basic_style, Class cls) {
        // 获取系统服务NotificationManager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 设置属性值
        Notification notification = new Notification(R.drawable.notification_icon, null, System.currentTimeMillis());

        // 加上声音，震动，呼吸灯
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        // The LED settings take effect only through FLAG_SHOW_LIGHTS below; on and off periods of
        // 1000 ms make it blink once per two seconds.
        notification.ledARGB = 0xff00f0;
        notification.ledOffMS = 1000;
        notification.ledOnMS = 1000;

        // AUTO_CANCEL removes the notification when it is tapped; ONLY_ALERT_ONCE keeps sound and
        // vibration from repeating if the same notification is updated while still shown.
        notification.flags = notification.flags | Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL
                | Notification.FLAG_ONLY_ALERT_ONCE;

        // 建立打开指定Activity的Intent
        Intent intent = new Intent(context, cls);
        // 解决当一个进程中有多个Activity时需要加入的Flag
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 用当前时间作为action，使每次的Intent互不相同
        intent.setAction(String.valueOf(System.currentTimeMillis()));

        // 这里我们用到PendingIntent
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 通过setLatestEventInfo方法来定义提示信息
        notification.setLatestEventInfo(context, notification_builder_id, notification_basic_style, pIntent);

        // 这里先Cancel,再Notify达到覆盖之前同ID的通知
        notificationManager.cancel(0);
        // 这里的ID是任意固定值
        notificationManager.notify(0, notification);
    }

    /**
     * Appends one timestamped line to the process-wide static PushPrefs.logText, so the text lasts
     * only as long as the process. Example: with logText empty at 09:05:30, text "onUnbind
     * errorCode=0 requestId = r1" gives "09-05-30: onUnbind errorCode=0 requestId = r1"; a second
     * call adds "\n" and another such line.
     */
    @SuppressLint("SimpleDateFormat")
    private static void appendLog(String text) {
        Log.d(tag, "updateContent");
        String logText = "" + PushPrefs.logText;

        // The newline goes in only between entries, so the first entry has no leading blank line.
        if (!logText.equals("")) {
            logText += "\n";
        }

        // The timestamp holds hours, minutes and seconds with hyphens and carries no date.
        SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
        logText += sdf.format(new Date());
        logText += ": ";
        logText += text;

        PushPrefs.logText = logText;
    }

}
