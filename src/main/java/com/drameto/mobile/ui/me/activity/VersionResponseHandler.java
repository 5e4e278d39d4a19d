/*
 * Reads the latest version from the server and stores it on the personal center as versionInfo.
 * isUpdate is set when the server's number is higher than the installed versionCode. The settings
 * listener later passes this object on.
 */
package com.drameto.mobile.ui.me.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.bean.flash.Versions;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class VersionResponseHandler extends TextHttpResponseHandler {

    private PersonalCenterActivity activity;

    VersionResponseHandler(PersonalCenterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String content) {

        LogUtil.e("HttpGetVersion", "statusCode=" + statusCode + "  onSuccess" + content);
        activity.dismissLoadingDialog();
        if (AppHelper.isNotEmptyString(content)) {
            JSONObject jsonObject = JSONObject.parseObject(content);
            // Assigned before the null check, so a reply without usable data clears any earlier
            // versionInfo.
            activity.versionInfo = JSON.parseObject(jsonObject.getString("data"), Versions.class);
            LogUtil.e("version", "version = " + activity.versionInfo);
            if (activity.versionInfo == null) {
                return;
            }
            if (AppHelper.isNotEmptyString(activity.versionInfo.number)) {
                int number = 0;
                try {
                    // The number must be a plain integer: "25" against versionCode 24 gives
                    // isUpdate true, while "2.5" fails to parse, falls back to versionCode,
                    // compares equal and gives false.
                    number = Integer.valueOf(activity.versionInfo.number);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    number = activity.versionCode;
                }
                if (number > activity.versionCode) { // 服务器有新版本更新
                    activity.versionInfo.isUpdate = true;
                } else {
                    activity.versionInfo.isUpdate = false;
                }
            } else
                activity.versionInfo.isUpdate = false;
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        LogUtil.e("HttpGetVersion", "failure############" + content + "===" + error.getMessage());
        // Failure leaves versionInfo untouched and only closes the dialog.
        activity.dismissLoadingDialog();
    }
}
