/*
 * Builds a post from the picture whose path arrives in the "file_path" intent extra, plus more
 * pictures returned through onActivityResult, shown in a grid backed by the shared pictures list.
 * Location comes from the application-wide LocationClient: a tap starts it, and onLocationReceived
 * stores the text and stops it again. save resets the upload position and calls startUpload, which
 * either uploads the current bitmap at once or first shows a reminder dialog. That reminder (type
 * 99) and the cancel prompt (type 100) share dialogUtil, and onClick acts on whichever type is
 * current. publish posts the text, location and style code, and onDestroy unregisters the location
 * listener and recycles every picture bitmap.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.bean.UpLoadPicture;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.holder.ItemViewHolder;
import com.drameto.mobile.utils.CameraUtil;
import com.drameto.mobile.utils.DialogUtil;
import com.drameto.mobile.utils.ImageUtil;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.PhoneInfoUtil;
import com.drameto.mobile.utils.SharePrefUtil;
import com.drameto.mobile.utils.ViewUtil;
import com.drameto.mobile.utils.upload.UploadUtil;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Publish screen for a post with pictures, text, emoji, location and a style code; onEmojiconBackspaceClicked(View) and
 * onEmojiconClicked(Emojicon) route emoji keyboard input into contentEdit.
 */
public class PublishActivity extends BaseActivity implements com.rockerhieu.emojicon.EmojiconGridFragment.OnEmojiconClickedListener, com.rockerhieu.emojicon.EmojiconsFragment.OnEmojiconBackspaceClickedListener {

	EmojiconEditText contentEdit;

	private TextView emojiSwitch;

	LinearLayout picturePanel;

	private ImageView pictureView1;

	private ImageView pictureView2;

	private ImageView pictureView3;

	private ImageView pictureView4;

	private ImageView pictureView5;

	private ImageView pictureView6;

	private ImageView pictureView7;

	private ImageView pictureView8;

	private ImageView pictureView9;

	private List<ImageView> pictureViews = null;

	ViewPager pager;

	RelativeLayout previewPanel;

	View emojiContainer;

	TextView locationView;

	TextView titleText;

	private Button publishButton;

	private TextView styleView;

	/**
	 * Position in pictures of the picture being uploaded. startUpload and the reminder's continue
	 * button both read pictures.get(currentIndex), so it must stay below pictures.size(); save
	 * puts it back to 0.
	 */
	public int currentIndex = 0;

	/**
	 * 作品类型
	 */
	public String styleCode = "";

	private String filePath = "";

	private GridView gridView;

	PictureGridAdapter adapter = null;

	List<UpLoadPicture> pictures = null;

	/**
	 * One-shot flag: when true, startUpload skips the reminder dialog once and then clears it.
	 */
	boolean uploadPending = false;

	/**
	 * 最近一次选择图片的位置
	 */
	int pickIndex = -1;

	/**
	 * Holds whichever dialog was shown last, the upload reminder (type 99) or the cancel prompt
	 * (type 100). Each new dialog overwrites the other, and onClick decides what its buttons do
	 * from this object's type.
	 */
	DialogUtil dialogUtil = null;

	WarmMindView uploadDialogHolder = null;

	/**
	 * Passed to PictureGridAdapter in onCreate, so the grid adapter reaches this activity through
	 * it.
	 */
	Handler handler = new PublishHandler(this);

	private Vibrator vibrator = null;

	private LocationClient locationClient;

	/**
	 * The same instance must be registered in onCreate and unregistered in onDestroy, because the
	 * client it is attached to outlives this screen.
	 */
	private PublishLocationListener locationListener = new PublishLocationListener(this);

	private ItemViewHolder cancelDialogHolder = null;

	private View.OnClickListener pictureClickListener = new PhotoPickClickListener(
			this);

	PublishImagePagerAdapter pictureLoader;

	String location = "";

	private String locationText = "";

	/**
	 * Most recently added picture; onCreate and addPicture replace it, then fill in its size and
	 * bitmap.
	 */
	private UpLoadPicture currentPicture = null;

	/**
	 * Sends the bitmap as png to AppConfig.cloudUrl through the UploadUtil instance. The listener
	 * is set again on every call so that UploadSizeCallback receives this upload's events.
	 */
	void uploadBitmap(Bitmap bitmap) {
		String cloudUrl = AppConfig.cloudUrl;
		UploadUtil util = UploadUtil.getInstance();
		util.setOnUploadProcessListener(new UploadSizeCallback(this));
		util.toUploadBitmap(bitmap, cloudUrl, "png");
	}

	/**
	 * Sends the file under the form field "pic" with an empty extra parameter map; results go to
	 * UploadUrlCallback.
	 */
	void uploadFile(String picPath, String fileName) {
		LogUtil.e("jdoe", "picPath############" + picPath);
		UploadUtil util = UploadUtil.getInstance();
		util.setOnUploadProcessListener(new UploadUrlCallback(this));
		HashMap<String, String> params = new HashMap<String, String>();
		LogUtil.e("jdoe", "params#############" + params);
		util.uploadFileStrPath(picPath, "pic", AppConfig.cloudUrl, params, fileName, 1);
	}

	/**
	 * 发表：从第一张图片开始重新上传，全部上传后提交
	 */
	void save() {
		// Starting again at 0 uploads from the first picture. Clearing styleCode means publish
		// sends an empty stylephoto unless something sets it before the submit.
		currentIndex = 0;
		styleCode = "";
		startUpload();
	}

	/**
	 * 上传失败时保留已编辑的内容；pending 为 true 时重新发表不再弹出上传提醒
	 */
	void saveUnSentMessage(boolean pending) {
		uploadPending = pending;
	}

	/**
	 * 记下要添加图片的格子位置（九宫格从 0 开始），随后打开相机/相册
	 */
	void doShowPicture(int index) {
		// doShowPicture and setIndex write the same field, so whichever runs last decides
		// pickIndex.
		pickIndex = index;
	}

	/**
	 * 固定图片位的序号（从 1 开始）
	 */
	void setIndex(Integer index) {
		pickIndex = index;
	}

	final void showCancelDialog() {
		// Type 100 tells onClick that the confirm button finishes the activity while the other
		// button only dismisses. Both buttons send their clicks to this activity's onClick.
		cancelDialogHolder = new ItemViewHolder(this);
		dialogUtil = new DialogUtil(this, cancelDialogHolder.rootView);
		dialogUtil.type = 100;
		cancelDialogHolder.labelView.setText("如果取消将会清空您已编辑的数据，是否继续？");
		cancelDialogHolder.subLabelView.setOnClickListener(this);
		cancelDialogHolder.valueView.setOnClickListener(this);
		cancelDialogHolder.valueView.setTextColor(getResources().getColor(R.color.picture_red));
		dialogUtil.show();
	}

	/**
	 * Uploads the current picture directly, or first shows the reminder
	 * dialog unless it was dismissed for good or the upload is already confirmed.
	 */
	void startUpload() {
		LogUtil.e("开上上传", "图片参数：" + pictures.toString());
		// A stored true for "warmMind" means the reminder is not shown, so the upload of the
		// current picture starts at once.
		if (SharePrefUtil.getBoolean(this, "warmMind", false)) {
			showLoadingDialog("正在上传");
			uploadBitmap(pictures.get(currentIndex).bmp);
		} else if (uploadPending) {
			showLoadingDialog("正在上传");
			uploadBitmap(pictures.get(currentIndex).bmp);
			// Clearing the flag after one use means a later startUpload shows the reminder again
			// unless the preference is set.
			uploadPending = false;
		} else {
			uploadDialogHolder = new WarmMindView(this);
			dialogUtil = new DialogUtil(this, uploadDialogHolder.view);
			// Outside touches cannot close the reminder, and its key events go to
			// WarmMindKeyListener. Its two buttons are handled in onClick under type 99.
			dialogUtil.setCanceledOnTouchOutside(false);
			dialogUtil.type = 99;
			uploadDialogHolder.understandButton.setOnClickListener(this);
			uploadDialogHolder.continueButton.setOnClickListener(this);
			dialogUtil.show();
			dialogUtil.dialog.setOnKeyListener(new WarmMindKeyListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_publish);
		ActionBarHolder actionBarHolder = new ActionBarHolder(
				findViewById(R.id.action_bar_main));
		actionBarHolder.applyIconsAndText(R.drawable.ic_back,
				R.drawable.ic_fabiao, "发布作品");
		View.OnClickListener actionBarClickListener = new ActionClickListener(this);
		actionBarHolder.leftButton.setOnClickListener(actionBarClickListener);

		actionBarHolder.rightButton
				.setOnClickListener(new KeyboardHideClickListener(this));
		currentIndex = 0;
		pictures = new ArrayList<UpLoadPicture>();
		LogUtil.e(this, "hash = " + pictures);
		Serializable path = getIntent().getSerializableExtra("file_path");
		filePath = (String) path;
		// pictureView1 and gridView are only assigned in initVariables, so they must already be
		// bound when these lines run or the calls throw.
		pictureView1.setTag(filePath);
		currentPicture = new UpLoadPicture(filePath);
		LogUtil.e(this, "path = " + filePath);

		// The location client belongs to the application object, not to this screen. That is why
		// onDestroy unregisters locationListener rather than dropping the client.
		locationClient = ((UILApplication) getApplication()).locationClient;
		vibrator = (Vibrator) getApplication()
				.getSystemService(Service.VIBRATOR_SERVICE);
		((UILApplication) getApplication()).vibrator = vibrator;
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// Asks for high accuracy, bd09ll coordinates and an address. The 5000 ms scan span keeps
		// results coming while the client is started, and onLocationReceived ends this by stopping
		// the client after the first result.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(false);
		locationClient.setLocOption(option);

		// The intent's file becomes the first entry in pictures, with its decoded size stored
		// alongside. The first two fixed thumbnails are hidden because the grid shows the pictures
		// instead.
		Bitmap bitmap = ImageUtil.getImageWithMatrix(filePath, 640, 960);
		SoftReference<Bitmap> smrf = new SoftReference<Bitmap>(bitmap);
		currentPicture.width = bitmap.getWidth();
		currentPicture.height = bitmap.getHeight();
		currentPicture.bmp = bitmap;
		pictureView1.setVisibility(View.GONE);
		pictureView2.setVisibility(View.GONE);
		pictures.add(currentPicture);
		LogUtil.e(this, "hashCode = " + pictures.hashCode());
		// The adapter is given this same list, so addPicture only has to call notifyDataSetChanged
		// after appending.
		adapter = new PictureGridAdapter(this, pictures, handler);
		gridView.setAdapter(adapter);
	}

	@Override
	public final void initVariables() {
		styleView = (TextView) findViewById(R.id.activity_photo_style_value);
		titleText = (TextView) findViewById(R.id.activity_publish_text);
		publishButton = (Button) findViewById(R.id.activity_publish_commit);
		previewPanel = (RelativeLayout) findViewById(R.id.activity_publish_emoji_panel);
		previewPanel.setVisibility(View.GONE);
		pager = (ViewPager) findViewById(R.id.activity_publish_pager);
		gridView = (GridView) findViewById(R.id.activity_publish_work_picture);
		gridView.setVisibility(View.VISIBLE);
		findViewById(R.id.btn_voice);
		contentEdit = (EmojiconEditText) findViewById(R.id.activity_publish_work_content);
		emojiSwitch = (TextView) findViewById(R.id.activity_publish_emoji_switch);
		picturePanel = (LinearLayout) findViewById(R.id.activity_publish_picture_panel);
		emojiContainer = findViewById(R.id.activity_publish_emoji);
		emojiContainer.setVisibility(View.GONE);
		picturePanel.setVisibility(View.GONE);
		picturePanel.setTag(true);
		pictureView1 = (ImageView) findViewById(R.id.activity_camera_picture1);
		pictureView2 = (ImageView) findViewById(R.id.activity_camera_picture2);
		pictureView3 = (ImageView) findViewById(R.id.activity_camera_picture3);
		pictureView4 = (ImageView) findViewById(R.id.activity_camera_picture4);
		pictureView5 = (ImageView) findViewById(R.id.activity_camera_picture5);
		pictureView6 = (ImageView) findViewById(R.id.activity_camera_picture6);
		pictureView7 = (ImageView) findViewById(R.id.activity_camera_picture7);
		pictureView8 = (ImageView) findViewById(R.id.activity_camera_picture8);
		pictureView9 = (ImageView) findViewById(R.id.activity_camera_picture9);
		pictureViews = new ArrayList<ImageView>();
		pictureViews.add(pictureView1);
		pictureViews.add(pictureView2);
		pictureViews.add(pictureView3);
		pictureViews.add(pictureView4);
		pictureViews.add(pictureView5);
		pictureViews.add(pictureView6);
		pictureViews.add(pictureView7);
		pictureViews.add(pictureView8);
		pictureViews.add(pictureView9);
		locationView = (TextView) findViewById(R.id.activity_publish_location);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pictureView1
				.getLayoutParams();
		// Four thumbnails fit across the screen width, less 50 dp of margin, with the density cut
		// to an int first. For example, widthPixels 1080 and density 3.0 give (1080 − 150) / 4 =
		// 232 px. Density 2.75 becomes 2, so only 100 px are subtracted.
		int widthSmaller = (PhoneInfoUtil.widthPixels - (50 * (int) (PhoneInfoUtil.density))) / 4;
		int heightSmaller = widthSmaller;
		params.width = widthSmaller;
		params.height = heightSmaller;
		// All nine views share one LayoutParams object, so a later change to it resizes every
		// thumbnail.
		pictureView1.setLayoutParams(params);
		pictureView2.setLayoutParams(params);
		pictureView3.setLayoutParams(params);
		pictureView4.setLayoutParams(params);
		pictureView5.setLayoutParams(params);
		pictureView6.setLayoutParams(params);
		pictureView7.setLayoutParams(params);
		pictureView8.setLayoutParams(params);
		pictureView9.setLayoutParams(params);
		LogUtil.e("wsmaller = " + widthSmaller + " hsmaller = "
				+ heightSmaller);

		View content = findViewById(R.id.root);
		// Registered on the root view's global layout, so KeyboardVisibilityListener runs after
		// each relayout, including those caused by the soft keyboard opening or closing.
		ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new KeyboardVisibilityListener(
				this, content);
		ViewTreeObserver observer = content.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(globalLayoutListener);
	}

	@Override
	public final void initViews() {
		locationView.setOnClickListener(this);
		emojiSwitch.setOnClickListener(this);
		pictureView1.setOnClickListener(pictureClickListener);
		pictureView2.setOnClickListener(pictureClickListener);
		pictureView3.setOnClickListener(pictureClickListener);
		pictureView4.setOnClickListener(pictureClickListener);
		pictureView5.setOnClickListener(pictureClickListener);
		pictureView6.setOnClickListener(pictureClickListener);
		pictureView7.setOnClickListener(pictureClickListener);
		pictureView8.setOnClickListener(pictureClickListener);
		pictureView9.setOnClickListener(pictureClickListener);

		// Slot numbers 1 to 9 are stored under a keyed tag. This leaves the plain tag free, which
		// onCreate uses on pictureView1 for the file path.
		pictureView1.setTag(R.id.activity_publish_mask, 1);
		pictureView2.setTag(R.id.activity_publish_mask, 2);
		pictureView3.setTag(R.id.activity_publish_mask, 3);
		pictureView4.setTag(R.id.activity_publish_mask, 4);
		pictureView5.setTag(R.id.activity_publish_mask, 5);
		pictureView6.setTag(R.id.activity_publish_mask, 6);
		pictureView7.setTag(R.id.activity_publish_mask, 7);
		pictureView8.setTag(R.id.activity_publish_mask, 8);
		pictureView9.setTag(R.id.activity_publish_mask, 9);

		ViewUtil.textChanged(contentEdit, 200);

		contentEdit.setOnTouchListener(new PublishTouchListener(this));
		contentEdit.setOnClickListener(new PublishClickListener(this));
		contentEdit.setOnFocusChangeListener(new PublishFocusListener(this));

		styleView.setOnClickListener(new DeletePictureListener(this));
		publishButton.setOnClickListener(new HidePanelListener(this));
		pager.setOnPageChangeListener(new PageIndicatorListener2(this));
	}

	@Override
	protected final void initListeners() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Location is fetched only on demand. The loading dialog stays up until onLocationReceived
		// dismisses it.
		case R.id.activity_publish_location:
			if (locationClient != null) {
				showLoadingDialog("正在获取…");
				locationClient.start();
			}
			break;
		case R.id.activity_publish_emoji_switch:
			// When the emoji panel opens, the soft keyboard is hidden so the two are not shown
			// together.
			if (emojiContainer.isShown()) {
				emojiContainer.setVisibility(View.GONE);
			} else {
				emojiContainer.setVisibility(View.VISIBLE);
				AppHelper.hideKeyboard(this, contentEdit.getWindowToken());
			}
			break;
		case R.id.activity_warm_mind_dialog_understand:
		case R.id.cancleBtn: // 提醒的“我知道了”
		case R.id.tvSubLabel: // 取消对话框的“取消”
			// For the reminder (type 99), these buttons do nothing once the "warmMind" preference
			// is true. For any other type, the dialog simply closes.
			if (dialogUtil != null) {
				switch (dialogUtil.type) {
				case 99:
					if (SharePrefUtil.getBoolean(this, "warmMind", false)) {
						return;
					}
					break;
				}
			}
			dialogUtil.dismiss();
			break;
		case R.id.activity_camera_picture1:
			CameraUtil.showDailog(this);
			break;
		case R.id.activity_camera_picture2:
			CameraUtil.showDailog(this);
			break;
		case R.id.activity_camera_picture3:
			CameraUtil.showDailog(this);
			break;
		case R.id.right_buttom:
		case R.id.submitBtn: // 提醒的“继续上传”
		case R.id.tvValue: // 取消对话框的“确定”
			// The dialog is dismissed before acting on its type. Type 99 starts uploading the
			// current picture behind a loading dialog, and type 100 confirms the cancel prompt and
			// closes the screen.
			if (dialogUtil != null) {
				dialogUtil.dismiss();
				switch (dialogUtil.type) {
				case 99:
					showLoadingDialog("正在上传");
					uploadBitmap(pictures.get(currentIndex).bmp);
					break;
				case 100:
					finish();
					break;
				}
			}
			break;
		}
	}

	@Override
	public final void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(contentEdit);
	}

	@Override
	public final void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(contentEdit, emojicon);
	}

	protected final void publish() {
		// Only text fields go into this request; pictures travel through the upload calls, and the
		// recording fields are fixed at empty and "0". location carries locationText, which stays
		// empty until a location arrives or after a failed one.
		RequestParams params = new RequestParams();
		params.put("stylephoto", styleCode);
		params.put("recording", "");
		params.put("location", locationText);
		params.put("recordingtime", "0");
		String remark = contentEdit.getText().toString();
		params.put("remark", remark);
		LogUtil.e("FaXingQuanUpLoadActivity", "params############" + params);
		// The server's reply is handled by SubmitResponseHandler.
		AppHelper.postRequest("/quanzi/index/add", params,
				new SubmitResponseHandler(this));
	}

	/**
	 * Any result containing "null" counts as failure: the text is cleared, the fail icon is shown
	 * and no place is kept. An empty result leaves the view unchanged, but it is still stored as
	 * locationText.
	 */
	public final void onLocationReceived(String result) {
		try {
			// If locationView is null, nothing is stored, the loading dialog stays and the client
			// keeps running.
			if (locationView != null) {
				if (AppHelper.isNotEmptyString(result)) {
					if (result.contains("null")) {
						locationView.setText("");
						result = "";
						locationView.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.ic_location_fail_blue, 0, 0, 0);
					} else {
						locationView.setText(result);
						locationView.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.ic_location_blue, 0, 0, 0);
					}
				}
				locationText = result;
				dismissLoadingDialog();
				// Stopping here ends the repeated scanning started by the location tap. An
				// exception in this block is printed and swallowed.
				locationClient.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("-----requestCode = " + requestCode
				+ "---------resultCode = " + resultCode + " data  = " + data);
		// Request 5 returns a picked image as a URI in data.
		if (requestCode == 5
				&& resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Uri uri = data.getData();
				String path = "";
				// A URI with an authority comes from a content provider and is resolved to a file
				// path through the MediaStore DATA column. A URI without one already holds the
				// path.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					// 查询选择图片
					Cursor cursor = getContentResolver().query(
							uri,
							new String[] { android.provider.MediaStore.Images.Media.DATA },
							null, null, null);
					// 返回 没找到选择图片
					if (null == cursor) {
						// Returning here also skips super.onActivityResult at the end of the
						// method.
						return;
					}
					// 光标移动至开头 获取图片路径
					if (cursor.moveToFirst()) {
						int column = cursor
								.getColumnIndex(android.provider.MediaStore.Images.Media.DATA);
						if (column >= 0) {
							path = cursor.getString(column);
						}
					}
					cursor.close();
					// If no path was found, no picture is added.
					if (!TextUtils.isEmpty(path)) {
						addPicture(path);
					}
				} else {
					addPicture(uri.getPath());
				}
			}
		} else if (requestCode == 6
				&& resultCode == -1) {
			
			// Request 6 reads the shot from a fixed temp file under
			// CameraUtil.FILE_PIC_SCREENSHOT, so nothing from data is needed. A resultCode of -1
			// is Activity.RESULT_OK.
			String path = new File(CameraUtil.FILE_PIC_SCREENSHOT,
					CameraUtil.localTempImageFileName).getAbsolutePath();
			addPicture(path);
		} else if (requestCode == 7
				&& resultCode == -1) {
			if (data != null) {
				// Request 7 carries a ready file path in the "path" extra.
				String path = data.getStringExtra("path");
				LogUtil.e("拍照或者相册选择的路径", path);
				addPicture(path);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void addPicture(String path) {
		// Builds an UpLoadPicture the same way onCreate does for the first file and appends it, so
		// pictures keeps the order in which pictures were added. No count limit is checked here.
		currentPicture = new UpLoadPicture(path);
		Bitmap bitmap = ImageUtil.getImageWithMatrix(path, 640, 960);
		SoftReference<Bitmap> smrf = new SoftReference<Bitmap>(bitmap);
		currentPicture.width = bitmap.getWidth();
		currentPicture.height = bitmap.getHeight();
		currentPicture.bmp = bitmap;
		pictures.add(currentPicture);
		// The adapter is created only at the end of onCreate, hence the null check.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationClient != null) {
			// Without this, the application-wide client would keep calling into a destroyed
			// activity.
			locationClient.unRegisterLocationListener(locationListener);
		}
		// After this loop, no picture's bitmap can be drawn or uploaded. Entries without a bitmap
		// and bitmaps already recycled are skipped.
		if (pictures != null && pictures.size() > 0) {
			Bitmap bmp;
			for (int i = 0; i < pictures.size(); i++) {
				bmp = pictures.get(i).bmp;
				if (bmp != null && !bmp.isRecycled()) {
					bmp.recycle();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		LogUtil.e("onkeydown", keycode + "");
		switch (keycode) {
		// Back first hides the picture preview; otherwise it asks for confirmation. Returning true
		// stops the default finish, so the screen closes only through the cancel dialog.
		case KeyEvent.KEYCODE_BACK:
			if (previewPanel.getVisibility() == View.VISIBLE) {
				previewPanel.setVisibility(View.GONE);
			} else {
				showCancelDialog();
			}
			return true;
		}
		return super.onKeyDown(keycode, event);
	}

	@Override
	protected void onStop() {
		// Only logs here; the location listener and bitmaps are released in onDestroy, not on
		// stop.
		LogUtil.e("publicsh activity ", "onstop ---------------------------");
		super.onStop();
	}

}
