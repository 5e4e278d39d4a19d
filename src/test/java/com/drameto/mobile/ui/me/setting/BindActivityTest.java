/*
 * Drives the settings screen's bind row through the QR scanner and the binding screen against the
 * backend, checking the bound and unbound labels on both screens. The first test cancels one scan,
 * then feeds a decoded code into CaptureActivity and hands its result back to SettingActivity
 * before it opens BindActivity. The second seeds a user who is already bound, then clears the
 * binding fields in the shared store, so that only BindActivity's own fetch sees the change.
 */
package com.drameto.mobile.ui.me.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.media.AudioManager;
import android.util.Base64;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.code.CaptureActivity;
import com.drameto.mobile.config.AppConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class BindActivityTest extends SettingTestBase {

	/** Unbound, the bind row scans the salon's code; once bound it opens the binding. */
	@Test
	public void scanningTheSalonsCodeBinds() throws Exception {
		SettingActivity settings = settings();
		assertText("未绑定", settings, R.id.fragment_setting_bind_text);

		// the user backs out of the scanner: still unbound
		settings.findViewById(R.id.fragment_setting_bind).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		// receiveResult finds the request by this intent, so the cancelled result below arrives as
		// request 100.
		assertEquals(100, scan.requestCode);
		assertEquals("设置", scan.intent.getStringExtra("lefttitle"));
		shadowOf(settings).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
		assertText("未绑定", settings, R.id.fragment_setting_bind_text);
		// Takes the scanner intent still queued on the application, so the queue is empty before
		// the next tap.
		shadowOf(app).getNextStartedActivity();

		// then scans the salon's code (its id 9001, its account 9001), the phone on silent
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		CaptureActivity capture = (CaptureActivity) open(settings, R.id.fragment_setting_bind);
		// The payload is three fields joined by "::" and encoded with Base64.DEFAULT, which
		// appends a line break; handleDecode gets it as the QR code's text.
		String code = Base64.encodeToString("3::9001::9001".getBytes("UTF-8"), Base64.DEFAULT);
		capture.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE));
		// The capture screen finishes only once the binding answers, and only then is its result
		// passed back to settings.
		until("the binding", capture::isFinishing);
		returnResult(settings, capture);
		assertText("已绑定", settings, R.id.fragment_setting_bind_text);

		BindActivity bind = (BindActivity) open(settings, R.id.fragment_setting_bind);
		// The details panel turns visible only after BindActivity's own request answers, so the
		// label checks wait for it.
		until("the binding's details", () -> bind.findViewById(R.id.bound_linear).getVisibility() == View.VISIBLE);
		assertText("已绑定", bind, R.id.bind_status_textView);
		assertText("BOSS账号", bind, R.id.bind_way_textView);
		// The bind time is compared with today's date in the default time zone, because the
		// binding was made during this test.
		assertText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), bind, R.id.bind_time_textView);
		assertText("丽人美发（人民路店）", bind, R.id.shop_title_text);
	}

	/** When the salon has let the user go: the binding screen says so, settings shows unbound. */
	@Test
	public void aBindingTheSalonEndedShowsUnbound() throws Exception {
		JSONObject me = knownUser(USERNAME, PASSWORD);
		me.put("bindshop", "9001");
		me.put("bindid", "9001");
		// The user is seeded as bound before login, with bindtime in seconds since the epoch.
		me.put("bindtime", String.valueOf(System.currentTimeMillis() / 1000));
		SettingActivity settings = settings();
		assertText("已绑定", settings, R.id.fragment_setting_bind_text);
		// The store is changed under its lock after settings has read the bound state, so only a
		// fresh fetch can see the binding as ended.
		synchronized (backend.store) {
			me.put("bindshop", "");
			me.put("bindid", "0");
		}

		BindActivity bind = (BindActivity) open(settings, R.id.fragment_setting_bind);
		untilToast("您已经解绑收银");
		// BindActivity's answer also sets the in-memory current user's bindid to "0".
		assertEquals("0", AppConfig.currentUser.bindid);
		assertEquals(View.GONE, bind.findViewById(R.id.bound_linear).getVisibility());
		// back on the settings screen
		new Instrumentation().callActivityOnResume(settings);
		assertText("未绑定", settings, R.id.fragment_setting_bind_text);
		assertEquals("您已经解绑收银", ShadowToast.getTextOfLatestToast());
	}
}
