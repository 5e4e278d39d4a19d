package com.drameto.mobile.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.me.MeScreens;
import com.drameto.mobile.ui.message.activity.ChatActivity;

import org.junit.Test;

public class FocusedUsersActivityTest extends MeScreens {

	/** The users I follow; unfollowing one after the confirm dialog; a row opens the user. */
	@Test
	public void theUsersIFollowAreListedAndOneIsUnfollowed() throws Exception {
		knownUser("13800000001", "secret1");
		JSONObject a = otherUser("13800000002", "阿美", "2");
		JSONObject b = otherUser("13800000003", "阿强", "1");
		follows(me(), a);
		follows(me(), b);
		follows(b, me());

		FocusedUsersActivity focused = (FocusedUsersActivity) open(meTab(), R.id.ll_aboutme_myfocus);
		until("the list", () -> focused.adapter.getCount() == 2);
		View first = row(focused.adapter, 0);
		assertEquals("共2个用户", ((TextView) first.findViewById(R.id.chat_fragment_followed_label)).getText().toString());
		assertEquals("阿强", ((TextView) first.findViewById(R.id.chat_fragment_name)).getText().toString());
		assertEquals("1", focused.users.get(0).concerned);

		// 阿美 (row 1): unfollow, confirmed.
		row(focused.adapter, 1).findViewById(R.id.chat_fragment_follow).performClick();
		// The dialog field is set once the tap is handled, and waiting on it avoids reading an
		// older dialog.
		until("the confirm dialog", () -> focused.dialog != null);
		Dialog confirm = latestDialog();
		assertEquals("确定取消关注此人?", ((TextView) confirm.findViewById(R.id.tvLabel)).getText().toString());
		// tvValue is the confirming control of this dialog.
		confirm.findViewById(R.id.tvValue).performClick();
		untilToast("取消关注成功");
		// The unfollowed user drops out of the list, and my concerns rows fall from two to one.
		assertEquals(1, focused.adapter.getCount());
		assertEquals(1, backend.store.table("concerns").stream()
				.filter(r -> r.getString("userid").equals(me().getString("userid"))).count());

		// 阿强's row opens his page; its extra text opens a chat with him.
		row(focused.adapter, 0).findViewById(R.id.rv_like_avatar).performClick();
		OtherPersonActivity other = (OtherPersonActivity) next();
		assertEquals(b.getString("userid"), other.getIntent().getStringExtra("userid"));
		assertEquals("关注", other.getIntent().getStringExtra("leftValue"));
		row(focused.adapter, 0).findViewById(R.id.chat_fragment_extra_text).performClick();
		// started reads the next requested screen without building it, so only the intent and its
		// chatlist JSON are checked.
		Intent chat = started();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(b.getString("userid"), JSON.parseObject(chat.getStringExtra("chatlist")).getString("from"));
	}

	/** With nobody followed the list is empty and says so. */
	@Test
	public void nobodyFollowedShowsTheHint() throws Exception {
		FocusedUsersActivity focused = (FocusedUsersActivity) open(meTab(), R.id.ll_aboutme_myfocus);
		// Waits for an adapter to be set, which shows the answer has arrived even though no rows
		// came back.
		until("the answer", () -> focused.listView.getRefreshableView().getAdapter() != null);
		assertEquals(View.VISIBLE, focused.tipView.getVisibility());
		assertEquals("快去添加一些关注吧!", focused.tipView.getText().toString());
		// No row was chosen, so no user is selected.
		assertNull(focused.selectedUser);
	}
}
