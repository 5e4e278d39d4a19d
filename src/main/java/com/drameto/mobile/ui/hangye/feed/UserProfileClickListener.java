/*
 * Click handler on a comment author. It opens PersonalDetailsActivity when the comment's uid
 * equals the current user's id, and OtherPersonActivity otherwise; either way the uid is passed as
 * the userid extra.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.content.Intent;
import android.view.View;

import com.drameto.mobile.R;
import com.drameto.mobile.bean.Comment;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.me.activity.OtherPersonActivity;
import com.drameto.mobile.ui.me.activity.PersonalDetailsActivity;

final class UserProfileClickListener implements View.OnClickListener {
	private CommentAdapter adapter;
	
	UserProfileClickListener(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// Here the R.id.tag_first tag holds a Comment, not an index.
		Comment comment = (Comment) v.getTag(R.id.tag_first);

		Intent intent = null;

		if (comment.uid.equals(AppConfig.currentUser.userid)) {
			intent = new Intent(adapter.context,
					PersonalDetailsActivity.class);
		} else {
			intent = new Intent(adapter.context,
					OtherPersonActivity.class);
			// Only OtherPersonActivity receives the leftValue label extra.
			intent.putExtra("leftValue", "发型详情");
		}

		intent.putExtra("userid", comment.uid);
		adapter.context.startActivity(intent);
	}
}
