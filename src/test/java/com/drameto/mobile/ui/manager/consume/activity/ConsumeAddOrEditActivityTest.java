/*
 * Tests the editor of a consumption record, reached from the customer list through the first
 * customer's profile and a record's detail. Each test opens the editor with editor, changes the
 * remark, the photos, the voice or the picker rows, and saves with the right button. The saved row
 * is then read back from the stub's records table. Photos go through the gallery pick and the crop
 * screen, whose results are handed back by hand. The voice test drives the record button with
 * touch events while idle lets time pass.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.cropimage.CropImageActivity;
import com.drameto.mobile.ui.manager.ManagerTestBase;
import com.drameto.mobile.ui.manager.customer.activity.CustomerListActivity;
import com.drameto.mobile.utils.CameraUtil;

import java.io.File;
import java.io.FileOutputStream;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Editing a consumption record's remark (photos, voice, text), from the record's detail. */
public class ConsumeAddOrEditActivityTest extends ManagerTestBase {

	/** The remark editor of the first customer's (王丽's) record at that place: 0 text remark, 2 none. */
	private ConsumeAddOrEditActivity editor(int place) throws Exception {
		// Logs in bound to the salon and opens the first customer in the list.
		CustomerListActivity list = customerList(loginBound(true)).get();
		tapCustomer(list, 0);
		ConsumeQuickAddActivity profile = nextScreen(ConsumeQuickAddActivity.class);
		// The profile lists three records; the list place chooses which record's detail opens.
		waitFor(() -> profile.consumes.size() == 3);
		((android.widget.ListView) profile.findViewById(R.id.list)).performItemClick(null, place, place);
		ConsumeDetailActivity detail = nextScreen(ConsumeDetailActivity.class);
		// The detail's remark must be loaded before its edit button is tapped.
		waitFor(() -> detail.remark != null);
		detail.findViewById(R.id.btn_right).performClick();
		return nextScreen(ConsumeAddOrEditActivity.class);
	}

	private void save(ConsumeAddOrEditActivity editor) throws Exception {
		editor.findViewById(R.id.btn_right).performClick();
		// A successful save finishes the editor, which is the signal to wait on.
		waitFor(() -> editor.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
	}

	/** Picks a picture for that slot from the gallery (a file the gallery answers) and crops it. */
	private void pickPhoto(ConsumeAddOrEditActivity editor, int slot) throws Exception {
		editor.findViewById(slot).performClick();
		// CameraUtil keeps its dialog in a static field; its camera_phone option starts the
		// gallery pick.
		CameraUtil.alertDialog.getWindow().findViewById(R.id.camera_phone).performClick();
		Intent gallery = opened();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		File picked = new File(app.getExternalFilesDir(null), "picked" + SystemClock.uptimeMillis() + ".jpg");
		// A 400 by 400 red JPEG is written to the app's external files folder and returned as the
		// gallery's answer.
		Bitmap picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result is delivered to the editor as the answer to the very intent it started.
		shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		CropImageActivity crop = nextScreen(CropImageActivity.class);
		// The crop screen receives the picked file's path.
		assertEquals(picked.getAbsolutePath(), crop.getIntent().getStringExtra("path"));
		crop.findViewById(R.id.btnConfirm).performClick();
		// The crop's result goes back to the editor through the intent that opened the crop
		// screen.
		handBack(crop, lastIntent, editor);
	}

	@Test
	public void aTextRemarkIsEditedAndSaved() throws Exception {
		ConsumeAddOrEditActivity editor = editor(0);
		assertEquals("美发部 卖品", text(editor, R.id.category));
		assertEquals("王丽", text(editor, R.id.customer_name));
		assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_remark).getVisibility());
		assertEquals("推荐了护发素", text(editor, R.id.remark));
		((EditText) editor.findViewById(R.id.remark)).setText("下次试试护发");
		save(editor);
		JSONObject record = row("records", "id", "9202");
		assertEquals("下次试试护发", record.getString("remark"));
		// remarktype 0 marks a text remark.
		assertEquals(0, record.getIntValue("remarktype"));
	}

	@Test
	public void photosAreCroppedUploadedAndSaved() throws Exception {
		ConsumeAddOrEditActivity editor = editor(2);
		// The second photo slot stays hidden until the first has a picture.
		assertFalse(editor.findViewById(R.id.photo_2).isShown());
		pickPhoto(editor, R.id.photo_1);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.photo_2).getVisibility());
		pickPhoto(editor, R.id.photo_2);
		assertEquals(2, editor.pictures.size());
		save(editor);
		// Photos are saved as one string joined by two colons, each a url on the stub's /pic/
		// path.
		String[] photos = row("records", "id", "9207").getString("photo").split("::");
		assertEquals(2, photos.length);
		for (String photo : photos) {
			assertTrue(photo, photo.startsWith(backend.url() + "/pic/"));
			synchronized (backend.store) {
				// The store's key is the url without the backend's base and the slash after it.
				assertTrue(backend.store.files.containsKey(photo.substring(backend.url().length() + 1)));
			}
		}
	}

	@Test
	public void aVoiceRemarkIsRecordedUploadedAndSaved() throws Exception {
		ConsumeAddOrEditActivity editor = editor(2);
		editor.findViewById(R.id.voice_remark).performClick();
		// Choosing the voice remark shows the playback layout.
		assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_voice_playback).getVisibility());
		View record = editor.findViewById(R.id.btn_record);
		long down = SystemClock.uptimeMillis();
		record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The bottom layout shows only while the button is held.
		assertEquals(View.VISIBLE, editor.findViewById(R.id.bottom_layout).getVisibility());
		idle(2500);
		// The release comes 2500 ms after the press, and the recording's length then reads 3s.
		record.dispatchTouchEvent(MotionEvent.obtain(down, down + 2500, MotionEvent.ACTION_UP, 10, 10, 0));
		idle(0);
		assertEquals(View.GONE, editor.findViewById(R.id.bottom_layout).getVisibility());
		assertEquals("3s", text(editor, R.id.recording_duration));
		// Played back: the length counts down and shows again at the end.
		editor.findViewById(R.id.play).performClick();
		idle(1000);
		// One second into playback the shown length has dropped to 2s; after playback ends it
		// reads 3s again.
		assertEquals("2s", text(editor, R.id.recording_duration));
		idle(3000);
		assertEquals("3s", text(editor, R.id.recording_duration));
		save(editor);
		JSONObject saved = row("records", "id", "9207");
		// A voice remark is saved as remarktype 1, its length in seconds as remarktime, and the
		// remark as an .amr url on the stub.
		assertEquals(1, saved.getIntValue("remarktype"));
		assertEquals(3, saved.getIntValue("remarktime"));
		assertTrue(saved.getString("remark"), saved.getString("remark").matches("http://.*/pic/\\d+\\.amr"));
	}

	@Test
	public void anUnchangedVoiceRemarkIsSentBackWithItsLength() throws Exception {
		// Place 1 holds a record that already has a 3-second voice remark.
		ConsumeAddOrEditActivity editor = editor(1);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_voice_playback).getVisibility());
		assertEquals("3s", text(editor, R.id.recording_duration));
		save(editor);
		JSONObject saved = row("records", "id", "9201");
		assertEquals(1, saved.getIntValue("remarktype"));
		assertEquals(3, saved.getIntValue("remarktime"));
		// Left unchanged, the voice url goes back as it was, together with its length.
		assertEquals(backend.url() + "/voice/9201.amr", saved.getString("remark"));
	}

	@Test
	public void theServiceStyleAndTimePickersSetTheirRows() throws Exception {
		ConsumeAddOrEditActivity editor = editor(2);
		editor.findViewById(R.id.service).performClick();
		((NumberPicker) editor.pickerDialog.getWindow().findViewById(R.id.number_picker)).setValue(2);
		editor.pickerDialog.getWindow().findViewById(R.id.confirm).performClick();
		assertEquals("洗剪吹", text(editor, R.id.category));
		assertEquals(2, editor.consume.getSevice());

		editor.findViewById(R.id.style).performClick();
		((NumberPicker) editor.pickerDialog.getWindow().findViewById(R.id.number_picker)).setValue(2);
		editor.pickerDialog.getWindow().findViewById(R.id.confirm).performClick();
		assertEquals("时尚", text(editor, R.id.item_name));
		assertEquals(3, editor.consume.getStyle());

		editor.findViewById(R.id.time_layout).performClick();
		android.widget.DatePicker date = (android.widget.DatePicker) editor.pickerDialog.getWindow().findViewById(R.id.date_picker);
		android.widget.TimePicker time = (android.widget.TimePicker) editor.pickerDialog.getWindow().findViewById(R.id.time_picker);
		// DatePicker months start at 0, so month 4 shows as 5; hours and minutes are not
		// zero-padded, giving 9:5.
		date.updateDate(2024, 4, 6);
		time.setHour(9);
		time.setMinute(5);
		editor.pickerDialog.getWindow().findViewById(R.id.confirm).performClick();
		assertEquals("2024.5.6  9:5", text(editor, R.id.time));
		// The stored time uses dashes where the row shows dots, with the same two spaces.
		assertEquals("2024-5-6  9:5", editor.consume.getConsumetimeStr());
	}

	@Test
	public void aFailedUploadOrARefusedSaveKeepsTheEditorOpen() throws Exception {
		ConsumeAddOrEditActivity editor = editor(2);
		synchronized (backend.store) {
			// With the record removed on the stub, the server refuses the save with its own
			// message.
			backend.store.table("records").remove(row("records", "id", "9207"));
		}
		editor.findViewById(R.id.btn_right).performClick();
		waitFor(() -> "消费记录不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(editor.isFinishing());

		pickPhoto(editor, R.id.photo_1);
		// With the stub stopped the save fails and the editor stays open.
		backend.stop();
		editor.findViewById(R.id.btn_right).performClick();
		waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(editor.isFinishing());
	}
}
