/*
 * Handles the bind request's text response. It closes the loading dialog and parses the JSON; when
 * status is "0" it passes the data object to BindActivity.applyBindInfo, and otherwise it shows
 * the server's msg. If parsing or applying throws, a response whose data is the boolean false
 * counts as an unbind: it shows a toast and sets the current user's bindid to "0". Any other error
 * shows the request-failed toast.
 */
package com.drameto.mobile.ui.me.setting;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class BindResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
    private BindActivity activity;

    BindResponseHandler(BindActivity bindActivity) {
        super();
        this.activity = bindActivity;
    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        LogUtil.e("FragmentBossManager", "statusCode=" + statusCode + "  onSuccess" + "   " + "getcommentlist" + response);
        this.activity.dismissLoadingDialog();
        JSONObject result = null;

        try {
            result = JSONObject.parseObject(response);
            // Status is compared as a string. A missing status makes getString return null, and
            // the equals call then throws into the catch below.
            if (result.getString("status").equals(String.valueOf(0))) {
                BindActivity.applyBindInfo(this.activity, result.getJSONObject("data"));
            } else {
                this.activity.showToast(result.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // "data" may hold a boolean instead of an object
            if (isDataFalse(result)) {
                this.activity.showToast("您已经解绑收银");
                AppConfig.currentUser.bindid = "0";
            } else {
                this.activity.showRequestFailedToast();
            }
        }

    }

    /**
     * True only for a non-null result whose data field reads as Boolean false. A null data field
     * or an error while reading it yields false.
     */
    private static boolean isDataFalse(JSONObject result) {
        if (result == null) {
            return false;
        }
        try {
            return Boolean.FALSE.equals(result.getBoolean("data"));
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        LogUtil.e("FragmentBossManager", "failure############" + response + "===" + error.getMessage());
        this.activity.showToast("请求失败，请重试");
        this.activity.dismissLoadingDialog();
    }
}
