/*
 * Handles the feedback-list response. Both paths dismiss the loading dialog and end the
 * pull-to-refresh state. On status "0" the raw response string goes to parseFeedbackList;
 * otherwise the server's msg is shown, and a network failure shows a retry toast.
 */
package com.drameto.mobile.ui.me.setting;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class SuggestionListResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
    private SuggesstionActivity activity;

    SuggestionListResponseHandler(SuggesstionActivity suggestion) {
        super();
        this.activity = suggestion;

    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        LogUtil.e("FragmentSuggestion", "statusCode=" + statusCode + "HttpRequestRanking  onSuccess" + response);
        this.activity.dismissLoadingDialog();
        // Refresh is completed before parsing, so the list leaves its refreshing state even if
        // parsing throws.
        this.activity.listView.onRefreshComplete();
        JSONObject result = JSONObject.parseObject(response);
        if (result.getString("status").equals(String.valueOf(0))) {
            this.activity.parseFeedbackList(response);
        } else {
            this.activity.showToast(result.getString("msg"));
        }

    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        LogUtil.e("FragmentSuggestion", response + "===" + error.getMessage());
        this.activity.dismissLoadingDialog();
        this.activity.showToast("请求失败，请重试");
        this.activity.listView.onRefreshComplete();
    }
}
