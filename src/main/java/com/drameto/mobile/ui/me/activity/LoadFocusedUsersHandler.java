/*
 * Applies one page of followed users from the server to FocusedUsersActivity. On status 0, a
 * pull-up (marked by isLoading) appends the page to the adapter. A first load or pull-down instead
 * replaces the list with a new adapter. Both paths then call checkLastPage, and both callbacks
 * close the loading dialog and end the refresh indicator first.
 */
package com.drameto.mobile.ui.me.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.bean.FocusedUser;
import com.drameto.mobile.ui.me.adapter.FocusedUserAdapter;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

/**
 * 加载我关注的人
 */
final class LoadFocusedUsersHandler extends TextHttpResponseHandler {
    private FocusedUsersActivity activity;

    LoadFocusedUsersHandler(FocusedUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int
                                        statusCode, String
                                        content) {
        LogUtil.e("FocusedUsersActivity", "statusCode=" + statusCode + "  onSuccess" + content);
        activity.dismissLoadingDialog();
        activity.listView.onRefreshComplete();
        if (!AppHelper.isNotEmptyString(content)) {
            return;
        }
        JSONObject jsonobject = JSONObject.parseObject(content);
        String status = jsonobject.getString("status");
        if (!status.equals("0")) {
            activity.showToast(jsonobject.getString("msg"));
            LogUtil.e("FocusedUsersActivity", "statusCode=" + statusCode + "  onSuccess" + content);
        } else {
            // users holds only the page just received, not every row shown so far.
            activity.users = JSON.parseArray(jsonobject.getJSONArray("data").toString(), FocusedUser.class);
            LogUtil.e("FocusedUsersActivity", "size=" + activity.users.size());
            if (activity.isLoading) {
                activity.adapter.addUsers(activity.users);
                // Clearing isLoading here means the next response is treated as a fresh load
                // unless a pull-up sets it again.
                activity.isLoading = false;
                activity.checkLastPage(jsonobject);
            } else {
                int count = jsonobject.getIntValue("count");
                activity.adapter = new FocusedUserAdapter(activity, activity.users, activity.handler);
                // count from the response is stored only on a new adapter; the append path leaves
                // it as it was.
                activity.adapter.concernCount = count;
                activity.listView.setAdapter(activity.adapter);
                // After a fresh load, only pulling from the end is enabled, which RefreshListener
                // turns into a request for the next page.
                activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                if (activity.users.size() == 0) {
                    activity.tipView.setVisibility(View.VISIBLE);
                } else {
                    activity.tipView.setVisibility(View.GONE);
                }
                activity.checkLastPage(jsonobject);
            }
        }
    }

    /**
     * Failure callback. It toasts, closes the dialog and ends the refresh indicator, and the list
     * and paging state are left unchanged.
     */
    @Override
    public final void onFailure(
            int statusCode, Header[] headers,
            String s, Throwable throwable) {
        LogUtil.e("FocusedUsersActivity", "failure############" + s + "===" + throwable.getMessage());
        AppHelper.showToast("请求失败，请重试");
        activity.dismissLoadingDialog();
        // Paging is not undone: if moving from page 1 to 2 fails, page stays 2 and isLoading stays
        // true, so the next pull-up asks for page 3.
        activity.listView.onRefreshComplete();
    }
}
