/*
 * Handles a page of productions for the grid. The activity's loading flag, set by
 * ProductionRefreshListener, chooses the path. True appends the page for a pull-up load; false
 * replaces the whole list for a pull-down refresh or first load and builds the adapter on the
 * first reply. On a network failure the page counter steps back, so the next pull-up asks for the
 * same page again.
 */
package com.drameto.mobile.ui.me.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.bean.ShowProductionBean;
import com.drameto.mobile.ui.me.adapter.ProductionAdapter;
import com.drameto.mobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class ProductionListHandler extends TextHttpResponseHandler {

    private ShowProductionActivity activity;

    ProductionListHandler(ShowProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, final String response) {
        LogUtil.e(activity, "responseString = " + response);
        activity.dismissLoadingDialog();
        activity.gridView.onRefreshComplete();
        try {
            JSONObject json = JSONObject.parseObject(response);
            String status = json.getString("status");
            if (status.equals("0")) {
                // Read before the list so that a refresh can pass it to the adapter as
                // lastClickedId below.
                long systime = json.getLong("systime");

                List<ShowProductionBean> showProductions = JSON
                        .parseArray(json.getString("data"),
                                ShowProductionBean.class);
                // A page without data counts as an empty one.
                if (showProductions == null) {
                    showProductions = new ArrayList<ShowProductionBean>();
                }

                // Pull-up load. An empty page means the end was reached, so pull-up is turned off
                // and the no-more-data toast is shown; appending an empty page then changes
                // nothing.
                if (activity.loading) {
                    activity.dismissLoadingDialog();
                    activity.loading = false;
                    if (showProductions != null) {
                        if (showProductions.size() <= 0) {
                            activity.gridView.setMode(Mode.PULL_FROM_START);
                            activity.showToast("没有更多数据");
                        }
                    }
                    activity.productions.addAll(showProductions);
                    activity.adapter.notifyDataSetChanged();
                } else {
                    // Refresh: the same list object is emptied and refilled, and the adapter is
                    // created only once, on the first reply, with that list.
                    activity.productions.clear();
                    activity.productions.addAll(showProductions);
                    if (activity.adapter == null) {
                        activity.adapter = new ProductionAdapter(
                                activity.getSelf(), activity.productions, activity.handler);
                        activity.gridView.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.notifyDataSetChanged();
                    }
                    activity.adapter.lastClickedId = systime;
                    // Both pull directions are enabled first and then narrowed to pull-from-start
                    // when the list is empty; the empty-list toast and countText appear only in
                    // that case.
                    activity.gridView.setMode(Mode.BOTH);
                    if (activity.productions != null) {
                        if (activity.productions.size() <= 0) {
                            activity.gridView.setMode(Mode.PULL_FROM_START);
                            activity.showToast("暂无展示的作品");
                            activity.countText.setVisibility(View.VISIBLE);
                        } else {
                            activity.countText.setVisibility(View.GONE);
                        }
                    } else {
                        activity.countText.setVisibility(View.GONE);
                    }
                }

            } else {
                activity.dismissLoadingDialog();
                String msg = json.getString("msg");
                activity.showToast(msg);
                LogUtil.e("statusCode=" + statusCode + "  onSuccess"
                        + response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showRequestFailedToast();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          final String response, final Throwable e) {
        activity.showRequestFailedToast();
        activity.dismissLoadingDialog();
        activity.gridView.onRefreshComplete();
        // Undoes the page += 1 made before a pull-up request. After a pull-down sets page to 1, a
        // failure brings it to 0, and 0 is never lowered further.
        if (activity.page != 0) {
            activity.page -= 1;
        }
    }

}
