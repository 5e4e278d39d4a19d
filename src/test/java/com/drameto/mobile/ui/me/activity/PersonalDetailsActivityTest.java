/*
 * Exercises the profile screen and its editors against the backend fake. Each test seeds the user,
 * mostly through fullProfile, and opens details(). It edits one field through a dialog, picker or
 * child activity, hands the child's result back with returnResult, and then checks the view, the
 * stored user and AppConfig.currentUser. Some saves fire when the editor's result returns rather
 * than on its save button, so returnResult must come before waiting for the 修改成功 toast.
 */
package com.drameto.mobile.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.me.MeScreens;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PersonalDetailsActivityTest extends MeScreens {

	/** The known user with every profile field the server keeps. */
	private JSONObject fullProfile() throws Exception {
		JSONObject me = knownUser("13800000001", "secret1");
		me.put("sign", "  爱 剪 发 ");
		me.put("vip", "1");
		me.put("calendar", "1");
		me.put("birthyear", "1990");
		me.put("birthday", "5-12");
		me.put("seniority", "11");
		me.put("salon", "丽人美发");
		me.put("position", "发型师");
		me.put("area", "广东 广州");
		me.put("zhiyetechang", "烫发");
		return me;
	}

	/** The profile shows what the server holds, each field as the screen writes it. */
	@Test
	public void myProfileShowsWhatTheServerHolds() throws Exception {
		// The return value is not needed, because seeding happens as a side effect.
		fullProfile();
		PersonalDetailsActivity details = details();

		assertEquals("小美", text(details, R.id.tv_nick));
		assertEquals("女", text(details, R.id.tv_sex));
		assertEquals("13800000001", text(details, R.id.tv_zhanghao));
		assertEquals("会员", text(details, R.id.tv_vip_state));
		assertEquals("13800000001", text(details, R.id.tv_phone_number));
		assertEquals("丽人美发", text(details, R.id.tv_shalong));
		assertEquals("发型师", text(details, R.id.tv_zhiwei));
		assertEquals("广东 广州", text(details, R.id.tv_area));
		// seniority "11" is shown as the top bucket 10年以上, not as "11年".
		assertEquals("10年以上", text(details, R.id.tv_work_year));
		assertEquals("烫发", text(details, R.id.tv_shanchang));
		// The birthday is shown as birthyear, "-" and birthday, followed by (公历) for calendar "1".
		assertEquals("1990-5-12(公历)", text(details, R.id.tv_birthday));
		// The stored "  爱 剪 发 " is shown with every space removed.
		assertEquals("爱剪发", text(details, R.id.tv_jianjie));
		// Not bound to a salon: no work info.
		assertEquals(View.GONE, details.findViewById(R.id.ll_work_info_parent).getVisibility());
	}

	/** The avatar row: pick, crop, upload; the uploaded picture becomes the profile photo. */
	@Test
	public void theAvatarIsChangedFromTheProfile() throws Exception {
		PersonalDetailsActivity details = details();
		details.findViewById(R.id.rl_head).performClick();
		File picked = picture("head.png");
		Activity crop = pickPicture(details, picked);
		cropped(details, crop, 1f);

		untilToast("修改成功");
		String photo = me().getString("photo");
		assertTrue(photo, photo.startsWith("http://" + backend.host() + "/pic/"));
		// The file key is the URL from "pic/" on, the same as on the 我 tab.
		assertNotNull(backend.store.files.get(photo.substring(photo.indexOf("/pic/") + 1)));
		assertEquals(photo, details.user.photo);
		assertEquals(photo, AppConfig.currentUser.photo);
		// The name and the rest of the profile went along unchanged.
		assertEquals("小美", me().getString("name"));
	}

	/** The nickname dialog saves the typed name; empty and over-16 names are refused. */
	@Test
	public void theNicknameIsEditedInTheDialog() throws Exception {
		PersonalDetailsActivity details = details();
		details.findViewById(R.id.rl_nick).performClick();
		Dialog dialog = latestDialog();
		EditText input = (EditText) dialog.findViewById(R.id.name_input);
		// The dialog opens prefilled with the current name.
		assertEquals("小美", input.getText().toString());

		input.setText("");
		dialog.findViewById(R.id.dialog_title).performClick();
		untilToast("请编辑您的昵称");
		// This is 17 characters, one over the 16-character limit.
		input.setText("一二三四五六七八九十一二三四五六七");
		dialog.findViewById(R.id.dialog_title).performClick();
		untilToast("昵称不能超过16个字符");
		// Neither refused attempt reached the server.
		assertEquals("小美", me().getString("name"));

		input.setText("美美");
		dialog.findViewById(R.id.dialog_title).performClick();
		untilToast("修改成功");
		assertEquals("美美", text(details, R.id.tv_nick));
		assertEquals("美美", me().getString("name"));
		assertEquals("美美", AppConfig.currentUser.name);
	}

	/** The sex picker saves the picked sex (男 = "1"). */
	@Test
	public void theSexIsPicked() throws Exception {
		PersonalDetailsActivity details = details();
		details.findViewById(R.id.rl_sex).performClick();
		// The sex picker is an AlertDialog, so the shadow's latest alert dialog is the one on
		// screen.
		Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.number_picker);
		// The picker opens on index 1. turn then moves it to the entry labelled 男.
		assertEquals(1, picker.getValue());
		turn(picker, "男");
		dialog.findViewById(R.id.confirm_choice).performClick();

		untilToast("修改成功");
		assertEquals("男", text(details, R.id.tv_sex));
		assertEquals("1", me().getString("sex"));
		assertEquals("1", AppConfig.currentUser.sex);
	}

	/** My QR code reads back as "2::" and my user id, the payload the scanner expects. */
	@Test
	public void myQrCodeCarriesMyUserId() throws Exception {
		PersonalDetailsActivity details = details();
		details.findViewById(R.id.rl_erweima).performClick();
		ImageView image = (ImageView) latestDialog().findViewById(R.id.imageView);
		// The cast assumes the QR code is set as a BitmapDrawable.
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// RGBLuminanceSource ignores alpha, so an unset pixel of 0 would read as black and invert
		// the code. Mapping it to opaque white restores the light modules.
		for (int i = 0; i < pixels.length; i++) {
			// transparent (unset) modules are the white of the code
			pixels[i] = pixels[i] == 0 ? 0xFFFFFFFF : pixels[i];
		}
		// PURE_BARCODE tells the reader that the image holds only the code, upright, with no
		// search for it inside a larger picture.
		String content = new QRCodeReader().decode(
				new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(),
						bitmap.getHeight(), pixels))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
		// The QR text is Base64. Decoded as UTF-8, it must give "2::" followed by my userid.
		String payload = new String(Base64.decode(content, Base64.DEFAULT), StandardCharsets.UTF_8);
		assertEquals("2::" + me().getString("userid"), payload);
	}

	/** The salon and position editors' texts are saved; an over-long salon is refused. */
	@Test
	public void theSalonAndPositionAreEdited() throws Exception {
		fullProfile();
		PersonalDetailsActivity details = details();
		Activity editor = open(details, R.id.rl_shalong);
		// The salon editor opens prefilled with the stored salon.
		assertEquals("丽人美发", text(editor, R.id.input));
		// This is 21 characters, one over the 20-character limit.
		type(editor, R.id.input, "一二三四五六七八九十一二三四五六七八九十一");
		editor.findViewById(R.id.btn_right).performClick();
		untilToast("沙龙名称不能超过20个字符");
		// Input made only of spaces counts as empty, so the check runs on the trimmed text.
		type(editor, R.id.input, "  ");
		editor.findViewById(R.id.btn_right).performClick();
		untilToast("请输入沙龙名称");
		type(editor, R.id.input, "星光沙龙");
		editor.findViewById(R.id.btn_right).performClick();
		// The save happens once the editor's result reaches the profile screen, which is why the
		// toast is awaited after returnResult.
		returnResult(details, editor);
		untilToast("修改成功");
		assertEquals("星光沙龙", text(details, R.id.tv_shalong));
		assertEquals("星光沙龙", me().getString("salon"));

		editor = open(details, R.id.rl_zhiwei);
		type(editor, R.id.input, "店长");
		editor.findViewById(R.id.btn_right).performClick();
		returnResult(details, editor);
		// The position save is observed on the backend by polling rather than through a toast.
		until("the position saved", () -> "店长".equals(me().getString("position")));
		assertEquals("店长", text(details, R.id.tv_zhiwei));
		// The other fields went along unchanged.
		assertEquals("星光沙龙", me().getString("salon"));
		assertEquals("广东 广州", me().getString("area"));
	}

	/** The years picked in the list are saved ("11" is shown as 10年以上). */
	@Test
	public void theYearsOfWorkArePicked() throws Exception {
		// Seniority "3" preselects row 2 and tapping row 10 saves "11", so row index is seniority
		// minus one.
		fullProfile().put("seniority", "3");
		PersonalDetailsActivity details = details();
		EditWorkYearActivity editor = (EditWorkYearActivity) open(details, R.id.rl_work_year);
		assertTrue(editor.hobbies.get(2).isCheck());
		tapRow(editor, R.id.list, 10);
		returnResult(details, editor);
		untilToast("修改成功");
		assertEquals("10年以上", text(details, R.id.tv_work_year));
		assertEquals("11", me().getString("seniority"));
	}

	/** The specialty picked in the list is saved. */
	@Test
	public void theSpecialtyIsPicked() throws Exception {
		fullProfile();
		PersonalDetailsActivity details = details();
		EditShanChangActivity editor = (EditShanChangActivity) open(details, R.id.rl_shanchang);
		// The stored 烫发 preselects row 1, and row 2 is 染发.
		assertTrue(editor.hobbies.get(1).isCheck());
		tapRow(editor, R.id.list, 2);
		returnResult(details, editor);
		untilToast("修改成功");
		assertEquals("染发", text(details, R.id.tv_shanchang));
		assertEquals("染发", me().getString("zhiyetechang"));
	}

	/** The signature is saved; an empty one is refused. */
	@Test
	public void theSignatureIsEdited() throws Exception {
		PersonalDetailsActivity details = details();
		Activity sign = open(details, R.id.rl_jianjie);
		// Whitespace-only text is refused like empty text.
		type(sign, R.id.personal_signature_input, "   ");
		sign.findViewById(R.id.btn_right).performClick();
		untilToast("请编辑您的个人说明");
		type(sign, R.id.personal_signature_input, "专注 短发");
		sign.findViewById(R.id.btn_right).performClick();
		// Here the toast comes from the signature screen's own save, before the result goes back.
		untilToast("修改成功");
		returnResult(details, sign);
		assertEquals("专注短发", text(details, R.id.tv_jianjie));
		// The sign is stored with its space but shown with spaces stripped.
		assertEquals("专注 短发", me().getString("sign"));
	}

	/** A lunar birthday picked on the calendar screen is saved and shown with (农历). */
	@Test
	public void theBirthdayIsPicked() throws Exception {
		fullProfile();
		PersonalDetailsActivity details = details();
		EditBirthdayActivity birthday = (EditBirthdayActivity) open(details, R.id.rl_birthday);
		// The calendar screen starts from the stored birthyear.
		assertEquals("1990", text(birthday, R.id.year));
		// Lunar is chosen first, and then each field opens its own picker dialog, so the latest
		// dialog is fetched again after each click.
		birthday.findViewById(R.id.lunar_layout).performClick();
		birthday.findViewById(R.id.year_layout).performClick();
		Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		turn((NumberPicker) dialog.findViewById(R.id.picker), "1988");
		dialog.findViewById(R.id.confirm).performClick();
		birthday.findViewById(R.id.day_layout).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		turn((NumberPicker) dialog.findViewById(R.id.picker), "20");
		dialog.findViewById(R.id.confirm).performClick();
		assertEquals("1988", text(birthday, R.id.year));
		assertEquals("20", text(birthday, R.id.day));

		birthday.findViewById(R.id.btn_right).performClick();
		untilToast("保存成功");
		returnResult(details, birthday);
		// The month 5 is kept from the profile. The stored calendar becomes "2", which is shown as
		// (农历).
		assertEquals("1988-5-20(农历)", text(details, R.id.tv_birthday));
		assertEquals("1988-5-20", me().getString("born"));
		assertEquals("2", me().getString("calendar"));
	}

	/** A stylist bound to the salon sees the work info the server keeps for the binding. */
	@Test
	public void theWorkInfoOfTheBoundSalonIsShown() throws Exception {
		JSONObject me = fullProfile();
		JSONObject salon = backend.store.seed.getJSONObject("salon");
		// Copying the seed salon's bindid and id binds this user to it, which makes the work info
		// section visible.
		me.put("bindid", salon.getString("bindid"));
		me.put("bindshop", salon.getString("id"));
		me.put("bindtime", "1435708800");
		PersonalDetailsActivity details = details();
		assertEquals(View.VISIBLE, details.findViewById(R.id.ll_work_info_parent).getVisibility());

		Activity work = open(details, R.id.rl_work_info);
		assertEquals(salon.getString("name"), text(work, R.id.work_name_button));
		// The work screen shows the profile's position and specialty.
		assertEquals("发型师", text(work, R.id.work_station_text));
		assertEquals("烫发", text(work, R.id.work_company_text));
		// bindtime in epoch seconds is shown as just its year with 年.
		assertEquals("2015年", text(work, R.id.work_time_text));
	}

	/** A failed profile request leaves the rows empty and says so. */
	@Test
	public void aFailedProfileRequestSaysSo() throws Exception {
		PersonalCenterActivity center = meTab();
		// The failing route is installed after meTab() has loaded. Only requests made after that
		// point, the profile request among them, get the null answer.
		backend.route("/user/userv4/getmoreinfo", request -> null);
		PersonalDetailsActivity details = (PersonalDetailsActivity) open(center, R.id.rl_my_profile);
		untilToast("请求失败请重试");
		assertEquals("", text(details, R.id.tv_nick));
	}

	/**
	 * performItemClick passes a null view and uses the position as the id too, so the list's
	 * listener must work from the position alone.
	 */
	static void tapRow(Activity on, int listId, int position) {
		android.widget.ListView list = (android.widget.ListView) on.findViewById(listId);
		list.performItemClick(null, position, position);
	}
}
