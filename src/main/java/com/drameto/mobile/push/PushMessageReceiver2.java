/*
 * Plain BroadcastReceiver that reads push-service intents straight from their extras. For a
 * notification-show intent it pulls the custom-content JSON out of the text of the "public_msg"
 * parcelable, or failing that out of the Bundle's own text. handleAction then sets
 * AppConfig.isReady when the action is one of the first six style keys, and the extracted JSON is
 * rebroadcast inside this app. For a pass-through message intent it forwards the raw message
 * string unless the string contains "pmsg".
 */
package com.drameto.mobile.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息接收器
 */
public class PushMessageReceiver2 extends BroadcastReceiver {
    private static String tag = PushMessageReceiver2.class.getSimpleName();

    /**
     * msg is already the extracted custom content, so "action" is read at its top level; empty
     * input or bad JSON leaves isReady unchanged.
     */
    private void handleAction(String msg){
        LogUtil.e(this,"msg = "+msg);
        if(!TextUtils.isEmpty(msg)){
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(msg);
                String myvalue = jsonObject.optString("action");
                if(myvalue.equals(AppConfig.styleKeys[0])||
                        myvalue.equals(AppConfig.styleKeys[1])||
                        myvalue.equals(AppConfig.styleKeys[2])||
                        myvalue.equals(AppConfig.styleKeys[3])||
                        myvalue.equals(AppConfig.styleKeys[4])||
                        myvalue.equals(AppConfig.styleKeys[5])){
                    AppConfig.isReady=true;
                }
                if (msg.contains("pmsg")) {
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e(tag,"intent = "+intent.getAction());
        if (intent.getAction().equals("com.baidu.android.pushservice.action.notification.SHOW")) {
            Bundle bundle = intent.getExtras();

            String dataContent = intent.getExtras().getString("extra_extra_custom_content");

            LogUtil.e(tag, "content=  " + dataContent);

            LogUtil.e(tag, "MyPushMessageReceiver notification.SHOW size=  " + bundle.size() + " string = " + bundle.toString());
            String key = "";
            String content = "";
            try {
                // If getParcelable returns null, toString throws, and that failure, like any other
                // here, switches to the Bundle-text fallback.
                key = bundle.getParcelable("public_msg").toString();
            } catch (Exception e) {
                e.printStackTrace();
                String pushMsg = bundle.toString();
                try {
                    // 从Bundle的字符串形式中截取自定义内容的json
                    String customPart = pushMsg.substring(pushMsg.indexOf("mCustomContent"), pushMsg.indexOf("mIntent"));
                    // Takes the text from the first "{" through the first "}", inclusive; for
                    // example, mCustomContent={"action":"a"}, mIntent yields {"action":"a"}, and a
                    // nested object would stop at its inner brace.
                    content = customPart.substring(customPart.indexOf("{"), customPart.indexOf("}") + 1);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
                handleAction(content);
            }

            if (AppHelper.isNotEmptyString(key)) {
                try {
                    // The same brace extraction runs on the parcelable's text; a failed extraction
                    // leaves content empty, which handleAction ignores.
                    content = key.substring(key.indexOf("{"), key.indexOf("}") + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    content = "";
                }
                handleAction(content);
            }
            // Sent on every path that reaches here, even with an empty content, so listeners can
            // receive an empty "msg".
            Intent data = new Intent("com.drameto.mobile.mfqhy.push");
            data.putExtra("msg", content);
            data.setPackage(context.getPackageName());
            context.sendBroadcast(data);
        } else if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
            String message = intent.getExtras().getString("message_string");

            LogUtil.e(tag, "onMessage: " + message);
            // Messages containing "pmsg" anywhere in the raw text are not forwarded; all others go
            // out as "msg".
            if (!message.contains("pmsg")) {
                Intent intent1 = new Intent("com.drameto.mobile.mfqhy.push.lkmg");
                intent1.putExtra("msg", message);
                intent1.setPackage(context.getPackageName());
                context.sendBroadcast(intent1);
            }
        }
    }

}
