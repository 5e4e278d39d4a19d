/*
 * JSON handler for a verification-code check from RegisterActivity2, whose follow-up depends on
 * type. On status 0 with type 2 it stops the countdown and opens RegisterActivity with type "1"
 * and the trimmed phone as "value", then finishes this screen. On status 0 with any other type it
 * stops the countdown, shows buttonsLayout, clears both inputs, focuses the phone field and resets
 * the send button. Other statuses, and failed requests, dismiss the loading dialog and show a
 * toast.
 */
package com.drameto.mobile.ui.login;

import android.content.Intent;
import android.view.View;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;

import org.apache.http.Header;
import org.json.JSONObject;

final class VerifyCodeResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    private RegisterActivity2 activity;
    private final int type;
    VerifyCodeResponseHandler( RegisterActivity2 activity, int type){
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onFailure(int statusCode,Header[] headers,String content,Throwable error) {
        activity.dismissLoadingDialog();
        AppHelper.showToast("请求失败，请重新再试");
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        activity.dismissLoadingDialog();
        int status = response.optInt("status");
        if( status == 0 ){
            if (type == 2) {
                // timer is null when no code was sent or the countdown already reached zero, hence
                // the guard. timerTask is cancelled with it because both are set and cleared
                // together.
                if( activity.timer != null){
                    activity.timer.cancel();
                    activity.timerTask.cancel();
                    activity.timer = null;
                    activity.timerTask = null;
                }
                Intent intent = new Intent(activity.getSelf(), RegisterActivity.class);
                intent.putExtra("type","1");
                intent.putExtra("value", activity.phoneInput.getText().toString().trim());
                activity.startActivity(intent);
                activity.finish();
            }else{
            	activity.buttonsLayout.setVisibility(View.VISIBLE);
            	if( activity.timer != null){
            		activity.timer.cancel();
                    activity.timerTask.cancel();
                    activity.timer = null;
                    activity.timerTask = null;
                }
            	
                activity.phoneInput.setText("");
                activity.codeInput.setText("");
                activity.codeInput.clearFocus();
                activity.phoneInput.requestFocus();
                // The button gets the same idle text and background that CountdownHandler restores
                // at zero, so it looks ready to send again.
                activity.sendCodeButton.setText("点击发送验证码");
                activity.sendCodeButton.setBackgroundResource(R.drawable.login_btn_yellow_selector);
            }
        }else {
            AppHelper.showToast(response.optString("msg"));
        }
    }
}
