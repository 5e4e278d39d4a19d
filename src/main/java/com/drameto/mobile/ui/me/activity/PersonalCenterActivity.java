/*
 * Personal-center screen that shows the signed-in user's name and avatar, opens the related
 * profile, works, fans and follow screens, and lets the user replace the avatar. onCreate sets the
 * layout and action bar, reads the installed version, posts a version check and draws the avatar
 * from AppConfig.currentUser. initViews sends every tap to onClick, which opens other screens or
 * shows and hides a large-photo overlay. Changing the avatar takes three activity results in a
 * fixed order: 5 (gallery) or 6 (camera) starts CropImageActivity, and its result 7 uploads the
 * cropped file. onResume redraws the name and avatar and requests the user's stats.
 */
package com.drameto.mobile.ui.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.bean.flash.Versions;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.cropimage.CropImageActivity;
import com.drameto.mobile.ui.cropimage.CropParams;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.me.zuopin.ZuoPinActivity;
import com.drameto.mobile.utils.CameraUtil;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.upload.UploadUtil;
import com.drameto.mobile.views.roundimageview.RoundedImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class PersonalCenterActivity extends BaseActivity {

	private RelativeLayout showLayout;  //我的作品(近期动态)
	private RelativeLayout detailsLayout;// 个人资料
	private TextView nameText;// 设计师名字
	TextView profileText;// 个人资料
	TextView accountText;// 我的粉丝数
	private RelativeLayout focusLayout;// 我的关注Layout
	private TextView detailsText;// 个人资料那个文字
	private RelativeLayout fansLayout;// 我的粉丝Layout
	private RelativeLayout worksLayout; // 我的作品Layout
	private RelativeLayout photoMenuLayout;// 查看大头像的菜单
	private ImageView photoMenuImage;// 大头像
	TextView areaText;// 地区
	TextView signText;// 城市
	RoundedImageView avatarView;// 头像
	/**
	 * Holds the photo URL that onCreate read from the current user; loadAvatar reloads only when
	 * the user's photo differs from it.
	 */
	private String photoUrl = "";
	private String versionName;
	int versionCode;
	// 版本信息
	Versions versionInfo = null;
	// 拍照或者相册选择的路径
	String picPath = "";

	/**
	 * 设置头像显示
	 * 
	 * @param sexInt
	 *            1男 0女
	 */
	private void loadAvatar(int sexInt) {
		// If the user's photo is null, equals returns false, so a load is still attempted.
		if (!photoUrl.equals(AppConfig.currentUser.photo)) {
			// A value of 0 uses the female placeholder options, and any other value uses the male
			// ones.
			if (sexInt == 0) {
				UILApplication.getInstance().getImageLoader()
						.displayImage(AppConfig.currentUser.photo,
								this.avatarView, ImageOptions.femaleOptions);
			} else {
				UILApplication.getInstance().getImageLoader()
						.displayImage(AppConfig.currentUser.photo,
								this.avatarView, ImageOptions.maleOptions);
			}
		}
	}

	/**
	 * 获取当前APP版本信息
	 */
	private void readCurrentVersion() {
		try {
			// Flags 0 ask only for the basic package info, which includes versionName and
			// versionCode.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionName = packageInfo.versionName;
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("update", e.getMessage());
			// If the package lookup fails, the version falls back to AppConfig.appVersion with
			// code 1, and the return skips the success log.
			versionName = AppConfig.appVersion;
			versionCode = 1;
			return;
		}
		Log.e("getCurVersion", "curVersion = " + versionName
				+ " curVersionCode = " + versionCode);
	}

	/**
	 * Sent as the "photo" field by saveUserInfo; it starts empty.
	 */
	public String photoPath = "";

	/** 用来处理修改头像的情况 */
	Handler handler = new AvatarUploadHandler(this);

	/** 保存用户信息 */
	protected final void saveUserInfo() {
		// Copies the whole current profile into the request, so the server receives every field
		// and not just the changed one; PersonalCenterSaveHandler handles the reply.
		RequestParams params = new RequestParams();
		params.put("photo", photoPath);
		params.put("name", AppConfig.currentUser.name);
		params.put("mtel", AppConfig.currentUser.mtel);
		// Appending "" turns numeric or null values into strings, so a null value is sent as the
		// text "null".
		params.put("sex", AppConfig.currentUser.sex + "");
		params.put("calendar", AppConfig.currentUser.calendar + "");
		// 地区
		params.put("area", AppConfig.currentUser.area);
		params.put("salon", AppConfig.currentUser.salon);
		params.put("position", AppConfig.currentUser.position);
		params.put("seniority", AppConfig.currentUser.seniority + "");
		params.put("zhiyetechang", AppConfig.currentUser.zhiyetechang);
		params.put("sign", AppConfig.currentUser.sign + "");
		// Birth date is sent as birthyear and birthday joined by a hyphen; for example, 1990 and
		// "05-12" become "1990-05-12".
		params.put("born", AppConfig.currentUser.birthyear + "-"
				+ AppConfig.currentUser.birthday);
		params.put("calendar", AppConfig.currentUser.calendar + "");
		LogUtil.e("PersonDetailsActivity", "params############" + params);
		AppHelper.postRequest("/user/userv4/edituserinfo", params,
				new PersonalCenterSaveHandler(this));
	}

	/**
	 * 根据所给路径生成图片
	 */
	public final Bitmap decodeBitmap(String path) {
		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, and
		// the caller receives that null.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		SoftReference<Bitmap> weakBitmap = new SoftReference<Bitmap>(bitmap);
		return bitmap;
	}

	@Override
	public final void initVariables() {
		accountText = (TextView) findViewById(R.id.tv_aboutme_myfans_nums);
		// 个人资料
		profileText = (TextView) findViewById(R.id.my_username);
		// 地区
		areaText = (TextView) findViewById(R.id.tv_pc_area_content);
		// 城市
		signText = (TextView) findViewById(R.id.sign_city);
		photoMenuLayout = (RelativeLayout) findViewById(R.id.layout_details_photo_menu);
		photoMenuImage = (ImageView) findViewById(R.id.iv_details_photo_menu);
		avatarView = (RoundedImageView) findViewById(R.id.rounded_iv_personal_center_avatar);
		fansLayout = (RelativeLayout) findViewById(R.id.ll_aboutme_myfans);
		focusLayout = (RelativeLayout) findViewById(R.id.ll_aboutme_myfocus);
		nameText = (TextView) findViewById(R.id.name);
		showLayout = (RelativeLayout) findViewById(R.id.rl_my_show_zuopin);
		findViewById(R.id.tv_pc_fabuzuopin);
		worksLayout = (RelativeLayout) findViewById(R.id.rl_my_zuopin);
		// 个人资料
		detailsLayout = (RelativeLayout) findViewById(R.id.rl_my_profile);
		detailsText = (TextView) findViewById(R.id.buju_a);
	}

	@Override
	public final void initViews() {
		// Every listener is this activity, so each ID set here must have a case in onClick or its
		// taps are ignored.
		photoMenuLayout.setOnClickListener(this);
		photoMenuImage.setOnClickListener(this);
		worksLayout.setOnClickListener(this);
		detailsText.setOnClickListener(this);
		detailsLayout.setOnClickListener(this);
		fansLayout.setOnClickListener(this);
		focusLayout.setOnClickListener(this);
		showLayout.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		findViewById(R.id.tv_details_photo_change).setOnClickListener(this);
	}

	@Override
	protected final void initListeners() {
	}

	/** 选取、拍照和剪裁图片回来 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 5 is the gallery pick; its crop uses 1200 for the last two CropParams values,
		// while the camera path uses 640.
		if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
			final CropParams cropParam = new CropParams(12, 12, 160, 160,
					1200, 1200);
			// 选取系统图库中的图片
			if (data != null) {
				Uri uri = data.getData();
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					Cursor cursor = getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA }, null,
							null, null);
					// A null cursor, an empty result or a missing DATA column ends the flow
					// silently, and no crop screen opens.
					if (null == cursor) {
						return;
					}
					int column = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					if (!cursor.moveToFirst() || column < 0) {
						cursor.close();
						return;
					}
					String path = cursor.getString(column);
					cursor.close();
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("path", path);
					intent.putExtra("cropParams", cropParam);
					startActivityForResult(intent, 7);
				} else {
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("path", uri.getPath());
					intent.putExtra("cropParams", cropParam);
					startActivityForResult(intent, 7);
				}
			}

		} else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
			// The camera result ignores the returned Intent, because the photo is read from
			// CameraUtil's fixed temp file in its screenshot folder.
			File temp = new File(CameraUtil.FILE_PIC_SCREENSHOT,
					CameraUtil.localTempImageFileName);
			final CropParams cropParams = new CropParams(12, 12, 160, 160,
					640, 640);
			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("path", temp.getAbsolutePath());
			intent.putExtra("cropParams", cropParams);
			startActivityForResult(intent, 7);
		} else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
			// The crop screen returns the cropped file's path in the "path" extra, which is kept
			// in the picPath field.
			if (data != null) {
				this.picPath = data.getStringExtra("path");
				LogUtil.e("拍照或者相册选择的路径", this.picPath);
				String picPath = this.picPath;
				LogUtil.e("devuser", "picPath############" + picPath);
				// The loading dialog is shown before the upload starts, so the user sees progress
				// while the file is sent.
				showLoadingDialog("正在保存数据");
				UploadUtil uploadUtil = UploadUtil.getInstance();
				// The callback is registered before uploadFileStrPath, so upload events from this
				// request reach it.
				uploadUtil
						.setOnUploadProcessListener(new AvatarUploadCallback(
								this));
				// 图片所需要的参数
				Map<String, String> params = new HashMap<String, String>();
				LogUtil.e("devuser", "params#############" + params);
				// Posts the cropped file to AppConfig.cloudUrl under the form field "pic" with
				// type "jpg"; the params map is empty, so no extra form fields are sent.
				uploadUtil.uploadFileStrPath(picPath, "pic",
						AppConfig.cloudUrl, params, "jpg", 0);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the small avatar opens the full-screen overlay and loads the same photo with the
		// preview options.
		case R.id.rounded_iv_personal_center_avatar:
			photoMenuLayout.setVisibility(View.VISIBLE);
			UILApplication
					.getInstance()
					.getImageLoader()
					.displayImage(AppConfig.currentUser.photo, photoMenuImage,
							ImageOptions.previewOptions);
			break;
		case R.id.rl_my_profile:
		case R.id.buju_a:
			openActivity(PersonalDetailsActivity.class);
			break;
		case R.id.rl_my_zuopin:
			openActivity(ZuoPinActivity.class);
			break;
		case R.id.rl_my_show_zuopin:
			openActivity(ShowProductionActivity.class);
			break;
		case R.id.ll_aboutme_myfocus:
			// The "leftValue" extra carries the text "我" to the follow list screen.
			openActivityWithStringExtra(FocusedUsersActivity.class,
					"leftValue", "我");
			break;
		case R.id.ll_aboutme_myfans:
			openActivity(FansUsersActivity.class);
			break;
		case R.id.iv_details_photo_menu:
		// Tapping either the overlay or its large image closes it.
		case R.id.layout_details_photo_menu:
			photoMenuLayout.setVisibility(View.GONE);
			break;
		// 大头像菜单的“更换头像”：选图或拍照（请求码 5、6），剪裁（7）后上传
		case R.id.tv_details_photo_change:
			// The overlay closes before the picker dialog opens, so the dialog's result arrives
			// through onActivityResult as request 5 or 6.
			photoMenuLayout.setVisibility(View.GONE);
			CameraUtil.showDailog(this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.personal_center_v3);
		ActionBarHolder bar = new ActionBarHolder(findViewById(R.id.header));
		// The left button opens settings and the right button opens the scanner, using the
		// listeners set on the next two lines.
		bar.applyIconsAndText(R.drawable.ic_setting, R.drawable.ic_scan, "我");
		bar.leftButton.setOnClickListener(new OpenSettingListener(this));
		bar.rightButton.setOnClickListener(new OpenScanListener(this));

		// Reads the installed version before the check is posted, so versionName and versionCode
		// are set when VersionResponseHandler gets the reply.
		readCurrentVersion();

		// 检测当前版本信息
		RequestParams versionParams = new RequestParams();
		versionParams.put("clienttype", "stylist");
		versionParams.put("versiontype", "android");
		LogUtil.e("HttpGetVersion", "params############" + versionParams);
		AppHelper.postRequest("/xitongshezhi/index/getversion", versionParams,
				new VersionResponseHandler(this));

		// Without a current user, the avatar is left as the layout draws it. A sex of "1" gets the
		// menu_divider border and male placeholder; any other value, or an empty value, gets
		// menu_divider_2 and the female placeholder.
		if (AppConfig.currentUser != null) {
			photoUrl = AppConfig.currentUser.photo;
			if (AppHelper.isNotEmptyString(AppConfig.currentUser.sex)) {
				if ("1".equals(AppConfig.currentUser.sex)) {
					avatarView.setBorderColor(getResources().getColor(
							R.color.menu_divider));
					UILApplication.getInstance().getImageLoader()
							.displayImage(AppHelper.resolveUrl(AppConfig.currentUser.photo), avatarView,
									ImageOptions.maleOptions);
				} else {
					avatarView.setBorderColor(getResources().getColor(
							R.color.menu_divider_2));
					UILApplication.getInstance().getImageLoader()
							.displayImage(AppHelper.resolveUrl(AppConfig.currentUser.photo), avatarView,
									ImageOptions.femaleOptions);
				}
			} else {
				avatarView.setBorderColor(getResources().getColor(
						R.color.menu_divider_2));
				UILApplication.getInstance().getImageLoader()
						.displayImage(AppHelper.resolveUrl(AppConfig.currentUser.photo), avatarView,
								ImageOptions.femaleOptions);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first closes an open photo overlay; otherwise it goes to exitOnDoubleBack.
			// Either way the key is consumed and never passed to the default handler.
			if (photoMenuLayout.getVisibility() == View.VISIBLE) {
				photoMenuLayout.setVisibility(View.GONE);
				result = true;
			} else {
				exitOnDoubleBack();
				result = true;
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/** 刷新UI */
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the name and avatar each time the screen returns, so edits made in
		// PersonalDetailsActivity or a new avatar show up without recreating the activity.
		if (AppConfig.currentUser != null) {
			nameText.setText(AppConfig.currentUser.name);
			if (AppHelper.isNotEmptyString(AppConfig.currentUser.sex)) {
				if ("1".equals(AppConfig.currentUser.sex)) {
					avatarView.setBorderColor(getResources().getColor(
							R.color.menu_divider));
					loadAvatar(1);
				} else {
					avatarView.setBorderColor(getResources().getColor(
							R.color.menu_divider_2));
					loadAvatar(0);
				}
			} else {
				avatarView.setBorderColor(getResources().getColor(
						R.color.menu_divider_2));
				loadAvatar(0);
			}
		}
		/** 我的信息 */
		AppHelper.postRequest("/user/userv4/getinfo", new RequestParams(),
				new UserStatsResponseHandler(this));
	}
}
