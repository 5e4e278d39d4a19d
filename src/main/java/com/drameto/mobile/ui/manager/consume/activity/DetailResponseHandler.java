/*
 * Handles the response to the detail request. On success it hides the loading dialog, parses the
 * body as JSON, and passes the data string to showRemark when status is "0", or shows msg as a
 * toast otherwise. On failure it hides the dialog and shows a retry toast.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;
import com.ralnolio.api.AppHelper;

import org.apache.http.Header;

final class DetailResponseHandler extends TextHttpResponseHandler {

    private ConsumeDetailActivity activity;

    DetailResponseHandler(ConsumeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        LogUtil.i("onSuccess==statusCode=" + statusCode + "  onSuccess" + content);
        activity.dismissLoadingDialog();

        // An empty body only closes the dialog and shows nothing else.
        if (AppHelper.isNotEmptyString(content)) {
            JSONObject json = JSONObject.parseObject(content);
            if (json.getString("status").equals("0")) {
                activity.showRemark(json.getString("data"));
            } else {
                activity.showToast(json.getString("msg"));
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        LogUtil.i("failure############" + content + "===" + error.getMessage());
        activity.dismissLoadingDialog();
        activity.showToast("请求失败，请重试");
    }

}
