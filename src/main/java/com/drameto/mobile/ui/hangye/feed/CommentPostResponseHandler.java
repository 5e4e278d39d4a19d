/*
 * Handles the reply to posting a comment. On a "0" status it builds a local Comment from the
 * posted text and the current user and appends it. It then refreshes the adapter and reply count,
 * scrolls to the bottom and copies the list into AppConfig's shared state. On failure the typed
 * text is put back into the input.
 */
package com.drameto.mobile.ui.hangye.feed;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.bean.Comment;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class CommentPostResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
    final MFQDetailsActivity activity;
    /**
     * The posted comment text; onSuccess's parameter of the same name is the server reply and
     * hides this field, hence this.content below.
     */
    private final String content;
    private final String replyName;

    CommentPostResponseHandler(MFQDetailsActivity activity, String content, String replyName) {
        this.activity = activity;
        this.content = content;
        this.replyName = replyName;
    }

    @Override
    public final void onSuccess(int statusCode, String content) {
        LogUtil.e("FaXingQuanDetailsActivity", "statusCode=" + statusCode + "  onSuccess   getcommentlist" + content);
        activity.dismissLoadingDialog();
        JSONObject object = JSONObject.parseObject(content);

        if (!object.getString("status").equals("0")) {
            activity.showToast(object.getString("msg"));
        } else {
            activity.showToast("评论成功");
            Comment comment = new Comment();
            comment.comment = this.content;

            if (AppConfig.currentUser != null) {
                comment.nickname = AppConfig.currentUser.name;
                comment.uid = AppConfig.currentUser.userid;
                comment.photo = AppConfig.currentUser.photo;
                comment.sex = AppConfig.currentUser.sex;
            }

            // A non-null replyTarget marks the post as a reply, so the same text also fills reply,
            // with replyName as the name it answers.
            if (activity.replyTarget != null) {
                comment.reply = this.content;
                comment.replyname = replyName;
            }

            comment.createtime = System.currentTimeMillis() + "";
            comment.createtimecase = "刚刚";
            activity.comments.add(activity.comments.size(), comment);
            // Removes any "no comments" footer, since the list now holds at least one entry.
            activity.commentAdapter.setFooter((PopupLayout) null);
            activity.commentAdapter.setComments(activity.comments);
            activity.views.replyCountText.setText(activity.comments.size() + "");
            activity.commentAdapter.notifyDataSetChanged();
            // Posted to the list, so the scroll runs after the current UI work, once the new row
            // is in the adapter.
            activity.commentList.post(new ScrollToBottomRunnable(this));
            AppConfig.isRefreshing = true;
            // selectedPosition is the new count, e.g. 5 after appending to 4 comments, and
            // isRefreshing is the flag raised alongside it.
            AppConfig.selectedPosition = activity.comments.size();
            AppConfig.comments.clear();
            AppConfig.comments.addAll(activity.commentAdapter.messages);
            activity.commentInput.setText("");
            activity.commentInput.setHint("");
            // Clearing replyTarget makes the next post a plain comment again.
            activity.replyTarget = null;
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        LogUtil.e("FaXingQuanDetailsActivity", "failure############" + content + "===" + error.getMessage());
        activity.showToast("请求失败，请重试");
        activity.commentInput.setText(this.content);
        activity.dismissLoadingDialog();
    }
}
