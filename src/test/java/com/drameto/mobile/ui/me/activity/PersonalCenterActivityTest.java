/*
 * Checks the 我 tab against what the backend holds: the counts of works, showcase, fans and
 * follows, the version check handed to settings, and an avatar change. The avatar change runs
 * through picking, cropping and uploading. Each test seeds the fake backend before meTab() opens
 * the screen, so the screen loads that state.
 */
package com.drameto.mobile.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.flash.Versions;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.me.MeScreens;
import com.drameto.mobile.ui.me.setting.SettingActivity;

import java.io.File;

import org.junit.Test;

public class PersonalCenterActivityTest extends MeScreens {

	/** The 我 tab counts my works, showcase, fans and follows as the server holds them. */
	@Test
	public void theMeTabShowsTheCountsOfWhatUsersDid() throws Exception {
		knownUser("13800000001", "secret1");
		JSONObject me = me();
		JSONObject a = otherUser("13800000002", "阿美", "2");
		JSONObject b = otherUser("13800000003", "阿强", "1");
		follows(me, a);
		follows(me, b);
		follows(b, me);
		work(me, "短发", "pic/1.jpg", 1420070400L, true);
		work(me, "卷发", "pic/2.jpg", 1420156800L, true);
		work(me, "染发", "pic/3.jpg", 1420243200L, false);
		work(a, "别人的", "pic/4.jpg", 1420243200L, true);

		PersonalCenterActivity center = meTab();

		assertEquals("小美", text(center, R.id.name));
		// "3条" counts all three of my works. The other user's work is left out.
		assertEquals("3条", text(center, R.id.my_username));
		// "2个" matches my two works flagged true.
		assertEquals("2个", text(center, R.id.tv_pc_area_content));
		assertEquals("1人", text(center, R.id.sign_city));
		assertEquals("2人", text(center, R.id.tv_aboutme_myfans_nums));
	}

	/** A newer version on the server goes to the settings as an update. */
	@Test
	public void aNewerVersionIsHandedToTheSettings() throws Exception {
		// The seeded version number is raised to "2", above the app's versionCode 1, so it counts
		// as an update.
		backend.store.seed.getJSONObject("version").put("number", "2");
		backend.store.seed.getJSONObject("version").put("name", "1.1");
		PersonalCenterActivity center = meTab();
		// The version arrives asynchronously, and clicking before it is set would hand settings no
		// version.
		until("the version", () -> center.versionInfo != null);
		center.findViewById(R.id.btn_left).performClick();
		Intent settings = started();
		assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
		Versions version = (Versions) settings.getSerializableExtra("version");
		assertEquals("1.1", version.name);
		assertTrue(version.isUpdate);
	}

	/** The same version as the app's (versionCode 1) is no update. */
	@Test
	public void theSameVersionIsNoUpdate() throws Exception {
		PersonalCenterActivity center = meTab();
		until("the version", () -> center.versionInfo != null);
		// The default seed number "1" equals the versionCode, so isUpdate stays false.
		assertEquals("1", center.versionInfo.number);
		assertFalse(center.versionInfo.isUpdate);
	}

	/** The enlarged avatar's 更换头像: pick, crop, upload, save; the new photo is the user's. */
	@Test
	public void theAvatarIsChangedFromTheMeTab() throws Exception {
		PersonalCenterActivity center = meTab();
		// Tapping the avatar first shows the enlarged photo menu, and the change entry lives in
		// that menu.
		center.findViewById(R.id.rounded_iv_personal_center_avatar).performClick();
		assertEquals(View.VISIBLE, center.findViewById(R.id.layout_details_photo_menu).getVisibility());

		center.findViewById(R.id.tv_details_photo_change).performClick();
		File picked = picture("avatar.png");
		// The crop screen must be handed the path of the picked file.
		Activity crop = pickPicture(center, picked);
		assertEquals(picked.getAbsolutePath(), crop.getIntent().getStringExtra("path"));
		cropped(center, crop, 1f);

		untilToast("修改成功");
		String photo = me().getString("photo");
		// The URL must point at the backend host under /pic/.
		assertTrue(photo, photo.startsWith("http://" + backend.host() + "/pic/"));
		assertNotEquals(null, backend.store.files.get(photo.substring(photo.indexOf("/pic/") + 1)));
		assertEquals(photo, AppConfig.currentUser.photo);
	}
}
