/*
 * Tests for DongTaiMeiFaQuanActivity, reached from the left button of the circle tab's title bar.
 * commentsOnMyPost seeds one post of the stylist's with two unread comments from a second user,
 * built by comment. The commenter field is shared between those two methods, so commentsOnMyPost
 * must set it before comment runs. The tests check the order and wording of the notices, the
 * screens a notice opens, the notice that goes once its post is opened, clearing through the
 * dialog, and what is kept for the next visit.
 */
package com.drameto.mobile.ui.dynamic.mfq;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.dynamic.DynamicTestBase;
import com.drameto.mobile.ui.hangye.feed.MFQDetailsActivity;
import com.drameto.mobile.ui.hangye.feed.MeiFaQuanActivity;
import com.drameto.mobile.ui.me.activity.OtherPersonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The comments others made on the stylist's posts, from the circle tab's title bar. */
public class DongTaiMeiFaQuanActivityTest extends DynamicTestBase {

	/**
	 * Set in commentsOnMyPost and read by comment and the assertions.
	 */
	private JSONObject commenter;

	/** A post of the stylist's with two comments of another user, one a reply. */
	private void commentsOnMyPost() throws Exception {
		// Gives the commenter a name and sex, so the notice rows can show them.
		commenter = knownUser("13800000004", "secret4");
		commenter.put("name", "阿峰");
		commenter.put("sex", "1");
		synchronized (backend.store) {
			JSONObject post = new JSONObject(true);
			post.put("id", "7001");
			post.put("userid", user.getString("userid"));
			post.put("stylephoto", backend.url() + "/pic/7001.jpg");
			backend.store.table("posts").add(post);
			long now = System.currentTimeMillis() / 1000;
			// The first comment is plain and two minutes old. The second is one minute old and
			// replies to the stylist, carrying the stylist's userid and name.
			backend.store.table("comments").add(comment("7002", "发型真好看", "", "", now - 120));
			backend.store.table("comments").add(comment("7003", "在哪家店做的", user.getString("userid"),
					user.getString("name"), now - 60));
		}
	}

	private JSONObject comment(String id, String text, String reply, String replyname, long time) {
		JSONObject comment = new JSONObject(true);
		comment.put("id", id);
		comment.put("styleid", "7001");
		comment.put("uid", commenter.getString("userid"));
		comment.put("comment", text);
		comment.put("reply", reply);
		comment.put("replyname", replyname);
		// createtime is stored as a string of seconds.
		comment.put("createtime", String.valueOf(time));
		comment.put("read", "0");
		return comment;
	}

	/** The circle tab, its title bar's left button: the comment notices. */
	private DongTaiMeiFaQuanActivity open(TabMainActivity tabs) throws Exception {
		// Switches to the circle tab and gets its controller; answer() lets the tab's requests
		// complete before the title-bar button is tapped.
		ActivityController<MeiFaQuanActivity> circle = openTab(tabs, R.id.tab_hangye_1, "hangye",
				MeiFaQuanActivity.class);
		answer();
		circle.get().findViewById(R.id.btn_left).performClick();
		DongTaiMeiFaQuanActivity notices = nextScreen(DongTaiMeiFaQuanActivity.class);
		answer();
		return notices;
	}

	private static View row(DongTaiMeiFaQuanActivity notices, int position) {
		return notices.adapter.getView(position, null, notices.listView.getRefreshableView());
	}

	@Test
	public void noticesShowOpenAndStayForTheNextVisit() throws Exception {
		TabMainActivity tabs = loginBound(true);
		commentsOnMyPost();
		DongTaiMeiFaQuanActivity notices = open(tabs);
		// The title bar opens the notices with a styleid of "0".
		assertEquals("0", lastIntent.getStringExtra("styleid"));
		assertEquals(2, notices.dataList.size());
		// The newer comment comes first, so row 0 is the reply, shown as "回复" plus the reply name,
		// a colon and the text.
		View reply = row(notices, 0);
		assertEquals("阿峰", text(reply.findViewById(R.id.dynamic_name)));
		assertEquals("回复小美:在哪家店做的", text(reply.findViewById(R.id.content)));
		assertEquals("发型真好看", text(row(notices, 1).findViewById(R.id.content)));
		assertEquals(View.GONE, notices.emptyView.getVisibility());

		// the commenter's profile
		row(notices, 0).findViewById(R.id.face_dt).performClick();
		Intent profile = opened();
		assertEquals(OtherPersonActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(commenter.getString("userid"), profile.getStringExtra("userid"));
		assertEquals("评论", profile.getStringExtra("leftValue"));

		// the post; its notice goes
		row(notices, 1).findViewById(R.id.fmq_pic).performClick();
		Intent post = opened();
		assertEquals(MFQDetailsActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("7001", post.getStringExtra("styleid"));
		idle(1000);
		assertEquals(1, notices.dataList.size());

		// The next visit: the server has nothing new, the kept notice shows.
		notices.finish();
		// A new screen built from the same intent must show only the notice that is left.
		DongTaiMeiFaQuanActivity again = Robolectric.buildActivity(DongTaiMeiFaQuanActivity.class,
				lastIntentOf(DongTaiMeiFaQuanActivity.class)).setup().get();
		answer();
		assertEquals(1, again.dataList.size());
		assertEquals("阿峰", text(row(again, 0).findViewById(R.id.dynamic_name)));
		row(again, 0).findViewById(R.id.face_dt).performClick();
		assertEquals(commenter.getString("userid"), opened().getStringExtra("userid"));
	}

	@Test
	public void clearingEmptiesTheList() throws Exception {
		TabMainActivity tabs = loginBound(true);
		commentsOnMyPost();
		DongTaiMeiFaQuanActivity notices = open(tabs);
		// btn_right asks before clearing: subLabelView cancels and valueView confirms.
		notices.findViewById(R.id.btn_right).performClick();
		// 取 消 keeps them
		notices.dialog.commonView.subLabelView.performClick();
		assertEquals(2, notices.dataList.size());
		notices.findViewById(R.id.btn_right).performClick();
		notices.dialog.commonView.valueView.performClick();
		assertEquals(0, notices.dataList.size());

		// After clearing, the next visit starts empty and shows emptyView.
		DongTaiMeiFaQuanActivity again = Robolectric.buildActivity(DongTaiMeiFaQuanActivity.class,
				lastIntentOf(DongTaiMeiFaQuanActivity.class)).setup().get();
		answer();
		assertEquals(0, again.dataList.size());
		assertEquals(View.VISIBLE, again.emptyView.getVisibility());
	}

	private Intent lastIntentOf(Class<?> type) {
		// The same intent the title bar sends, with the styleid of "0" checked above.
		return new Intent(app, type).putExtra("styleid", "0");
	}
}
