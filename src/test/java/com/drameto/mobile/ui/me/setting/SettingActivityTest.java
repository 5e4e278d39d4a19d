/*
 * Checks the settings hub, SettingActivity: its rows, cache clearing, logout, the version update
 * and the share popup, each against the backend and Robolectric's shadows. Each test reaches the
 * screen through settings() after logging in, then acts by clicks and the app's shared confirm
 * dialog. Backend data is changed under the store's lock before the screen reads it, as
 * publishVersion does before settings() so that the version check sees the new build. Stopping the
 * backend sends a request down its failure path.
 */
package com.drameto.mobile.ui.me.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushConstants;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.push.PushPrefs;
import com.drameto.mobile.ui.login.LoginActivity2;
import com.drameto.mobile.ui.login.updateapk.UpdateAPKService;
import com.drameto.mobile.utils.FileUtil;
import com.drameto.mobile.utils.SharePrefUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Store;

public class SettingActivityTest extends SettingTestBase {

	/** The hub's rows open their screens; the bind row shows the state. */
	@Test
	public void eachRowOpensItsScreen() throws Exception {
		SettingActivity settings = settings();
		assertText("未绑定", settings, R.id.fragment_setting_bind_text);
		// started() only records the intent the tap sends, so each target class is checked without
		// building it.
		assertEquals(EditPwdActivity.class.getName(),
				started(settings, R.id.fragment_setting_edit_pwd).getComponent().getClassName());
		assertEquals(SuggesstionActivity.class.getName(),
				started(settings, R.id.fragment_setting_feedback).getComponent().getClassName());
		assertEquals(AboutActivity.class.getName(),
				started(settings, R.id.fragment_setting_about).getComponent().getClassName());
	}

	/** Clearing the cache removes the app's files but keeps its databases and saved user. */
	@Test
	public void clearingTheCacheKeepsDatabases() throws Exception {
		SettingActivity settings = settings();
		// Every file sits under calvilin/art in the app's root path: images and voice hold cache
		// files, address holds the database and serializable holds the user saved at login.
		File art = new File(FileUtil.getRootPath() + "/calvilin/art");
		File picture = new File(art, "images/s1001.jpg");
		File voice = new File(art, "voice/1.amr");
		File db = new File(art, "address/adr.db");
		File savedUser = new File(art, "serializable/user.obj");
		// The user file is not written here; it must already exist from the login, so its survival
		// shows the clear kept it.
		for (File f : new File[] { picture, voice, db }) {
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), "x".getBytes(StandardCharsets.UTF_8));
		}
		assertTrue("the login saves the user", savedUser.exists());

		settings.findViewById(R.id.fragment_setting_clear_cache).performClick();
		confirmDialog();
		untilToast("清理完成");

		// After clearing, the size text reads 0M, and the emptied images directory is removed
		// along with its file.
		assertText("0M", settings, R.id.fragment_setting_version_text);
		assertFalse(picture.exists());
		assertFalse(picture.getParentFile().exists());
		assertFalse(voice.exists());
		assertTrue(db.exists());
		assertTrue(savedUser.exists());
	}

	/** Logging out ends the session on the server and here, stops push, shows the login. */
	@Test
	public void loggingOutReturnsToTheLogin() throws Exception {
		SettingActivity settings = settings();
		// The user object is captured before logout so the sessions can be compared with it by
		// identity.
		JSONObject me = me();
		settings.findViewById(R.id.fragment_setting_logout_text).performClick();
		confirmDialog();

		assertEquals(LoginActivity2.class, next().getClass());
		assertEquals("已退出", ShadowToast.getTextOfLatestToast());
		assertTrue(settings.isFinishing());
		assertNull(AppConfig.currentUser);
		// islogin is read with true as the default, so a missing key fails as well; the flag must
		// be stored as false.
		assertFalse(SharePrefUtil.getBoolean(app, "islogin", true));
		assertNull(UILApplication.getInstance().getPreference("password"));
		assertFalse(PushPrefs.isBound(app));
		// The push unbind must be the last broadcast the app sent.
		Intent unbind = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals(PushConstants.METHOD_UNBIND, unbind.getStringExtra(PushConstants.EXTRA_METHOD));
		synchronized (backend.store) {
			for (Store.Session session : backend.store.sessions.values()) {
				assertFalse("a session still logged in", session.user == me);
			}
		}
		assertFalse(new File(FileUtil.getRootPath() + "/calvilin/art/serializable/user.obj").exists());
	}

	/** A failed logout: the user stays logged in on the settings screen. */
	@Test
	public void aFailedLogoutKeepsTheSession() throws Exception {
		SettingActivity settings = settings();
		// The backend stops after the screen has loaded, so only the logout request fails.
		backend.stop();
		settings.findViewById(R.id.fragment_setting_logout_text).performClick();
		confirmDialog();
		untilToast("请求失败，请重试");
		assertFalse(settings.isFinishing());
		assertEquals(USERNAME, AppConfig.currentUser.username);
	}

	/** A newer version shows the dot; on Wi-Fi the update downloads and goes to the installer. */
	@Test
	public void aNewVersionDownloadsOnWifi() throws Exception {
		byte[] apk = "the new build".getBytes(StandardCharsets.UTF_8);
		// The published build has a higher number than the app, and its file is served at the URL
		// the download intent must carry.
		publishVersion("2", "2.0", apk);
		wifi(true);
		SettingActivity settings = settings();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.fragment_setting_new_version).getVisibility());

		settings.findViewById(R.id.fragment_setting_version).performClick();
		// The update prompt is the app's own dialog, whose label and confirm texts are read from
		// its views.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("最新版本为(V2.0)，是否立即更新？", ((TextView) dialog.findViewById(R.id.tvLabel)).getText().toString());
		assertEquals("立即更新", ((TextView) dialog.findViewById(R.id.tvValue)).getText().toString());
		confirmDialog();
		assertEquals("升级版本！", ShadowToast.getTextOfLatestToast());
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(UpdateAPKService.class.getName(), download.getComponent().getClassName());
		assertEquals(backend.url() + "/android/stylist-2.0.apk", download.getStringExtra("url"));

		// The download service is run by hand with the intent the app started; the installer
		// launch comes later, so the test waits for it.
		Robolectric.buildService(UpdateAPKService.class, download).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		// A one-element array lets the lambda keep the intent it polled.
		until("the installer", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The file handed to the installer must hold exactly the published bytes.
		assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
	}

	/** Off Wi-Fi the update asks first, then starts the download. */
	@Test
	public void offWifiTheUpdateAsksFirst() throws Exception {
		publishVersion("2", "2.0", new byte[] { 1 });
		wifi(false);
		SettingActivity settings = settings();
		settings.findViewById(R.id.fragment_setting_version).performClick();
		confirmDialog();
		// Off Wi-Fi, confirming starts no service yet; a system AlertDialog asks first.
		assertNull(shadowOf(app).getNextStartedService());
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(prompt).getMessage().toString().contains("尚未处于WiFi网络环境"));
		// The negative button goes ahead with the download here; idling the main looper runs the
		// work the click posted.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(backend.url() + "/android/stylist-2.0.apk", shadowOf(app).getNextStartedService().getStringExtra("url"));
	}

	/** With no newer version: no dot, and the row says so. */
	@Test
	public void theLatestVersionNeedsNoUpdate() throws Exception {
		SettingActivity settings = settings();
		// With the seed's version left unchanged no dot shows, and tapping the row starts no
		// download.
		assertEquals(View.GONE, settings.findViewById(R.id.fragment_setting_new_version).getVisibility());
		settings.findViewById(R.id.fragment_setting_version).performClick();
		assertEquals("恭喜，您已经是最新版本!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());
	}

	/** The share popup: a platform shares and tells how it went; WeChat needs its client. */
	@Test
	public void sharingFromThePopup() throws Exception {
		SettingActivity settings = settings();
		settings.findViewById(R.id.fragment_setting_showpopup).performClick();
		// popupPanel is read directly as a field visible to this package.
		assertEquals(View.VISIBLE, settings.popupPanel.getVisibility());
		settings.findViewById(R.id.popup_third).performClick();
		assertEquals(View.GONE, settings.popupPanel.getVisibility());
		untilToast("分享成功");

		settings.findViewById(R.id.fragment_setting_showpopup).performClick();
		settings.findViewById(R.id.popup_first).performClick();
		untilToast("您没有安装微信客户端");

		// back closes the popup before it closes the screen
		settings.findViewById(R.id.fragment_setting_showpopup).performClick();
		// Back with the popup open only hides the popup, and the activity keeps running.
		settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, settings.popupPanel.getVisibility());
		assertFalse(settings.isFinishing());
	}

	/**
	 * Toggling Wi-Fi on the shadowed manager chooses which update path the tests take.
	 */
	private void wifi(boolean on) {
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(on);
	}

	/**
	 * Overwrites the seed's version record and stores the APK bytes under the matching file key,
	 * so the version check and the download see the same build; with name 2.0, verurl ends in
	 * /android/stylist-2.0.apk and the key is android/stylist-2.0.apk.
	 */
	private void publishVersion(String number, String name, byte[] apk) {
		synchronized (backend.store) {
			JSONObject version = backend.store.seed.getJSONObject("version");
			version.put("number", number);
			version.put("name", name);
			version.put("verurl", backend.url() + "/android/stylist-" + name + ".apk");
			backend.store.files.put("android/stylist-" + name + ".apk",
					new Store.StoredFile("stylist.apk", "application/vnd.android.package-archive", apk));
		}
	}
}
