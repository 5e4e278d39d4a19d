/*
 * Opens the remark-name editor by intent for a followed user and checks the length limit and the
 * save. The follow row is made before the login, so the concerns table has a row to update. The
 * saved name is returned in the result and written to that row.
 */
package com.drameto.mobile.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.me.MeScreens;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The remark-name editor screen; nothing in the app opens it, so it is opened by intent. */
public class EditBeiZhuMingActivityTest extends MeScreens {

	@Test
	public void theRemarkNameIsSavedAndReturned() throws Exception {
		// Registers the logged-in account first, so me() can find it before the follow is
		// recorded.
		knownUser("13800000001", "secret1");
		JSONObject b = otherUser("13800000003", "阿强", "1");
		follows(me(), b);
		loginToTabs();
		Intent intent = new Intent(app, EditBeiZhuMingActivity.class)
				.putExtra("type", b.getString("userid")).putExtra("value", "老强");
		Activity editor = Robolectric.buildActivity(EditBeiZhuMingActivity.class, intent).setup().get();
		assertEquals("老强", text(editor, R.id.nameinput));

		// Seventeen characters, one over the 16 the toast allows.
		type(editor, R.id.nameinput, "一二三四五六七八九十一二三四五六七");
		editor.findViewById(R.id.btn_right).performClick();
		untilToast("备注不能超过16个字符");
		type(editor, R.id.nameinput, "强哥");
		editor.findViewById(R.id.btn_right).performClick();
		untilToast("成功");
		assertTrue(editor.isFinishing());
		assertEquals("强哥", shadowOf(editor).getResultIntent().getStringExtra("value"));
		// Only one follow exists, so row 0 is the one the save updated.
		assertEquals("强哥", backend.store.table("concerns").get(0).getString("beizhuming"));
	}
}
