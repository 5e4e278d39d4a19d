/*
 * JSON handler for a send-verification-code request from RegisterActivity2. When the status is 0,
 * it switches the send button's background and starts a Timer that runs a CountdownTask. Both are
 * stored on the activity so that CountdownHandler and VerifyCodeResponseHandler can cancel them
 * later. Other statuses show the server's message, and a failed request shows a toast and then
 * defers to the superclass.
 */
package com.drameto.mobile.ui.login;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;

import java.util.Timer;

import org.apache.http.Header;
import org.json.JSONObject;

final class SendCodeResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    private RegisterActivity2 activity;
    SendCodeResponseHandler( RegisterActivity2 activity){
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String content,Throwable error) {
        activity.dismissLoadingDialog();
        AppHelper.showToast("发送失败，请重新发送");
        super.onFailure(statusCode, headers,content, error);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        activity.dismissLoadingDialog();
        // optInt returns 0 for a missing status, so such a response is treated as sent.
        int status = response.optInt("status");
        if (status == 0) {
            if (activity.type == 101 ) {
            	activity.sendCodeButton.setBackgroundResource(R.drawable.login_btn_selector);
                activity.timer = new Timer();
                activity.timerTask = new CountdownTask(activity);
                // With a delay and period of 1000 ms, the first tick fires one second after
                // success and the next ones follow every second.
                activity.timer.schedule(activity.timerTask, 1000 , 1000);
                activity.showToast("已发送验证码请查看");
            }else{
            	activity.sendCodeButton.setBackgroundResource(R.drawable.login_btn_selector);
                activity.timer = new Timer();
                activity.timerTask = new CountdownTask(activity);
                activity.timer.schedule(activity.timerTask, 1000 , 1000);
                activity.showToast("已发送验证码请查看");
            }
        }else {
            activity.showToast(response.optString("msg"));
        }
    }
}
