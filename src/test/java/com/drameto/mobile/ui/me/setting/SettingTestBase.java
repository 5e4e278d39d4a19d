package com.drameto.mobile.ui.me.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.me.activity.PersonalCenterActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the settings tests share: the way from the login to the 设置 screen (the 我 tab's left bar
 * button), following the screens it opens, waiting for answers.
 */
public abstract class SettingTestBase extends AppTestBase {

	protected static final String USERNAME = "13800000001";
	protected static final String PASSWORD = "secret1";

	/** The logged-in 我 tab, built from the tab's own intent as the tab host builds it. */
	protected PersonalCenterActivity meTab() throws Exception {
		TabMainActivity tabs = loginToTabs();
		ActivityController<PersonalCenterActivity> me =
				openTab(tabs, R.id.tab_me_3, "me", PersonalCenterActivity.class);
		final PersonalCenterActivity center = me.get();
		until("the version answer", () -> ReflectionHelpers.getField(center, "versionInfo") != null);
		return center;
	}

	/** Logs in, opens the 我 tab and taps its settings button: the 设置 screen. */
	protected SettingActivity settings() throws Exception {
		PersonalCenterActivity me = meTab();
		me.findViewById(R.id.header).findViewById(R.id.btn_left).performClick();
		return (SettingActivity) next();
	}

	/** The user the tests log in, as the stand-in keeps it. */
	protected JSONObject me() {
		synchronized (backend.store) {
			for (JSONObject user : backend.store.users.values()) {
				if (USERNAME.equals(user.getString("username"))) {
					return user;
				}
			}
		}
		throw new AssertionError("no such user");
	}

	/** Taps a view; answers the screen the app starts, not built. */
	protected Intent started(Activity on, int viewId) {
		on.findViewById(viewId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertTrue("nothing started", intent != null);
		return intent;
	}

	/** Taps the confirm (右) button of the app's confirm dialog. */
	protected static void confirmDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("no dialog", dialog != null && dialog.isShowing());
		dialog.findViewById(R.id.tvValue).performClick();
	}

	/** Whether the screen shows a text view whose text starts with that text. */
	protected static boolean shows(Activity on, String start) {
		return shows(on.getWindow().getDecorView(), start);
	}

	private static boolean shows(View view, String start) {
		if (view instanceof TextView && view.isShown()
				&& ((TextView) view).getText().toString().startsWith(start)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), start)) {
					return true;
				}
			}
		}
		return false;
	}

	protected static void assertText(String expected, Activity on, int viewId) {
		assertEquals(expected, text(on, viewId));
	}
}
