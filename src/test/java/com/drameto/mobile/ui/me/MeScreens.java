package com.drameto.mobile.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.cropimage.ZuoPinCropImageActivity;
import com.drameto.mobile.ui.me.activity.PersonalCenterActivity;
import com.drameto.mobile.ui.me.activity.PersonalDetailsActivity;
import com.drameto.mobile.utils.CameraUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import net.simonvt.numberpicker.NumberPicker;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the 我 tab's tests share: reaching the tab from the login, following the screens it opens,
 * handing a finished screen's result back, waiting for an answer to show.
 */
public abstract class MeScreens extends AppTestBase {

	/** The tabs after the login, kept so the 我 tab can be shown again. */
	protected TabMainActivity tabs;

	/** Logs the known user in, taps the 我 tab and answers its screen once its requests ran. */
	protected PersonalCenterActivity meTab() throws Exception {
		tabs = loginToTabs();
		ActivityController<PersonalCenterActivity> me =
				openTab(tabs, R.id.tab_me_3, "me", PersonalCenterActivity.class);
		final TextView counter = (TextView) me.get().findViewById(R.id.tv_aboutme_myfans_nums);
		until("the 我 tab's counts", () -> counter.length() > 0);
		return me.get();
	}

	/** The 我 tab's 个人资料 row: my profile, once the server's answer fills it. */
	protected PersonalDetailsActivity details() throws Exception {
		final PersonalDetailsActivity details =
				(PersonalDetailsActivity) open(meTab(), R.id.rl_my_profile);
		until("the profile", () -> details.user != null);
		return details;
	}

	/**
	 * Taps 相册 in the picture-source dialog, answers the gallery with that file, and answers the
	 * crop screen the app then opens.
	 */
	protected Activity pickPicture(Activity on, File file) throws Exception {
		CameraUtil.alertDialog.findViewById(R.id.camera_phone).performClick();
		Intent pick = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(on).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		return next();
	}

	/** The user the tests log in (loginToTabs' account), as the stand-in keeps it. */
	protected JSONObject me() {
		for (JSONObject user : backend.store.users.values()) {
			if ("13800000001".equals(user.getString("username"))) {
				return user;
			}
		}
		throw new AssertionError("no logged-in user");
	}

	/** Another user the stand-in knows (registered through its register path). */
	protected JSONObject otherUser(String username, String name, String sex) throws Exception {
		JSONObject user = knownUser(username, "secret2");
		user.put("name", name);
		user.put("sex", sex);
		user.put("sign", name + "的签名");
		user.put("area", "广东 深圳");
		return user;
	}

	/** A follow as the stand-in keeps them, made by another client (follower follows followed). */
	protected void follows(JSONObject follower, JSONObject followed) {
		JSONObject row = new JSONObject(true);
		row.put("userid", follower.getString("userid"));
		row.put("uid", followed.getString("userid"));
		row.put("beizhuming", "");
		backend.store.table("concerns").add(row);
	}

	/** A work (hair-circle post) another client published for that user; answers its id. */
	protected String work(JSONObject author, String remark, String photos, long createtime,
			boolean shown) {
		JSONObject post = new JSONObject(true);
		String id = String.valueOf(backend.store.nextId());
		post.put("id", id);
		post.put("userid", author.getString("userid"));
		post.put("stylephoto", photos);
		post.put("remark", remark);
		post.put("location", "");
		post.put("createtime", String.valueOf(createtime));
		post.put("ispublic", shown ? "1" : "0");
		backend.store.table("posts").add(post);
		return id;
	}

	/** Row position of a list, as its adapter builds it (with its listeners). */
	protected static android.view.View row(android.widget.ListAdapter adapter, int position) {
		return adapter.getView(position, null, null);
	}

	/** The next screen the app asked for, without building it (e.g. another area's chat). */
	protected Intent started() throws Exception {
		Intent intent = com.drameto.mobile.AppStart.settle(app);
		org.junit.Assert.assertNotNull("the app opened no screen", intent);
		return intent;
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Taps 确定 on the crop screen and hands its answer back to the caller; the cropped picture has
	 * the caller's ratio (width / height).
	 */
	protected void cropped(Activity caller, Activity crop, float ratio) {
		crop.findViewById(crop instanceof ZuoPinCropImageActivity ? R.id.confirm_button : R.id.btnConfirm).performClick();
		returnResult(caller, crop);
		assertEquals(ratio, ratio(shadowOf(crop).getResultIntent().getStringExtra("path")), 0.02f);
	}

	/** A picture file's width / height. */
	public static float ratio(String path) {
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, size);
		return size.outWidth / (float) size.outHeight;
	}

	/**
	 * Turns the picker's wheel as a finger does until it shows that value, which must read dark on
	 * the picker sheet's white.
	 */
	public static void turn(NumberPicker picker, String value) {
		idle(100); // the dialog is laid out
		EditText shown = (EditText) picker.getChildAt(0);
		assertTrue(Color.luminance(shown.getCurrentTextColor()) < 0.5f);
		String[] names = picker.getDisplayedValues();
		int target = names == null ? Integer.parseInt(value) : picker.getMinValue() + Arrays.asList(names).indexOf(value);
		for (int step = 0; step < 300 && picker.getValue() != target; step++) {
			picker.scrollBy(0, picker.getValue() < target ? -picker.getHeight() / 3 : picker.getHeight() / 3);
		}
		assertEquals(value, shown.getText().toString());
	}

	/** A PNG picture on the device's storage, as a gallery or the camera leaves one. */
	protected File picture(String name) throws Exception {
		File file = new File(app.getExternalCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
