/*
 * Drives another user's profile screen against the backend fake that MeScreens supplies. Each test
 * seeds users, follow links and works, then reaches the screen through pageOf by tapping the first
 * row of my fans list. It then clicks buttons and checks both the views and the backend's
 * "concerns" table. The follow state lives in page.userInfo.relations, so whether chat and the
 * remark name are allowed depends on which follow or unfollow clicks came before.
 */
package com.drameto.mobile.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.UserOther;
import com.drameto.mobile.ui.me.MeScreens;
import com.drameto.mobile.ui.me.zuopin.ZuoPinActivity;
import com.drameto.mobile.ui.message.activity.ChatActivity;

import org.junit.Test;

public class OtherPersonActivityTest extends MeScreens {

	/** Another user's page, opened from my fans list (that user follows me). */
	private OtherPersonActivity pageOf(JSONObject other) throws Exception {
		FansUsersActivity fans = (FansUsersActivity) open(meTab(), R.id.ll_aboutme_myfans);
		// The fans arrive asynchronously, and clicking row 0 of an empty adapter would fail.
		until("the fans", () -> fans.adapter.getCount() > 0);
		row(fans.adapter, 0).findViewById(R.id.rv_like_avatar).performClick();
		OtherPersonActivity page = (OtherPersonActivity) next();
		// The profile loads after the activity starts, and callers read userInfo at once, so this
		// waits for it.
		until("the page", () -> page.userInfo != null);
		return page;
	}

	/** The page shows the user; follow, chat, unfollow; the works row opens their works. */
	@Test
	public void anotherUsersPageFollowsChatsAndOpensTheWorks() throws Exception {
		knownUser("13800000001", "secret1");
		JSONObject b = otherUser("13800000003", "阿强", "1");
		follows(b, me());
		work(b, "一", "pic/1.jpg", 1420070400L, false);
		work(b, "二", "pic/2.jpg", 1420156800L, false);

		OtherPersonActivity page = pageOf(b);
		assertEquals("阿强", text(page, R.id.imageView_other_detail_featured_count));
		assertEquals("账号:13800000003", text(page, R.id.textView_common_follow_count));
		assertEquals("广东 深圳", text(page, R.id.imageView_other_detail_nickname));
		assertEquals("阿强的签名", text(page, R.id.textView_other_detail_like_count));
		// Two work() calls were seeded for this user, so two works come back.
		assertEquals(2, page.userInfo.zuopin.size());
		// two works: two thumbnails
		assertEquals(View.VISIBLE, page.findViewById(R.id.imageView_vip_other).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.imageView_sex_other).getVisibility());

		// Before following, chat is refused with a toast asking to follow the user, which is why
		// chat is tried both before and after the follow click.
		page.findViewById(R.id.btn_chat).performClick();
		untilToast("请关注该用户");

		// This one button toggles the follow: this first click follows, and the later click at the
		// unfollow step undoes it.
		page.findViewById(R.id.imageView_other_detail_add_follow).performClick();
		untilToast("操作成功");
		// concerned also reads "1", matching the follow seeded from this user to me with
		// follows(b, me()).
		assertEquals("1", page.userInfo.relations.concern);
		assertEquals("1", page.userInfo.relations.concerned);
		// Exactly one row keyed by my userid shows that the follow reached the backend and not
		// just the view.
		assertEquals(1, backend.store.table("concerns").stream()
				.filter(r -> r.getString("userid").equals(me().getString("userid"))).count());

		page.findViewById(R.id.btn_chat).performClick();
		Intent chat = started();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chatlist extra is a JSON string, and its name must be the other user's.
		assertEquals("阿强", JSON.parseObject(chat.getStringExtra("chatlist")).getString("name"));

		// A second click on the same button unfollows: concern drops back to "0" and my row leaves
		// the table.
		page.findViewById(R.id.imageView_other_detail_add_follow).performClick();
		untilToast("取消关注成功");
		assertEquals("0", page.userInfo.relations.concern);
		assertEquals(0, backend.store.table("concerns").stream()
				.filter(r -> r.getString("userid").equals(me().getString("userid"))).count());

		page.findViewById(R.id.layout_works_count).performClick();
		Intent works = started();
		assertEquals(ZuoPinActivity.class.getName(), works.getComponent().getClassName());
		assertEquals(b.getString("userid"), ((UserOther) works.getSerializableExtra("user")).userid);
	}

	/** A user with no works has no works row. */
	@Test
	public void noWorksNoWorksRow() throws Exception {
		knownUser("13800000001", "secret1");
		JSONObject b = otherUser("13800000003", "阿强", "1");
		follows(b, me());
		// No work() is seeded here, so the user has zero works and the row is hidden.
		OtherPersonActivity page = pageOf(b);
		assertEquals(View.GONE, page.findViewById(R.id.layout_works_count).getVisibility());
	}

	/** The remark name of a followed user is set in the dialog; unfollowed users get none. */
	@Test
	public void aRemarkNameIsSetInTheDialog() throws Exception {
		knownUser("13800000001", "secret1");
		JSONObject b = otherUser("13800000003", "阿强", "1");
		follows(b, me());
		OtherPersonActivity page = pageOf(b);
		page.findViewById(R.id.layout_length_community_follow_count).performClick();
		untilToast("请关注用户后进行备注名的设置");

		// This seeds the follow on the backend and flips the page's loaded relation by hand, so
		// the second click passes the follow check without reopening the page.
		follows(me(), b);
		page.userInfo.relations.concern = "1";
		page.findViewById(R.id.layout_length_community_follow_count).performClick();
		Dialog dialog = latestDialog();
		assertEquals("编辑备注名", text(dialog, R.id.action_button));
		((EditText) dialog.findViewById(R.id.name_input)).setText("强哥");
		// The click on dialog_title is what submits the typed name.
		dialog.findViewById(R.id.dialog_title).performClick();
		untilToast("成功");
		assertEquals("强哥", text(page, R.id.textView_community_follow_count));
		// The remark is stored on the follow row in the beizhuming field.
		assertTrue(backend.store.table("concerns").stream()
				.anyMatch(r -> "强哥".equals(r.getString("beizhuming"))));
	}

	/**
	 * It casts the view to TextView, so an id that names any other kind of view throws
	 * ClassCastException.
	 */
	private static String text(Dialog dialog, int id) {
		return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
	}
}
