/*
 * Tests the feedback screen, SuggesstionActivity. Its list shows only the logged-in user's
 * suggestions, each with any reply, and a submitted text is sent to the backend and appended to
 * the list. Suggestions are seeded straight into the backend's feedback table before the screen
 * opens, and rows are built through the adapter's getView so their views can be read.
 */
package com.drameto.mobile.ui.me.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SuggesstionActivityTest extends SettingTestBase {

	/** My suggestions with the operator's replies; a new one is sent and added below. */
	@Test
	public void suggestionsWithRepliesAndANewOne() throws Exception {
		// A second user's suggestion is seeded so the list can be seen to leave it out.
		JSONObject other = knownUser("13800000002", "secret2");
		JSONObject me = knownUser(USERNAME, PASSWORD);
		suggestion(other, "别人的建议", "");
		suggestion(me, "希望增加夜间模式", "已收到，下个版本加入");
		SuggesstionActivity screen = (SuggesstionActivity) open(settings(), R.id.fragment_setting_feedback);
		// The list loads asynchronously; a count of one means the other user's row was filtered
		// out.
		until("the list", () -> screen.adapter.getCount() == 1);
		View row = row(screen, 0);
		assertEquals("希望增加夜间模式", text(row, R.id.sug_tv));
		// A non-empty reply shows the reply block under the suggestion.
		assertEquals(View.VISIBLE, row.findViewById(R.id.reply_ll).getVisibility());
		assertEquals("已收到，下个版本加入", text(row, R.id.reply_tv));

		type(screen, R.id.feedback_suggest_edit, "分享图片太慢了");
		screen.findViewById(R.id.suggest_submit).performClick();
		untilToast("反馈成功");
		assertEquals(2, screen.adapter.getCount());
		// The new suggestion becomes the second row, with its reply block hidden because it has no
		// reply.
		row = row(screen, 1);
		assertEquals("分享图片太慢了", text(row, R.id.sug_tv));
		assertEquals(View.GONE, row.findViewById(R.id.reply_ll).getVisibility());
		// The input is emptied after a successful send.
		assertText("", screen, R.id.feedback_suggest_edit);
		synchronized (backend.store) {
			List<JSONObject> rows = backend.store.table("feedback");
			// The newest feedback row is the one just sent, and it carries the user's id and the
			// device model.
			JSONObject sent = rows.get(rows.size() - 1);
			assertEquals("分享图片太慢了", sent.getString("content"));
			assertEquals(me.getString("userid"), sent.getString("userid"));
			assertEquals(Build.MODEL, sent.getString("mobiletype"));
		}
	}

	/** Nothing or one character is refused; a failed request keeps the text. */
	@Test
	public void tooShortIsRefusedAndAFailureKeepsTheText() throws Exception {
		SuggesstionActivity screen = (SuggesstionActivity) open(settings(), R.id.fragment_setting_feedback);
		// Waiting for the progress dialog to close means the list request is over, so the later
		// failure belongs to the submit.
		until("the list", () -> !UILApplication.getInstance().progressDialog.isShowing());
		refused(screen, "", "请输入您的建议");
		// One character is below the 2-200 range, while the two characters typed next pass the
		// local check.
		refused(screen, "好", "建议内容字数要求2-200");

		backend.stop();
		type(screen, R.id.feedback_suggest_edit, "好用");
		screen.findViewById(R.id.suggest_submit).performClick();
		untilToast("请求失败，请重试");
		// A failed send keeps the typed text and adds nothing to the list.
		assertText("好用", screen, R.id.feedback_suggest_edit);
		assertEquals(0, screen.adapter.getCount());
	}

	/** A suggestion the user sent earlier, with the operator's reply (empty: none yet). */
	private void suggestion(JSONObject user, String content, String reply) {
		// The true argument makes fastjson's JSONObject keep its fields in insertion order.
		JSONObject row = new JSONObject(true);
		row.put("userid", user.getString("userid"));
		row.put("content", content);
		row.put("reply", reply);
		row.put("createtime", 1420070400L);
		// Times are in epoch seconds; lasttime is 0 when there is no reply and a later time when
		// there is.
		row.put("lasttime", reply.isEmpty() ? 0L : 1420156800L);
		synchronized (backend.store) {
			backend.store.table("feedback").add(row);
		}
	}

	private static View row(SuggesstionActivity screen, int position) {
		// A null convertView makes the adapter build a fresh row, parented by the pull-to-refresh
		// list's inner view.
		return screen.adapter.getView(position, null, screen.listView.getRefreshableView());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void refused(SuggesstionActivity screen, String content, String toast) {
		ShadowToast.reset();
		type(screen, R.id.feedback_suggest_edit, content);
		screen.findViewById(R.id.suggest_submit).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// Refused input must not reach the list, which stays empty for this user.
		assertTrue(screen.adapter.getCount() == 0);
	}
}
