/*
 * Handles the reply to saving the personal signature. Status "0" shows the success toast and
 * returns RESULT_OK to the caller with the signature under "value" and type 5. It also copies the
 * signature into AppConfig.currentUser and finishes the screen. Other statuses show the server's
 * msg and keep the screen open; exceptions show the save-failed toast.
 */
package com.drameto.mobile.ui.me.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

class SignUpdateHandler extends TextHttpResponseHandler {

    private PersonalSignActivity activity;

    SignUpdateHandler(PersonalSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, final String response) {
        activity.dismissLoadingDialog();
        LogUtil.e("PersonDetailsActivity", "statusCode=" + statusCode
                + "  onSuccess" + response);
        if (AppHelper.isNotEmptyString(response)) {
            try {
                JSONObject json = JSONObject.parseObject(response);
                String status = json.getString("status");
                if (status.equals("0")) {

                    activity.showToast("修改成功");

                    // The intent only carries extras back through setResult and is never started,
                    // so the class named in it does not affect delivery.
                    Intent intent = new Intent(activity.getSelf(),
                            PersonalDetailsActivity.class);
                    intent.putExtra("value", activity.user.sign);
                    intent.putExtra("type", 5);
                    activity.setResult(Activity.RESULT_OK, intent);
                    // currentUser takes the same activity.user.sign value that was just returned
                    // to the caller.
                    AppConfig.currentUser.sign = activity.user.sign;
                    activity.finish();

                } else {
                    String msg = json.getString("msg");
                    activity.showToast(msg);
                    LogUtil.e("PersonDetailsActivity", "statusCode="
                            + statusCode + "  onSuccess" + response);
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.showToast("保存失败");
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          final String response, final Throwable e) {
        LogUtil.e("PersonDetailsActivity", "failure############" + response
                + "===" + e.getMessage());
        activity.showRequestFailedToast();
        activity.dismissLoadingDialog();
    }

}
