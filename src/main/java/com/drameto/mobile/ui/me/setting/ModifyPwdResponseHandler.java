/*
 * Handles the change-password response. On status "0" it saves the confirm-password field's text
 * as the stored password, shows a success toast and closes the screen. Otherwise it shows the
 * server's msg, and a network failure shows a retry toast.
 */
package com.drameto.mobile.ui.me.setting;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

// 确认修改密码
final class ModifyPwdResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
    private ModifyPWDActivity activity;

    ModifyPwdResponseHandler(ModifyPWDActivity modify) {
        super();
        this.activity = modify;

    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        LogUtil.i("modifyPwd==" + response);
        this.activity.dismissLoadingDialog();
        JSONObject result = JSONObject.parseObject(response);
        if (result.getString("status").equals(String.valueOf(0))) {
            // The password is read from the field when the response arrives, not captured when the
            // request was sent, so the field must still hold the submitted value.
            UILApplication.getInstance().putPreference("password", this.activity.confirmPwdInput.getText().toString());
            this.activity.showToast("修改成功");
            this.activity.finish();
        } else {
            this.activity.showToast(result.getString("msg"));
        }

    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        LogUtil.i("modifyPwd=onFailure=" + response);
        this.activity.dismissLoadingDialog();
        this.activity.showToast("请求失败，请重试");
    }
}
