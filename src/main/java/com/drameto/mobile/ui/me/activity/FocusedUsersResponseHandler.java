/*
 * Receives the text response of a fans page request and updates the owning activity's list. Both
 * success and failure first dismiss the loading dialog and end the pull-to-refresh state. A status
 * other than "0" shows the server's msg. On "0" the data array is parsed into FocusedUser objects,
 * and the activity's isLoading flag decides whether to append a page or rebuild the adapter.
 */
package com.drameto.mobile.ui.me.activity;

import android.view.View;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.bean.FocusedUser;
import com.drameto.mobile.ui.me.adapter.FocusedUserAdapter;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class FocusedUsersResponseHandler extends TextHttpResponseHandler {
    private FansUsersActivity activity;

    FocusedUsersResponseHandler(FansUsersActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onSuccess(int statusCode, String content) {
        LogUtil.e("FocusedUsersActivity", "statusCode=" + statusCode
                + "  onSuccess" + content);
        this.activity.dismissLoadingDialog();
        this.activity.listView.onRefreshComplete();

        // An empty body leaves the list as it was, with no toast.
        if (AppHelper.isNotEmptyString(content)) {
            JSONObject jsonObject = JSONObject.parseObject(content);
            if (!jsonObject.getString("status").equals("0")) {
                this.activity.showToast(jsonObject.getString("msg"));
                LogUtil.e("FocusedUsersActivity", "statusCode="
                        + statusCode + "  onSuccess" + content);
            } else {
                this.activity.users = JSON.parseArray(
                        jsonObject.getJSONArray("data").toString(),
                        FocusedUser.class);
                LogUtil.e("FocusedUsersActivity", "size="
                        + this.activity.users.size());

                // isLoading is set by a pull-up, so this branch appends the next page to the
                // existing adapter. It then clears the flag so another page can be requested.
                if (this.activity.isLoading) {
                    this.activity.adapter.addUsers(this.activity.users);
                    this.activity.isLoading = false;
                    this.activity.checkLastPage(jsonObject);
                } else {
                    // A first load or a pull-down builds a fresh adapter, which drops earlier
                    // pages. The response's count is passed to the adapter as concernCount.
                    int count = jsonObject.getIntValue("count");
                    this.activity.adapter = new FocusedUserAdapter(this.activity,
                            this.activity.users, this.activity.handler);
                    this.activity.adapter.concernCount = count;
                    this.activity.listView.setAdapter(this.activity.adapter);

                    // After this load the list accepts only pulls from the end, so further pages
                    // come through the append path above.
                    this.activity.listView.setMode(Mode.PULL_FROM_END);

                    // The tip view is updated only when the list is rebuilt: it shows when the new
                    // list is empty, and appended pages leave it as it was.
                    if (this.activity.users.size() == 0) {
                        this.activity.tipView.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.tipView.setVisibility(View.GONE);
                    }

                    this.activity.checkLastPage(jsonObject);
                }
            }

        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String content,
            Throwable error) {
        LogUtil.e("FocusedUsersActivity", "failure############"
                + content + "===" + error.getMessage());
        this.activity.dismissLoadingDialog();
        this.activity.listView.onRefreshComplete();
        // Clearing the flag here means a failed append does not block the next pull.
        this.activity.isLoading = false;
        AppHelper.showToast("请求失败，请重试");
    }
}
