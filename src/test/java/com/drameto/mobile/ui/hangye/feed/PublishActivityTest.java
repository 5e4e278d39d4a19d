/*
 * Drives the publish screen end to end under Robolectric. Each test opens the circle, picks a
 * gallery picture there, and opens the PublishActivity this starts, then taps through it and
 * checks what the backend stored. The upload reminder links the tests: it appears on the first
 * publish tap unless the "warmMind" preference is set, and its continue button starts the upload.
 * A successful upload ends in the 上传成功 toast, and onlyPost then expects exactly one row in the
 * posts table.
 */
package com.drameto.mobile.ui.hangye.feed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.CameraUtil;
import com.drameto.mobile.utils.SharePrefUtil;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Publishing a post (PublishActivity), opened with a picture picked on the circle. */
public class PublishActivityTest extends HangyeTestBase {

	/**
	 * Counts the pictures this test has made so each picked file gets its own name: picture1.png,
	 * picture2.png and so on.
	 */
	private int pictures;

	/** The circle open; a picture picked from the gallery; the publish screen it opens. */
	private PublishActivity openPublish() throws Exception {
		MeiFaQuanActivity circle = openCircle();
		until("the list", () -> circle.adapter != null);
		circle.titleBar.rightButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.camera_phone).performClick();
		// The gallery intent is taken off the queue and ignored, so the later started() call
		// yields the publish screen's intent.
		started();
		// The gallery result is handed to the circle directly with REQUEST_ALBUM and RESULT_OK,
		// and the circle then starts the publish screen.
		circle.onActivityResult(CameraUtil.REQUEST_ALBUM, Activity.RESULT_OK, new Intent().setData(picture()));
		return open(PublishActivity.class, started());
	}

	private Uri picture() throws Exception {
		// Files go under the app's external files directory. The counter is incremented before
		// use, so the first name is picture1.png.
		return Uri.fromFile(pictureFile(app.getExternalFilesDir(null), "picture" + (++pictures) + ".png"));
	}

	/** The grid's last cell adds a picture from the gallery. */
	private void addPicture(PublishActivity publish) throws Exception {
		GridView grid = (GridView) publish.findViewById(R.id.activity_publish_work_picture);
		// The last adapter position is the add cell. A fresh view is built for it and its
		// image_item is clicked, which opens the picture source dialog.
		grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.image_item).performClick();
		until("the picture source dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.camera_phone).performClick();
		// Choosing the gallery must start an ACTION_PICK. Its result is then fed straight to the
		// publish screen.
		assertEquals(Intent.ACTION_PICK, started().getAction());
		publish.onActivityResult(CameraUtil.REQUEST_ALBUM, Activity.RESULT_OK, new Intent().setData(picture()));
	}

	private static void tapPublish(PublishActivity publish) {
		publish.findViewById(R.id.action_bar_main).findViewById(R.id.btn_right).performClick();
	}

	/**
	 * Fails unless exactly one post was stored, then returns that post.
	 */
	private JSONObject onlyPost() {
		assertEquals(1, backend.store.table("posts").size());
		return backend.store.table("posts").get(0);
	}

	/** Pictures (one removed again), text with an emoji and the place go up; the circle shows the post. */
	@Test
	public void aPostWithPicturesTextEmojiAndPlaceIsPublished() throws Exception {
		PublishActivity publish = openPublish();
		addPicture(publish);
		addPicture(publish);
		// One picture came with openPublish and two more were added, so there are three.
		assertEquals(3, publish.pictures.size());
		GridView grid = (GridView) publish.findViewById(R.id.activity_publish_work_picture);
		// Tapping the cell at index 1 opens the preview pager. Its title reads position over
		// count, so it shows 2/3.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.image_item).performClick();
		until("the preview", () -> publish.pager.getVisibility() == View.VISIBLE);
		assertEquals("2/3", String.valueOf(publish.titleText.getText()));
		// activity_photo_style_value removes the previewed picture, leaving two. That is the
		// number of stylephoto entries checked below.
		publish.findViewById(R.id.activity_photo_style_value).performClick();
		assertEquals(2, publish.pictures.size());

		publish.contentEdit.setText("新发型");
		// Position 3 is the end of the three-character text, so the emoji is appended rather than
		// inserted.
		publish.contentEdit.setSelection(3);
		publish.onEmojiconClicked(Emojicon.fromCodePoint(0x1f604));
		// U+1F604 lies outside the BMP, so it appears in the text as the surrogate pair D83D DE04.
		assertEquals("新发型\uD83D\uDE04", String.valueOf(publish.contentEdit.getText()));

		// A place needs both permissions granted, a last known network fix, and a geocoder answer.
		// The shown text is the admin area followed by the locality with no separator.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(22.54);
		fix.setLongitude(114.06);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		Address address = new Address(Locale.CHINA);
		address.setAdminArea("广东省");
		address.setLocality("深圳市");
		shadowOf(((UILApplication) app).locationClient.geocoder).setFromLocation(Collections.singletonList(address));
		publish.locationView.performClick();
		until("the place", () -> "广东省深圳市".equals(String.valueOf(publish.locationView.getText())));

		// No warmMind preference is set, so this tap shows the reminder, and its continue button
		// starts the upload.
		tapPublish(publish);
		publish.uploadDialogHolder.continueButton.performClick();
		untilToast("上传成功");
		assertTrue(publish.isFinishing());
		JSONObject post = onlyPost();
		assertEquals("新发型\uD83D\uDE04", post.getString("remark"));
		assertEquals("广东省深圳市", post.getString("location"));
		// Photo URLs are joined with "::". Two remain after the removal above.
		String[] photos = post.getString("stylephoto").split("::");
		assertEquals(2, photos.length);
		for (String photo : photos) {
			// The URL path without its leading slash is the key under which the backend store
			// keeps the file.
			String path = new URL(photo).getPath().substring(1);
			assertTrue(photo, photo.startsWith(backend.url() + "/pic/") && photo.contains("?"));
			// Each returned URL must serve exactly the bytes the backend stored.
			assertArrayEquals(backend.store.files.get(path).bytes, new URL(photo).openStream().readAllBytes());
		}

		// Publishing leaves AppConfig.isUpdating set. Pausing and resuming the circle lets it
		// reload and show the new post.
		assertTrue(AppConfig.isUpdating);
		circleController.pause().resume();
		MeiFaQuanActivity circle = circleController.get();
		until("the new post", () -> circle.fxqInfos.size() == 1);
		// Rows 0 and 1 are the circle's head rows (hot and recommended), so the first post is at
		// row 2, where px_just_now shows the place.
		assertEquals("广东省深圳市", text(row(circle.listView.getRefreshableView(), 2), R.id.px_just_now));
	}

	/** The upload reminder: 我知道了 closes it without uploading; 不再提示 stops it for later posts. */
	@Test
	public void theUploadReminderCanBeTurnedOff() throws Exception {
		PublishActivity publish = openPublish();
		tapPublish(publish);
		Dialog reminder = ShadowDialog.getLatestDialog();
		// 我知道了 only closes the reminder. The posts table stays empty.
		publish.uploadDialogHolder.understandButton.performClick();
		assertFalse(reminder.isShowing());
		until("nothing sent", () -> true);
		assertTrue(backend.store.table("posts").isEmpty());

		tapPublish(publish);
		// Ticking warmMindSet writes the preference at once, before continue is pressed.
		publish.uploadDialogHolder.view.findViewById(R.id.warmMindSet).performClick();
		assertTrue(SharePrefUtil.getBoolean(publish, "warmMind", false));
		publish.uploadDialogHolder.continueButton.performClick();
		untilToast("上传成功");

		MeiFaQuanActivity circle = circleController.get();
		circle.titleBar.rightButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.camera_phone).performClick();
		started();
		circle.onActivityResult(CameraUtil.REQUEST_ALBUM, Activity.RESULT_OK, new Intent().setData(picture()));
		PublishActivity next = open(PublishActivity.class, started());
		tapPublish(next);
		until("the second post", () -> backend.store.table("posts").size() == 2);
		// With the preference set, the second publish screen posts without ever creating its
		// reminder holder.
		assertTrue(next.uploadDialogHolder == null);
	}

	/** A failed upload says so; the next tap uploads without the reminder. */
	@Test
	public void aFailedUploadSaysSoAndTheNextTapSendsAtOnce() throws Exception {
		PublishActivity publish = openPublish();
		String cloud = AppConfig.cloudUrl;
		// The upload address points at a path the backend doesn't serve, so the upload fails. The
		// saved address is put back before the retry.
		AppConfig.cloudUrl = backend.url() + "/no-upload-here";
		tapPublish(publish);
		publish.uploadDialogHolder.continueButton.performClick();
		untilToast("上传失败");
		assertTrue(backend.store.table("posts").isEmpty());
		AppConfig.cloudUrl = cloud;
		WarmMindView reminder = publish.uploadDialogHolder;
		tapPublish(publish);
		untilToast("上传成功");
		// The retry reuses the same reminder holder and uploads without a continue click.
		assertTrue(publish.uploadDialogHolder == reminder);
		onlyPost();
	}

	/** Without a fix the place stays empty (and is sent empty). */
	@Test
	public void noFixLeavesThePlaceEmpty() throws Exception {
		PublishActivity publish = openPublish();
		publish.locationView.performClick();
		// No fix was set up, so the place text ends up empty.
		until("the place tried", () -> "".equals(String.valueOf(publish.locationView.getText())));
		// Setting the preference directly lets the tap upload without showing the reminder.
		SharePrefUtil.saveBoolean(publish, "warmMind", true);
		tapPublish(publish);
		untilToast("上传成功");
		assertEquals("", onlyPost().getString("location"));
	}

	/** Back (and the title's left button) ask before throwing the post away. */
	@Test
	public void leavingAsksFirst() throws Exception {
		PublishActivity publish = openPublish();
		// Back and the title's left button both open the leave dialog. tvSubLabel dismisses it and
		// keeps the screen open, while tvValue finishes the screen.
		publish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.tvSubLabel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(publish.isFinishing());
		publish.findViewById(R.id.action_bar_main).findViewById(R.id.btn_left).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvValue).performClick();
		assertTrue(publish.isFinishing());
		assertTrue(backend.store.table("posts").isEmpty());
	}
}
