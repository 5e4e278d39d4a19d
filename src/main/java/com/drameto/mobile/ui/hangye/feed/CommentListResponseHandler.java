/*
 * Handles one page of comments for the style detail screen. In append mode (hasMore, set by the
 * pull-up listener) the page is added to the list and the adapter is notified. Otherwise the list
 * is replaced and a new CommentAdapter is installed, with a header, the server time and, when
 * there are no comments, the empty footer. A cached details row, if one exists, gets the new
 * comments.
 */
package com.drameto.mobile.ui.hangye.feed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drameto.mobile.bean.Comment;
import com.drameto.mobile.database.details.DetailsDao;
import com.drameto.mobile.utils.LogUtil;

import java.util.List;

import org.apache.http.Header;

final class CommentListResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
	private MFQDetailsActivity activity;

	CommentListResponseHandler(MFQDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		LogUtil.e("FaXingQuanDetailsActivity", "statusCode=" + statusCode + "  onSuccess   getcommentlist" + content);
		activity.dismissLoadingDialog();
		activity.commentList.onRefreshComplete();
		JSONObject object = JSONObject.parseObject(content);

		if (!object.getString("status").equals("0")) {
			activity.showToast(object.getString("msg"));
		} else {
			List<Comment> list = JSON.parseArray(object.getJSONArray("data").toString(), Comment.class);
			long systime = object.getLong("systime");
			DetailsDao detailsDao = new DetailsDao(activity.getSelf());

			// The cache is only updated here, never inserted; MFQDetailsResponseHandler creates
			// the row.
			if (detailsDao.existsByStyleId(activity.style.id)) {
				activity.style.comments = list;
				// The systime goes in the second time slot and -1 in the first, the reverse of the
				// details handler.
				detailsDao.updateDetails(activity.style, -1L, systime);
			}
			detailsDao.close();

			LogUtil.e("FaXingQuanDetailsActivity", "size=" + list.size());
			String pages = object.getString("pages");

			if (activity.hasMore) {
				activity.comments.addAll(list);
				activity.hasMore = false;

				// Pages arrive as a string and are compared as text: with pages "3", a commentPage
				// of 3 or 4 disables pull-up.
				if (((activity.commentPage + "").equals(pages)) || ((activity.commentPage - 1 + "").equals(pages))) {
					activity.showToast("没有更多评论");
					activity.commentList.setMode(PullToRefreshBase.Mode.DISABLED);
				}

				activity.commentAdapter.notifyDataSetChanged();
			} else {
				activity.comments.clear();
				activity.comments.addAll(list);
				activity.commentAdapter = new CommentAdapter(activity.getSelf(), activity.comments, activity.uiHandler);
				activity.commentAdapter.currentTime = systime;

				// 当前没评论显示提示
				if (list.size() <= 0) {
					activity.commentAdapter.setFooter(activity.headerHolder);
				}

				activity.commentAdapter.setHeader(activity.views);
				activity.commentList.setAdapter(activity.commentAdapter);
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		LogUtil.e("FaXingQuanDetailsActivity", "failure############" + content + "===" + error.getMessage());
		activity.showToast("请求失败，请重试");
		activity.commentList.onRefreshComplete();
		activity.dismissLoadingDialog();

		// Rolls back the page just requested, e.g. 3 becomes 2, so the next pull-up asks for 3
		// again; page 1 is never lowered.
		if (activity.commentPage != 1) {
			--activity.commentPage;
		}
	}
}
