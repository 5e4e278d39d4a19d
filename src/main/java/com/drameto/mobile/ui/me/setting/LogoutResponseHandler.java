/*
 * Handles the logout response. On status "0" it clears the saved session: it deletes the
 * serialized file, resets the islogin flag, nulls the current user, and removes the stored
 * password, user info and push ids. It then unbinds and stops push, opens the login screen and
 * finishes settings. Any other status shows the server's msg, and a network failure shows a toast
 * and dismisses the loading dialog.
 */
package com.drameto.mobile.ui.me.setting;

import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushManager;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.push.PushPrefs;
import com.drameto.mobile.ui.login.LoginActivity2;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SerializableUtil;
import com.drameto.mobile.utils.SharePrefUtil;

import com.ralnolio.api.AppHelper;

import org.apache.http.Header;

final class LogoutResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
    private SettingActivity activity;

    LogoutResponseHandler(SettingActivity setting) {
        super();
        this.activity = setting;

    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        LogUtil.e("HttpRequestPersonDetails", "statusCode=" + statusCode + "  onSuccess" + "   " + "getinfo" + response);
        this.activity.dismissLoadingDialog();
        // Parsing is not wrapped in try/catch here, so a body that is not a JSON object, or one
        // with no status, raises an exception from this callback after the dialog is already
        // dismissed.
        JSONObject result = JSONObject.parseObject(response);
        if (result.getString("status").equals(String.valueOf(0))) {
            this.activity.showToast("已退出");
            // Local session state is cleared before navigating, so the login screen opens with no
            // current user, no login flag and no stored credentials.
            SerializableUtil.deleteFile();
            SharePrefUtil.saveBoolean(this.activity.getSelf(), "islogin", false);
            AppConfig.currentUser = null;
            AppConfig.isLoggedIn = false;
            UILApplication.getInstance().removePreference("password");
            UILApplication.getInstance().removePreference("UserGlobalInfo");
            UILApplication.getInstance().removePreference("bPushUid");
            UILApplication.getInstance().removePreference("channelId");
            PushPrefs.setBindFlag(this.activity.getSelf(), false);
            PushManager.stopWork(this.activity.getSelf());
            this.activity.openActivity(LoginActivity2.class);
            this.activity.finish();
        } else {
            this.activity.showToast(result.getString("msg"));
        }

    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        LogUtil.e("HttpRequestPersonDetails", "failure############" + response + "===" + error.getMessage());
        // Uses the app-wide toast helper rather than the activity's own showToast.
        AppHelper.showToast("请求失败，请重试");
        this.activity.dismissLoadingDialog();
    }
}
