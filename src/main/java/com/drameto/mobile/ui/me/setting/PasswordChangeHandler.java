/*
 * Handles the edit-password response for EditPwdActivity. An empty body is only logged, apart from
 * dismissing the dialog. Otherwise status "0" saves activity.newPwd as the stored password, shows
 * a toast and finishes, while any other status shows msg. Parsing or field errors show a
 * modify-failed toast, and transport failures show the activity's request-failed toast.
 */
package com.drameto.mobile.ui.me.setting;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.utils.LogUtil;

import com.ralnolio.api.AppHelper;

import org.apache.http.Header;

// 确认修改密码Handler
final class PasswordChangeHandler extends com.loopj.android.http.TextHttpResponseHandler {
    private EditPwdActivity activity;

    PasswordChangeHandler(EditPwdActivity editPwd) {
        super();
        this.activity = editPwd;

    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        this.activity.dismissLoadingDialog();
        LogUtil.e("PersonDetailsActivity", "statusCode=" + statusCode + "  onSuccess" + response);
        JSONObject result;
        // With an empty body no toast is shown, so the user only sees the dialog close.
        if (AppHelper.isNotEmptyString(response)) {
            try {
                result = JSONObject.parseObject(response);
                if (result.getString("status").equals(String.valueOf(0))) {
                    // The saved value comes from the activity's newPwd field rather than from an
                    // input view.
                    UILApplication.getInstance().putPreference("password", this.activity.newPwd);
                    this.activity.showToast("修改成功");
                    this.activity.finish();
                } else {
                    this.activity.showToast(result.getString("msg"));
                    LogUtil.e("PersonDetailsActivity", "statusCode=" + statusCode + "  onSuccess" + response);
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.activity.showToast("修改失败");
            }
        }

    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        LogUtil.e("PersonDetailsActivity", "failure############" + response + "===" + error.getMessage());
        this.activity.showRequestFailedToast();
        this.activity.dismissLoadingDialog();
    }
}
