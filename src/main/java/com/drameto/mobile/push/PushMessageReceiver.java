/*
 * Second FrontiaPushMessageReceiver, which handles bind results, pass-through messages and
 * notification taps without posting notifications of its own. A message whose custom "action"
 * equals one of the first six AppConfig.styleKeys sets the shared AppConfig.isReady flag. A tap
 * with such an action, or with one of four fixed yeji_ actions, opens TabMainActivity. Bind,
 * unbind and tag callbacks feed the same PushPrefs bind flag and logText as MyPushMessageReceiver,
 * while message and tap handling write only to LogUtil.
 */
package com.drameto.mobile.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *接收百度推送过来的消息
 */
public class PushMessageReceiver extends FrontiaPushMessageReceiver {
    /**
     * TAG to Log
     */
    private static String tag = PushMessageReceiver.class.getSimpleName();

    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        LogUtil.e(tag, responseString);
        LogUtil.e("---doopoo---", "responseString:" + responseString);

        // Unlike MyPushMessageReceiver, a successful bind stores only userId in the application
        // preferences, with no channel id and no "login" copy.
        if (errorCode == 0) {
            // 绑定成功
            PushPrefs.setBindFlag(context, true);
            UILApplication.getInstance().putPreference("bPushUid",userId);
        }
        appendLog(responseString);
    }

    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "pubsh message 透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        LogUtil.e(tag, messageString);

        if (!TextUtils.isEmpty(message)) {

            JSONObject customJson = null;
            try {
                JSONObject jsonObject = new JSONObject(message);
                // optString returns "" when custom_content is missing, and parsing "" throws
                // JSONException, so such a message only prints a trace.
                String customContent = jsonObject.optString("custom_content");
                customJson = new JSONObject(customContent);

                String myvalue = customJson.optString("action");
                // Only styleKeys indexes 0 to 5 are compared, so the array needs at least six
                // entries; a shorter one throws ArrayIndexOutOfBoundsException, which this
                // JSONException catch does not handle.
                if(myvalue.equals(AppConfig.styleKeys[0])||
                        myvalue.equals(AppConfig.styleKeys[1])||
                        myvalue.equals(AppConfig.styleKeys[2])||
                        myvalue.equals(AppConfig.styleKeys[3])||
                        myvalue.equals(AppConfig.styleKeys[4])||
                        myvalue.equals(AppConfig.styleKeys[5])){
                    // This receiver only ever sets isReady to true and never resets it.
                    AppConfig.isReady=true;
                }
                if (message.contains("pmsg")) {
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        LogUtil.e(tag, notifyString);

        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                // Both branches open the same TabMainActivity; the action only decides whether any
                // screen opens at all.
                String myvalue = customJson.optString("action");
                Intent intent = new Intent();
                if (myvalue.equals("yeji_ldk") || myvalue.equals("yeji_kck") || myvalue.equals("yeji_maipin")||myvalue.equals("yeji_guke")) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(context, TabMainActivity.class);
                }else if(myvalue.equals(AppConfig.styleKeys[0])||
                        myvalue.equals(AppConfig.styleKeys[1])||
                        myvalue.equals(AppConfig.styleKeys[2])||
                        myvalue.equals(AppConfig.styleKeys[3])||
                        myvalue.equals(AppConfig.styleKeys[4])||
                        myvalue.equals(AppConfig.styleKeys[5])){
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(context, TabMainActivity.class);
                }
                // NEW_TASK is required because startActivity is called from a receiver's Context.
                // An unknown action names no screen, and nothing is started.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.getComponent() != null)
                    context.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        // Tag results are only logged and change no stored state.
        Log.d(tag, responseString);
        appendLog(responseString);
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(tag, responseString);

        appendLog(responseString);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        // requestId is not included in this summary.
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d(tag, responseString);
        appendLog(responseString);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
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
     * Uses the same format as MyPushMessageReceiver.appendLog and rewrites the same
     * PushPrefs.logText, so entries from both receivers interleave in one log.
     */
    @SuppressLint("SimpleDateFormat")
    private static void appendLog(String text) {
        Log.d(tag, "updateContent");
        String logText = "" + PushPrefs.logText;
        if (!logText.equals("")) {
            logText += "\n";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
        logText += sdf.format(new Date());
        logText += ": ";
        logText += text;

        PushPrefs.logText = logText;

    }
}
