/*
 * Handles the text reply of a notice request made from FlashActivity. The body is parsed as JSON
 * with type, message, url and remark fields, and for types 1 to 3 it decides whether to call
 * showNoticeDialog. Type 1 compares remark with the running versionName, type 2 compares it with a
 * version remembered in shared preferences, and type 3 shows the notice every time. Failures and
 * empty bodies are only logged.
 */
package com.drameto.mobile.ui.login.flash;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SharePrefUtil;

import org.apache.http.Header;

/**
 * 承载Flash页面数据加载回调函数
 */
final class FlashInfoHandler extends TextHttpResponseHandler {

    private FlashActivity activity;

    FlashInfoHandler(FlashActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String content) {
        LogUtil.e("httpGetCalvilinInfo", "statusCode=" + statusCode
                + "  onSuccess" + content);
        // An empty or missing body ends here and no dialog is shown.
        if (!AppHelper.isNotEmptyString(content))
            return;
        try {
            JSONObject json = JSONObject.parseObject(content);
            int type = json.getIntValue("type");
            String message = json.getString("message");
            String url = json.getString("url");
            String remark = json.getString("remark");

            // Types other than 1, 2 and 3 fall through with nothing shown; that includes 0, which
            // getIntValue gives when the field is absent.
            switch (type) {
                case 1:
                case 2:
                case 3:

                    if (type == 1) {
                        if (!remark.equals(activity.versionName)) {
                            activity.showNoticeDialog(type, message, url, remark);
                        }
                    } else if (type == 2) {
                        // Saving remark before showing the dialog makes a type-2 notice appear
                        // once per remark: if a later reply carries remark "5" and "5" is already
                        // stored, it is skipped.
                        if (!remark.equals(SharePrefUtil
                                .getString(activity,
                                        "notifyVersion", "0"))) {
                            SharePrefUtil.saveString(activity, "notifyVersion",
                                    remark);
                            activity.showNoticeDialog(type, message, url, remark);
                        }
                    } else {
                        activity.showNoticeDialog(type, message, url, remark);
                    }

                    break;
            }

        } catch (Exception e) {
            // Any parse or lookup error is printed here and no dialog is shown.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String content,
                          Throwable error) {
        LogUtil.e("httpGetCalvilinInfo", "failure############" + content + "==="
                + error.getMessage());
    }
}
