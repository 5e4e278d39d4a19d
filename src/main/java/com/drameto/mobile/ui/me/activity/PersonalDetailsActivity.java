/*
 * Shows the signed-in user's profile rows and saves edits to them. onCreate shows the loading
 * state and posts getmoreinfo to ProfileLoadHandler. Row clicks open editors, dialogs or the
 * avatar flow, and their replies come back through onActivityResult. That method writes each
 * returned value into its row and into user, and some fields are saved at once. saveUserInfo sends
 * the whole profile from user and swaps in one pending value chosen by editType. Avatar changes
 * run pick or camera, then crop (request 7), then upload.
 */
package com.drameto.mobile.ui.me.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.User;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.cropimage.CropImageActivity;
import com.drameto.mobile.ui.cropimage.CropParams;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.me.holder.ItemViewHolder;
import com.drameto.mobile.utils.CameraUtil;
import com.drameto.mobile.utils.DialogUtil;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.PhoneInfoUtil;
import com.drameto.mobile.utils.upload.UploadUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import net.simonvt.numberpicker.NumberPicker;

/**
 * 我的详细信息
 */
public class PersonalDetailsActivity extends BaseActivity {
	/**
	 * Starts null. onClick, onActivityResult and saveUserInfo dereference it, so it must be set
	 * before any row is used.
	 */
	public User user = null;
	ItemViewHolder views;
	String picPath = "";
	/**
	 * Pending values that saveUserInfo sends in place of user's own: nickname when editType is 1,
	 * photo when it is 0.
	 */
	public String nickname, photo = "";
	/**
	 * sex is sent in place of user.sex when editType is 2. calendar becomes 1 when the birthday
	 * editor returns liType "1", and 0 otherwise.
	 */
	public int sex,calendar;
	/**
	 * Selects the one field saveUserInfo overrides with a pending value: 0 photo, 1 nickname, 2
	 * sex; 3 overrides none.
	 */
	int editType = 0;
	Handler handler = new PersonalDetailsHandler(this);
	/**
	 * Holds the views of the nickname dialog while it is open. Their clicks come back to onClick,
	 * where dialog_message closes the dialog and dialog_title saves the name.
	 */
	DialogLayout nicknameDialog = null;
	/**
	 * Shared by the nickname dialog and the QR code dialog, and replaced each time either one is
	 * opened.
	 */
	private DialogUtil dialog = null;
	/**
	 * Picker value for the sex shown: 1 for 女, 2 for 男, which is the genderOptions index plus one.
	 */
	int genderValue = 1;
	String[] genderOptions = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		views = new ItemViewHolder(this);
		ActionBar aBar = getActionBar();
		if (aBar != null) {
			aBar.hide();
		}
		setContentLayout(views.rootView);
		ActionBarHolder abar = new ActionBarHolder(findViewById(R.id.action_bar));
		abar.applyButtonState("我", R.drawable.btn_btnback_selector, null, "详细资料");
		abar.leftButton.setOnClickListener(backListener);
		// The null test comes first, so bindid is read only for a signed-in user. The bind row is
		// hidden when nobody is signed in or bindid is "0".
		if (AppConfig.currentUser == null || AppConfig.currentUser.bindid.equals("0")) {
			views.bindView.setVisibility(View.GONE);
		}
		showLoadingData();
		AppHelper.postRequest("/user/userv4/getmoreinfo", new RequestParams(), new ProfileLoadHandler(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Request 5 returns a picked image. A Uri with no authority is treated as a plain file
		// path and cropped directly. Otherwise the file path is looked up in MediaStore's DATA
		// column. Both routes start the cropper as request 7, with larger last two CropParams
		// values (1200) than the camera route (640).
		if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
			CropParams cropParams = new CropParams(12, 12, 160, 160, 1200, 1200);

			if (null != result) {
				Uri originalUri = result.getData();
				if (TextUtils.isEmpty(originalUri.getAuthority())) {
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("path", originalUri.getPath());
					intent.putExtra("cropParams", cropParams);
					startActivityForResult(intent, 7);
				} else {
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);
					// A null cursor, an empty result or a missing DATA column ends here, and no
					// crop is started.
					if (null == cursor) {
						return;
					}
					int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					if (!cursor.moveToFirst() || dataIndex < 0) {
						cursor.close();
						return;
					}
					String picPath = cursor.getString(dataIndex);
					cursor.close();
					// 对头像进行裁剪
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("path", picPath);
					intent.putExtra("cropParams", cropParams);
					startActivityForResult(intent, 7);
				}
			}
		}

		// Request 6 is the camera. The photo is read from CameraUtil's fixed temp file, and the
		// result intent is not read.
		if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
			File picture = new File(CameraUtil.FILE_PIC_SCREENSHOT, CameraUtil.localTempImageFileName);
			CropParams cropParams = new CropParams(12, 12, 160, 160, 640, 640);
			// 对当前拍的照片进行裁剪
			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("path", picture.getAbsolutePath());
			intent.putExtra("cropParams", cropParams);
			startActivityForResult(intent, 7);
		}

		// Request 7 is the cropper's reply. editType 0 marks the photo as the field to replace.
		// The loading dialog is shown, and the cropped file is uploaded to AppConfig.cloudUrl as a
		// "pic" jpg, with AvatarUploadCallback2 as the listener.
		if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
			if (null != result) {
				picPath = result.getStringExtra("path");
				LogUtil.e("拍照或者相册选择的路径", picPath);
				editType = 0;
				String path = picPath;
				LogUtil.e("devuser", "picPath############" + path);
				showLoadingDialog("正在保存数据");
				UploadUtil uploadUtil = UploadUtil.getInstance();
				uploadUtil.setOnUploadProcessListener(new AvatarUploadCallback2(this));
				HashMap<String, String> params = new HashMap<>();
				LogUtil.e("devuser", "params#############" + params);
				uploadUtil.uploadFileStrPath(path, "pic", AppConfig.cloudUrl, params, "jpg", 0);
			}
		}
		// This runs for every OK result with data, including codes 5 and 7. Only 100, 101, 103, 104
		// and 109 match a case.
		if (resultCode == Activity.RESULT_OK && result != null) {
			// type defaults to -1, which matches no inner case of request 100.
			int type = result.getIntExtra("type", -1);
			String extra = result.getStringExtra("value");
			switch (requestCode) {
			case 100: {
				// Code 100 is shared by several editors, and the "type" extra tells them apart: 1
				// is phone, 2 salon, 3 position, 5 signature. The salon and position editors only
				// return the text, so it is saved here.
				switch (type) {
				case 1:
					views.phoneText.setText(extra);
					user.mtel = extra;
					break;
				// PersonalSignActivity has already posted the whole profile with the new sign, so
				// here only the row and user are updated.
				case 5:
					views.signText.setText(AppHelper.removeWhitespace(extra));
					user.sign = extra;
					break;
				case 2:
					views.salonText.setText(extra);
					user.salon = extra;
					saveEditedField();
					break;
				case 3:
					views.positionText.setText(extra);
					user.position = extra;
					saveEditedField();
					break;
				}
			}
				break;
			case 101: {
				// 擅长：编辑页只带回所选的名称
				views.specialtyText.setText(extra);
				user.zhiyetechang = extra;
				saveEditedField();
			}
				break;
			case 103: {
				views.addressText.setText(extra);
				user.area = extra;
			}
				break;
			case 104: {
				// 工作年限："11" 显示为 10年以上
				views.seniorityText.setText("11".equals(extra) ? "10年以上" : extra + "年");
				user.seniority = extra;
				saveEditedField();
			}
				break;
			case 109: {
				String liType = result.getStringExtra("liType");
				String year = result.getStringExtra("year");

				String day = result.getStringExtra("day");
				// liType "1" means 公历, and any other value means 农历. Example: liType "0" appends
				// (农历) to the returned text and sets calendar, and later user.calendar, to "0".
				if (liType.equals("1")) {
					calendar = 1;
					views.birthdayText.setText(extra + "(公历)");
				} else {
					calendar = 0;
					views.birthdayText.setText(extra + "(农历)");
				}
				// The birthday is only stored in user here. It reaches the server with the next
				// saveUserInfo, as born = birthyear + "-" + birthday. Example: "1990" and "0520"
				// give "1990-0520".
				user.birthday = day;
				user.birthyear = year;
				user.calendar = calendar+"";
			}
				break;
			}
		}
	}

	/**
	 * Puts every profile field from user first. The switch below then overwrites one key with its
	 * pending value.
	 */
	protected final void saveUserInfo() {
		RequestParams params = new RequestParams();
		params.put("photo", user.photo);
		params.put("name", user.name);
		params.put("mtel", user.mtel);
		// Values joined with "" go as strings, so a null sign or seniority is sent as the text
		// "null".
		params.put("sex", user.sex + "");
		params.put("calendar", calendar+"");
		params.put("area", user.area);
		params.put("salon", user.salon);
		params.put("position", user.position);
		params.put("seniority", user.seniority + "");
		params.put("zhiyetechang", user.zhiyetechang);
		params.put("sign", user.sign + "");
		params.put("born", user.birthyear + "-" + user.birthday);
		params.put("calendar", user.calendar + "");
		// The same keys were put above, so this put replaces user's value with the pending one.
		// editType 3, or any other value, keeps user's values. Example: editType 1 with nickname
		// "abc" sends name "abc" whatever user.name holds.
		switch (editType) {
		case 0: {
			params.put("photo", photo);
		}
			break;
		case 1: {
			params.put("name", nickname);
		}
			break;
		case 2: {
			params.put("sex", sex + "");
		}
			break;
		default:
			break;
		}
		LogUtil.e("PersonDetailsActivity", "params############" + params);
		AppHelper.postRequest("/user/userv4/edituserinfo", params, new ProfileUpdateHandler(this));

	}

	/**
	 * 选定下一次 saveUserInfo 要替换的字段（0 头像，1 昵称，2 性别）
	 */
	final void updateProfile(int type) {
		editType = type;
	}

	/**
	 * 保存编辑页带回、已写入 user 的字段：editType 3 不替换任何字段，整份资料照 user 发送
	 */
	private void saveEditedField() {
		updateProfile(3);
		showLoadingData();
		saveUserInfo();
	}

	public final Bitmap decodeBitmap(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		new SoftReference<Bitmap>(bitmap);
		return bitmap;
	}

	@Override
	protected final void initListeners() {
	}

	@Override
	public final void initVariables() {
	}

	/**
	 * Every row sends its clicks to this activity's onClick, which tells them apart by view id.
	 */
	@Override
	public final void initViews() {
		views.genderRow.setOnClickListener(this);
		views.salonRow.setOnClickListener(this);
		views.specialtyRow.setOnClickListener(this);
		views.headImageRow.setOnClickListener(this);
		views.bindRow.setOnClickListener(this);
		views.nicknameRow.setOnClickListener(this);
		views.qrCodeRow.setOnClickListener(this);
		views.positionRow.setOnClickListener(this);
		views.addressRow.setOnClickListener(this);
		views.workInfoRow.setOnClickListener(this);
		views.birthdayRow.setOnClickListener(this);
		views.seniorityRow.setOnClickListener(this);
		views.phoneRow.setOnClickListener(this);
		views.vipRow.setOnClickListener(this);
		views.signRow.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_head:
			CameraUtil.showDailog(this);
			break;
		case R.id.rl_vip:
			openActivity(VipActivity.class);
			break;
		case R.id.rl_nick: {
			// A new dialog is built on each open and prefilled with the nickname currently shown.
			// ClearButtonWatcher2 follows its text.
			nicknameDialog = new DialogLayout(this);
			nicknameDialog.clearButton.setOnClickListener(this);
			nicknameDialog.messageText.setOnClickListener(this);
			nicknameDialog.titleText.setOnClickListener(this);
			nicknameDialog.editText.setText(views.nicknameText.getText().toString());
			dialog = new DialogUtil(this, nicknameDialog.rootView);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			nicknameDialog.editText.addTextChangedListener(new ClearButtonWatcher2(this));
			break;
		}
		case R.id.clear_button:
			if (nicknameDialog != null)
				nicknameDialog.editText.setText("");
			break;
		case R.id.dialog_message:
			if (nicknameDialog != null)
				AppHelper.hideKeyboard(this, nicknameDialog.editText.getWindowToken());
			dialog.dismiss();
			break;
		case R.id.rl_erweima:
		{

			View myView = LayoutInflater.from(this)
					.inflate(R.layout.activity_my_qrcode, null);
			ImageView imageView = (ImageView) myView.findViewById(R.id.imageView);
			// The QR content is "2::" followed by the user id, which createQrCode encodes as
			// Base64.
			Bitmap bitmap = createQrCode("2::" + user.userid);
			imageView.setImageBitmap(bitmap);
			dialog = new DialogUtil(this, myView);
			dialog.show();
		}
			break;
		case R.id.dialog_title:
			// Validation runs before the dialog closes, so an empty name, or one longer than 16
			// chars, leaves the dialog open and shows a toast. Example: a 17-character name stops
			// at the length check.
			String nickName = nicknameDialog.editText.getText().toString();
			if (!AppHelper.isNotEmptyString(nickName)) {
				showToast("请编辑您的昵称");
				return;
			}
			if (nickName.length() > 16) {
				showToast("昵称不能超过16个字符");
				return;
			}
			if (nicknameDialog != null) {
				AppHelper.hideKeyboard(this, nicknameDialog.editText.getWindowToken());
				dialog.dismiss();
				// The shown name is kept in the row's tag before saving. The row text itself is
				// not changed here.
				views.nicknameText.setTag(views.nicknameText.getText());
				nickname = nickName;
				// editType 1 makes saveUserInfo send nickname in place of user.name.
				editType = 1;
				showLoadingData();
				saveUserInfo();
			}
			break;
		case R.id.rl_phone_number:
			openActivityForResultWithTwoExtras(ModifyPhoneActivity.class, 100,
					"type", 1, "value", user);
			break;
		case R.id.rl_area:
			openActivityForResultWithExtra(AddressActivity.class, 103, "value", user);
			break;
		case R.id.rl_work_info:
			openActivityWithExtra(WorkInfotActivity.class, "info", user);
			break;
		// Salon and position share one editor and request code 100. The type extra (2 or 3) tells
		// onActivityResult which row to fill.
		case R.id.rl_shalong:
			openActivityForResultWithTwoExtras(EditYearZhiWeiShaLongActivity.class, 100,
					"type", 2, "value", views.salonText.getText().toString());
			break;
		case R.id.rl_zhiwei:
			openActivityForResultWithTwoExtras(EditYearZhiWeiShaLongActivity.class, 100,
					"type", 3, "value", views.positionText.getText().toString());
			break;
		case R.id.rl_work_year:
			openActivityForResultWithExtra(EditWorkYearActivity.class, 104, "value",
					user.seniority);
			break;
		case R.id.rl_shanchang:
			openActivityForResultWithExtra(EditShanChangActivity.class, 101, "value",
					user.zhiyetechang);
			break;
		case R.id.rl_sex:
			showGenderPicker(0);
			break;
		case R.id.rl_jianjie:
			openActivityForResultWithTwoExtras(PersonalSignActivity.class, 100,
					"type", 5, "value", user);
			break;
		// The birthday editor gets the whole user plus the current calendar flag as liType, and
		// replies on request 109.
		case R.id.rl_birthday: {
			openActivityForResultWithTwoExtras(EditBirthdayActivity.class, 109,
					"birth", user, "liType", user.calendar);
		}
			break;
		}
	}

	/**
	 * Encodes str's bytes as Base64 and then as a QR matrix sized to 80% of the screen width. Set
	 * modules are painted opaque black, and unset pixels stay 0, which is fully transparent.
	 * Returns null if encoding throws WriterException. Example: a 1080-pixel-wide screen asks for
	 * an 864 by 864 code.
	 */
	private static Bitmap createQrCode(String str) {
		String content = Base64.encodeToString(str.getBytes(), 0, str.length(), Base64.DEFAULT);
		LogUtil.e("create two code ", "content = " + content);
		Bitmap bitmap = null;
		try {
			MultiFormatWriter writer = new MultiFormatWriter();
			int spaceForQRCode = (int) (PhoneInfoUtil.widthPixels * 0.8);
			BitMatrix encode = writer.encode(content, BarcodeFormat.QR_CODE, spaceForQRCode, spaceForQRCode);
			int width = encode.getWidth();
			int height = encode.getHeight();
			// Row-major pixel buffer: index y * width + x, which matches the width stride passed
			// to setPixels.
			int[] data = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (encode.get(x, y))
						data[y * width + x] = 0xff000000;
				}
			}
			LogUtil.e("width = " + width + " height = " + height);
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(data, 0, width, 0, 0, width, height);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void showGenderPicker(final int value) {
		// The dialog is shown first, then pinned to the bottom at full width and given the custom
		// picker layout and animation.
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		window.setContentView(R.layout.dialog_layout_views);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		NumberPicker numberPicker = (NumberPicker) window.findViewById(R.id.number_picker);
		genderOptions = new String[] { "女", "男" };
		// The picker runs from 1 to 2 with the labels 女 and 男, so value 1 is 女 and 2 is 男. It
		// starts on the sex shown in the row, or on 1 if that text is neither.
		numberPicker.setMaxValue(genderOptions.length);
		numberPicker.setMinValue(1);
		numberPicker.setValue(1);
		String trim = views.sexText.getText().toString();
		if (trim.equals("男")) {
			numberPicker.setValue(2);
			genderValue = 2;
		} else if (trim.equals("女")) {
			numberPicker.setValue(1);
			genderValue = 1;
		}
		numberPicker.setDisplayedValues(genderOptions);
		numberPicker.setOnValueChangedListener(new NumberPickerChangeListener(this));
		TextView confirm_choice = (TextView) window.findViewById(R.id.confirm_choice);
		TextView cancle_pick = (TextView) window.findViewById(R.id.cancle_pick);
		// Confirm and cancel each get their own listener, which holds this activity and the
		// dialog.
		confirm_choice.setOnClickListener(new ConfirmSelectionClickListener(this, dialog, 0));
		cancle_pick.setOnClickListener(new DialogCancelClickListener(this, dialog));

		// Each child of the picker is cast to EditText and made non-focusable, so the shown value
		// cannot be typed into.
		int count = numberPicker.getChildCount();
		for (int i = 0; i < count; i++) {
			LogUtil.e("dialog", numberPicker.getChildAt(i) + "");
			View child = numberPicker.getChildAt(i);
			EditText text = (EditText) child;
			text.setFocusable(false);
			text.clearFocus();
		}
	}
}
