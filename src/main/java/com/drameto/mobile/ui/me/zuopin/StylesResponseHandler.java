/*
 * Applies one page of the works list reply to the activity. The refreshing and loadingMore flags
 * decide whether items are appended or replaced. The handler also updates pageCount and the pull
 * mode, then shows either the list or the empty layout. While the list is empty, the header and
 * footer views move into their own containers, and they move back to the list once items appear.
 */
package com.drameto.mobile.ui.me.zuopin;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ralnolio.api.AppHelper;
import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.Tool;

import java.util.List;

import org.apache.http.Header;

/**
 * 类描述：获取我的作品列表事件处理
 * */
final class StylesResponseHandler extends TextHttpResponseHandler {

	private ZuoPinActivity activity;

	StylesResponseHandler(ZuoPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		LogUtil.e("ZuoPinActivity",
				"statusCode=" + statusCode + "  onSuccess" + content);
		activity.dismissLoadingDialog();
		activity.listView.onRefreshComplete();
		if (AppHelper.isNotEmptyString(content)) {
			JSONObject jsonObject = JSONObject.parseObject(content);
			// Any status other than "0" shows the server's msg and leaves items, page and the
			// flags unchanged.
			if (!jsonObject.getString("status").equals("0")) {
				activity.showToast(jsonObject.getString("msg"));
				LogUtil.e("ForgetPwdActivity",
						"statusCode=" + statusCode + "  onSuccess" + content);
			} else {
				List<FXQInfo> list = JSON.parseArray(jsonObject.getJSONArray(
						"data").toString(), FXQInfo.class);
				activity.pageCount = jsonObject.getIntValue("pages");
				// First load: neither flag is set, so the page is appended to the initially empty
				// list.
				if (!activity.loadingMore && !activity.refreshing && list != null) {
					activity.items.addAll(list);
				}
				if (activity.loadingMore) {
					if (list != null) {
						activity.items.addAll(list);
					}
					activity.loadingMore = false;
				}
				// On the last page, pulling up is turned off. For example, page 3 of 3 with items
				// toasts "all loaded", while a single page of results gives no toast.
				if (activity.page == activity.pageCount) {
					if (activity.items.size() > 0 && activity.page != 1) {
						activity.showToast("已加载全部");
					}
					activity.listView.setMode(Mode.PULL_FROM_START);
				} else {
					activity.listView.setMode(Mode.BOTH);
				}
				// A refresh replaces the whole list with page 1 and clears the flag; this runs
				// after the mode check, which uses the same page value.
				if (activity.refreshing) {
					activity.items.clear();
					if (list != null) {
						activity.items.addAll(list);
					}
					activity.refreshing = false;
				}
				if (activity.items.size() == 0) {
					// detach runs before each addView, because a view that still has a parent
					// cannot be added to another container.
					activity.listView.setAdapter(null);
					activity.listLayout.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
					detach(activity.headerView);
					activity.headerContainer.addView(activity.headerView);
					detach(activity.footerView);
					activity.footerContainer.addView(activity.footerView);
					
				} else {
					// Read before the next line hides emptyLayout, to learn whether the header has
					// to move back into the list.
					boolean wasEmpty = activity.emptyLayout.getVisibility() == View.VISIBLE;
					activity.listLayout.setVisibility(View.VISIBLE);
					activity.emptyLayout.setVisibility(View.GONE);
					if (activity.feedAdapter == null) {
						activity.feedAdapter = new FeedAdapter(activity,activity.items,activity.headerView);
						activity.listView.setAdapter(activity.feedAdapter);
					} else {
						activity.feedAdapter.setItems(activity.items);
						if (wasEmpty) {
							// The header sat in headerContainer, so it is detached and the adapter
							// is set again so the list rebuilds its rows with the header.
							detach(activity.headerView);
							activity.listView.setAdapter(activity.feedAdapter);
						}
					}
				}
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String content,
			Throwable error) {
		// Failure clears indicators and undoes a pending load-more; refreshing is left as it is.
		Tool.showToast(activity, "请求失败，请重试");
		activity.listView.onRefreshComplete();
		activity.dismissLoadingDialog();
		// Only load-more advanced page before the request, so only it is rolled back; for example,
		// page 3 returns to 2.
		if (activity.loadingMore) {
			activity.page--;
			activity.loadingMore = false;
		}
	}

	/**
	 * Removes the view from its parent if it has one; a view with no parent is left alone.
	 */
	private static void detach(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

}
