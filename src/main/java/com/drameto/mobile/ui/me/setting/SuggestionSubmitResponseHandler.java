/*
 * Handles the submit-suggestion response. On status "0" it appends a local Suggest built from the
 * input text, with the creation time in seconds, a last time of 0 and an empty reply. It then
 * refreshes the adapter, hides the empty view, disables pull-to-refresh, clears the input and
 * posts a scroll to the end. Other statuses show the server's msg.
 */
package com.drameto.mobile.ui.me.setting;

import android.view.View;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drameto.mobile.bean.Suggest;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

// 提交建议
final class SuggestionSubmitResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
    /**
     * Package-visible so ScrollToBottomRunnable can reach the activity through this handler.
     */
    final SuggesstionActivity activity;

    SuggestionSubmitResponseHandler(SuggesstionActivity suggestion) {
        super();
        this.activity = suggestion;

    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        LogUtil.e("FragmentSuggestion", "statusCode=" + statusCode + "HttpRequestRanking  onSuccess" + response);
        this.activity.dismissLoadingDialog();
        JSONObject result = JSONObject.parseObject(response);
        if (result.getString("status").equals(String.valueOf(0))) {
            this.activity.showToast("反馈成功");
            Suggest suggest = new Suggest();
            // The text is read before the field is cleared further down; reversing the order would
            // store an empty suggestion.
            suggest.setContent(this.activity.contentEdit.getText().toString());
            suggest.setCreatetime(System.currentTimeMillis() / 1000L);
            suggest.setLasttime(0L);
            suggest.setReply("");
            this.activity.suggestList.add(suggest);
            this.activity.adapter.notifyDataSetChanged();
            this.activity.emptyLayout.setVisibility(View.GONE);
            // DISABLED turns off both pull directions, so no further paging happens until the mode
            // is set again.
            this.activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
            this.activity.contentEdit.setText("");
            this.activity.listView.post(new ScrollToBottomRunnable(this));
        } else {
            this.activity.showToast(result.getString("msg"));
        }

    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        LogUtil.e("FragmentSuggestion", response + "===" + error.getMessage());
        this.activity.dismissLoadingDialog();
        this.activity.showToast("请求失败，请重试");
    }
}
