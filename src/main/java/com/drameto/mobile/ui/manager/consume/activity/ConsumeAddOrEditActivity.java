/*
 * Lets the user edit an existing consume record for a customer. The record and customer arrive as
 * JSON intent extras and are shown in the views. The user can pick service, style and time from
 * bottom dialogs, replace up to four photos through pick or camera followed by cropping, and
 * switch between a typed and a recorded voice remark. Shared state links the steps: `pictures`
 * holds picked local files, each photo view's tag holds its current local path or http URL, and
 * `photoUrls` collects the "::"-joined URLs. Saving first uploads local files through
 * `UploadUtil`, or goes straight to `submitEdit`, which posts everything to `editUrl`.
 * `initListeners` relies on the views bound in `initVariables`.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.bean.UpLoadPicture;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.cropimage.CropImageActivity;
import com.drameto.mobile.ui.cropimage.CropParams;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.manager.consume.unit.Consume;
import com.drameto.mobile.ui.manager.customer.unit.Customer;
import com.drameto.mobile.utils.AmrUtil;
import com.drameto.mobile.utils.CameraUtil;
import com.drameto.mobile.utils.DialogUtil;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.Tool;
import com.drameto.mobile.utils.upload.UploadUtil;
import com.drameto.mobile.views.roundimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.simonvt.numberpicker.NumberPicker;

public class ConsumeAddOrEditActivity extends BaseActivity{
	Consume consume;
	AlertDialog pickerDialog;
	private String[] serviceNames;
	int[] serviceCodes;
	private String[] styleNames;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private LinearLayout headerLayout;
	LinearLayout bottomLayout;
	ImageView bottomIcon;
	private TextView customerNameView;
	private RoundedImageView customerAvatar;
	private TextView ageGroupView;
	private ImageView vipIcon;
	private ActionBarHolder titleBar;
	private Customer customer;
	private CropParams cropParams;
	ProgressDialog progressDialog2;
	private RelativeLayout quantityLayout;
	TextView categoryView;
	TextView itemNameView;
	TextView timeView;
	TextView recordingDurationView;
	private TextView quantityView;
	private TextView amountView;
	private ImageView photo1View;
	private ImageView photo2View;
	private ImageView photo3View;
	private ImageView photo4View;
	ImageView playButton;
	private LinearLayout voicePlayLayout;
	private LinearLayout remarkInputLayout;
	private ImageView voiceRemarkButton;
	private ImageView textRemarkButton;
	Button saveButton;
	private EditText remarkEdit;
	/**
	 * Which photo view (1 to 4) the next cropped image goes into; set by the photo click cases and
	 * read when request 7 returns.
	 */
	private int photoSlot = 1;
	/**
	 * Index into pictures of the file to upload; reset to 0 at the start of every save.
	 */
	public int uploadIndex = 0;
	/**
	 * "::"-joined photo URLs sent as the "photo" parameter; emptied when a save starts, then
	 * extended by submitEdit.
	 */
	public String photoUrls = "";
	/**
	 * Sent as the remark value only when a voice remark has a new recording.
	 */
	public String remarkContent= "";
	boolean pendingReupload = false;
	/**
	 * Locally picked and cropped files that still need uploading; created empty in initListeners
	 * and trimmed by removePhotoView.
	 */
	List<UpLoadPicture> pictures = null;
	/**
	 * Selects which remark branch submitEdit takes and whether a save uploads a recording.
	 */
	boolean isVoiceRemark = false;
	private DialogUtil dialogUtil = null;
	/**
	 * Chooses between the new recording and the stored one, both when saving and when playing.
	 */
	boolean hasNewRecording = false;
	int recordingSeconds = 0;
	int playbackStartSeconds = 0;
	/**
	 * Replaced in initListeners by the intent's "url" extra.
	 */
	private String editUrl= "/guanli/guke/editConsumeInfo";
	Handler playHandler = new PlaybackHandler(this);
	Runnable uploadTask = new VoiceVolumeRunnable(this);
	Runnable saveTask = new RecordTimerRunnable(this);
	    
	    /**
	     * Uploads the file at picPath to AppConfig.cloudUrl under form field "pic", with an empty
	     * extra-parameter map and the given type ("jpg" for photos, "amr" for a recording). The
	     * outcome reaches the UploadDoneListener registered on the UploadUtil instance just before
	     * the upload starts.
	     */
	    void uploadPicture(String picPath,String type) {
		LogUtil.e("jdoe", "picPath############" + picPath);
		UploadUtil mUploadUtil = UploadUtil.getInstance();
		mUploadUtil.setOnUploadProcessListener(new UploadDoneListener(this));
		HashMap params = new HashMap();
		LogUtil.e("jdoe", "params#############" + params);
		mUploadUtil.uploadFileStrPath(picPath, "pic", AppConfig.cloudUrl, params,
				type,1);
	}
	
	/**
	 * Shows a full-width dialog at the bottom of the screen with a NumberPicker over values,
	 * starting at currentIndex. The callers pass type 1 for service and type 2 for style. Confirm
	 * passes the picker, values and type to PickerConfirmListener.
	 */
	private void showOptionPicker(String[] values, final int type, int currentIndex) {
		pickerDialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window is configured, so the setContentView call below
		// replaces the alert's own content with the picker layout.
		pickerDialog.show();
		Window window = pickerDialog.getWindow();
		LayoutParams layoutParams = window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		layoutParams.width = LayoutParams.MATCH_PARENT;
		window.setAttributes(layoutParams);
		window.setContentView(R.layout.number_picker_layout);
		window.setWindowAnimations(R.style.PickerDialogAnim);
		NumberPicker picker = (NumberPicker) window.findViewById(R.id.number_picker);
		// The range 0 to length-1 maps each picker value to one entry of values, so currentIndex
		// must lie in that range.
		picker.setMaxValue(values.length - 1);
		picker.setMinValue(0);
		picker.setValue(currentIndex);
		picker.setDisplayedValues(values);
		picker.setOnValueChangedListener(new ValueChangeListener(this));
		TextView confirmButton = (TextView) window.findViewById(R.id.confirm);
		TextView cancelButton = (TextView) window.findViewById(R.id.cancel);
		confirmButton.setOnClickListener(new PickerConfirmListener(this, picker, values, type));
		cancelButton.setOnClickListener(new PickerCancelListener(this));
	}
	/**
	 * Copies the parsed consume record into the views. The category joins two resource arrays:
	 * bumen indexes consume_type from 0, and type indexes consume_types from 1. For example, bumen
	 * 0 and type 3 give typeNames[0] + " " + types[2], and the quantity row is shown.
	 */
	private void bindConsumeInfo(){
		String[] typeNames = getResources().getStringArray(R.array.consume_type);
		String[] types = getResources().getStringArray(R.array.consume_types);
		categoryView.setText(new StringBuilder().append(typeNames[consume.getBumen()]).append(" ").append(types[consume.getType() - 1]).toString());
		amountView.setText(new StringBuilder().append(consume.getJin_e()).append("元").toString());
		itemNameView.setText(consume.getXiangmu());
		if(consume.getType() == 3){
			quantityLayout.setVisibility(View.VISIBLE);
			quantityView.setText(new StringBuilder().append(consume.getShuliang()).toString());
		} else {
			quantityLayout.setVisibility(View.GONE);
		}
		if(consume.getCtime() != null){
			// Dashes in the formatted time are replaced with dots; the regex replacement "\\."
			// produces a literal dot.
			timeView.setText(Tool.getYMDHMDate(consume.getCtime()).replaceAll("-", "\\."));
		}
		// A positive recording time marks the remark as voice. The download starts here so the
		// play button can later check AmrUtil.isDown.
		if(consume.getRecordingtime()>0) {
			isVoiceRemark = true;
			voicePlayLayout.setVisibility(View.VISIBLE);
			remarkInputLayout.setVisibility(View.GONE);
			recordingDurationView.setText(new StringBuilder().append(consume.getRecordingtime()).append("s").toString());
			AmrUtil.getInstance().downLoadNet(consume.getRecording());
		} else {
			isVoiceRemark = false;
			voicePlayLayout.setVisibility(View.GONE);
			remarkInputLayout.setVisibility(View.VISIBLE);
			remarkEdit.setText(consume.getRemark());
		}
		// Stored photos are "::"-separated URLs. Each of the first four is shown in its view and
		// kept as the view's tag, so submitEdit recognises it by "http:". Entries beyond four are
		// ignored, and views 2 to 4 are made visible only when filled.
		if(consume.getStylephotoes() != null && consume.getStylephotoes().length()>0) {
			String [] pictures = consume.getStylephotoes().split("::");
			for(int i = 0; i < pictures.length; i ++){
				if(i == 0){
					imageLoader.displayImage(pictures[i], photo1View, displayOptions);
					photo1View.setTag(pictures[i]);
				} else if(i == 1) {
					photo2View.setVisibility(View.VISIBLE);
					imageLoader.displayImage(pictures[i], photo2View, displayOptions);
					photo2View.setTag(pictures[i]);
				} else if(i == 2) {
					photo3View.setVisibility(View.VISIBLE);
					imageLoader.displayImage(pictures[i], photo3View, displayOptions);
					photo3View.setTag(pictures[i]);
				} else if(i == 3) {
					photo4View.setVisibility(View.VISIBLE);
					imageLoader.displayImage(pictures[i], photo4View, displayOptions);
					photo4View.setTag(pictures[i]);
				} 
			}
		}
	}
	
	/**
	 * Removes from pictures any entry whose path equals this view's tag, so a local photo that is
	 * being replaced is not uploaded. A null tag does nothing, and a URL tag matches no local
	 * path.
	 */
	private void removePhotoView(View view) {
		if(view.getTag() != null){
			String path = (String) view.getTag();
			for(int i = 0; i < pictures.size(); i ++){
				if(pictures.get(i).path.equals(path)){
						pictures.remove(i);
				}
			}
			LogUtil.e("所有图片", "========"+pictures.toString());
		}
	}
	protected final void submitEdit(){
		RequestParams params = new RequestParams();
		if(photo1View.getTag() != null && photo1View.getTag().toString().contains("http:")){
			if(photoUrls.length() == 0){
				photoUrls = photo1View.getTag().toString();
			} else {
				photoUrls = photoUrls+ "::" + photo1View.getTag().toString();
			}
		}
		if(photo2View.getTag() != null && photo2View.getTag().toString().contains("http:")){
			if(photoUrls.length() == 0){
				photoUrls = photo2View.getTag().toString();
			} else {
				photoUrls = photoUrls+ "::" + photo2View.getTag().toString();
			}
		}
		if(photo3View.getTag() != null && photo3View.getTag().toString().contains("http:")){
			if(photoUrls.length() == 0){
				photoUrls = photo3View.getTag().toString();
			} else {
				photoUrls = photoUrls+ "::" + photo3View.getTag().toString();
			}
		}
		if(photo4View.getTag() != null && photo4View.getTag().toString().contains("http:")){
			if(photoUrls.length() == 0){
				photoUrls = photo4View.getTag().toString();
			} else {
				photoUrls = photoUrls+ "::" + photo4View.getTag().toString();
			}
		}
		params.put("id", consume.getId());
		params.put("item_id", consume.getItem_id());
		params.put("photo", photoUrls);
		// Voice remarks send remarktype 1. A new recording sends recordingSeconds and
		// remarkContent. Otherwise the stored recording and its duration are resent if present; if
		// none is stored, only remarktype is sent. Text remarks send type 0, time 0 and the typed
		// text.
		if(isVoiceRemark){
			params.put("remarktype", "1");
			if(hasNewRecording){
				params.put("remarktime", ""+recordingSeconds);
				params.put("remark", remarkContent);
			} else {
				if(consume.getRecording() != null && consume.getRecording().length() >0) {
					params.put("remarktype", "1");
					params.put("remark", consume.getRecording());
					params.put("remarktime", consume.getRecordingtime() + "");
				}
			}
		} else {
			params.put("remarktype", "0");
			params.put("remarktime", "0");
			params.put("remark", remarkEdit.getText().toString());
		}
		LogUtil.e("edit", "##params############" + params);
		// The server response is handled by ConsumeEditHandler.
		AppHelper.postRequest(editUrl, params, new ConsumeEditHandler(this));
	}

	@Override
	protected final void initVariables() {
		quantityLayout = (RelativeLayout) findViewById(R.id.layout_quantity);
		quantityView = (TextView) findViewById(R.id.quantity);
		categoryView = (TextView) findViewById(R.id.category);
		amountView = (TextView) findViewById(R.id.amount);
		itemNameView = (TextView) findViewById(R.id.item_name);
		timeView = (TextView) findViewById(R.id.time);
		findViewById(R.id.service).setOnClickListener(this);
		findViewById(R.id.waiter);
		findViewById(R.id.style).setOnClickListener(this);
		findViewById(R.id.time_layout).setOnClickListener(this);
		recordingDurationView = (TextView) findViewById(R.id.recording_duration);
		voicePlayLayout = (LinearLayout) findViewById(R.id.layout_voice_playback);
		headerLayout = (LinearLayout) findViewById(R.id.layout_photos);
		photo1View = (ImageView) findViewById(R.id.photo_1);
		photo2View = (ImageView) findViewById(R.id.photo_2);
		photo3View = (ImageView) findViewById(R.id.photo_3);
		photo4View = (ImageView) findViewById(R.id.photo_4);
		playButton = (ImageView) findViewById(R.id.play);
		remarkInputLayout = (LinearLayout) findViewById(R.id.layout_remark);
		voiceRemarkButton = (ImageView) findViewById(R.id.voice_remark);
		textRemarkButton = (ImageView) findViewById(R.id.text_remark);
		saveButton = (Button) findViewById(R.id.btn_record);
		remarkEdit = (EditText) findViewById(R.id.remark);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		bottomIcon = (ImageView) findViewById(R.id.bottom_icon);
		customerAvatar = (RoundedImageView) findViewById(R.id.customer_avatar);
		customerNameView = (TextView) findViewById(R.id.customer_name);
		vipIcon = (ImageView) findViewById(R.id.vip_icon);
		ageGroupView = (TextView) findViewById(R.id.age_group);
		// The photo row spans the screen width, each of the four photos square
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int widthPixels = metrics.widthPixels;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
		layoutParams.width = widthPixels;
		// Makes the row as tall as a quarter of the screen width; a 1080 px wide screen gives a
		// 270 px row.
		layoutParams.height = widthPixels / 4;
		headerLayout.setLayoutParams(layoutParams);
	}

	@Override
	public final void initViews() {
		photo1View.setOnClickListener(this);
		photo2View.setOnClickListener(this);
		photo3View.setOnClickListener(this);
		photo4View.setOnClickListener(this);
		voiceRemarkButton.setOnClickListener(this);
		textRemarkButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		saveButton.setOnTouchListener(new RecordTouchListener(this));
	}
	@Override
	protected final void initListeners() {
		cropParams = new CropParams(12, 12, 1, 1, 2000, 2000);
		imageLoader= UILApplication.getInstance().getImageLoader();
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_image)
		.showImageOnFail(R.drawable.default_image).resetViewBeforeLoading(true)
		.showImageOnLoading(null).cacheInMemory(true)
		.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300)).build();
		new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.no_image)
		.showImageOnFail(R.drawable.no_image).resetViewBeforeLoading(true)
		.showImageOnLoading(null).cacheInMemory(true)
		.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300)).build();
		
		// serviceNames and serviceCodes are parallel: the name at index i corresponds to code
		// serviceCodes[i], so code 5 shows as index 0.
		serviceNames = new String[]{"烫发", "染发","洗剪吹", "洗吹", "护发", "接发", "套餐","其它"};
		serviceCodes = new int[]{5, 1, 2, 3, 6, 7, 9, 8};
		styleNames = getResources().getStringArray(R.array.customer_own_style_type);
		pictures = new ArrayList<UpLoadPicture>();
		if(getIntent().getStringExtra("consume")!=null){
			consume = JSON.parseObject(getIntent().getStringExtra("consume"), Consume.class);
			customer = JSON.parseObject(getIntent().getStringExtra("cus"), Customer.class);
			titleBar = new ActionBarHolder(findViewById(R.id.action_bar));
			titleBar.applyButtonState(getIntent().getStringExtra("back"), R.drawable.button_left_selector, R.drawable.button_blue_selector, "消费");
			titleBar.rightButton.setOnClickListener(this);
			titleBar.leftButton.setOnClickListener(new CloseClickListener(this));
			titleBar.messageView.setText(customer.getName());
			bindConsumeInfo();
		}
		// Overrides the default editUrl with the "url" extra, or with null if that extra is
		// absent.
		editUrl = getIntent().getStringExtra("url");
		titleBar.messageView.setText(customer.getName());
		customerNameView.setText(customer.getName());
		if(customer.getShopvip() == 1) {
			vipIcon.setVisibility(View.VISIBLE);
		} else {
			vipIcon.setVisibility(View.GONE);
		}
		if(customer.getSex() == 1) {
			if(customer.getPhoto().contains("http")){
				imageLoader.displayImage(customer.getPhoto(), customerAvatar, ImageOptions.maleAvatar);
			} else {
				imageLoader.displayImage("http://" + customer.getPhoto(), customerAvatar, ImageOptions.maleAvatar);
			}
			customerAvatar.setBorderColor(this.getResources().getColor(R.color.male_color));
		} else {
			if(customer.getPhoto().contains("http")){
				imageLoader.displayImage(customer.getPhoto(), customerAvatar, ImageOptions.femaleAvatar);
			} else {
				imageLoader.displayImage("http://" + customer.getPhoto(), customerAvatar, ImageOptions.femaleAvatar);
			}
			customerAvatar.setBorderColor(this.getResources().getColor(R.color.female_color));
		}
		String ageNames[] = getResources().getStringArray(R.array.age_groups);
		// Age group is 1-based, so 2 shows ageNames[1]. A value of 0 leaves the label unchanged.
		if(customer.getAgegroup() != 0) {
			ageGroupView.setText(ageNames[customer.getAgegroup() - 1 ]);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		System.out.println("-----requestCode = " + requestCode + "---------resultCode = "+resultCode +" data  = "+data);
		if (requestCode == 5 && resultCode == RESULT_OK) {
			if(data != null){
					Uri selectImage = data.getData();
					
					// A Uri with an authority is resolved to a file path through the MediaStore
					// DATA column; one without an authority is used directly as a file path.
					if(!TextUtils.isEmpty(selectImage.getAuthority())) {
						Cursor cursor = this.getContentResolver().query(selectImage,
								new String[] { MediaStore.Images.Media.DATA },
								null, null, null);
						// A missing cursor, an empty result or a missing column ends the flow
						// without cropping.
						if (null == cursor) {
							return;
						}
						int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						if (!cursor.moveToFirst() || columnIndex < 0) {
							cursor.close();
							return;
						}
						String imgPath = cursor.getString(columnIndex);
						cursor.close();
						Intent intent = new Intent(this, CropImageActivity.class);
						intent.putExtra("path", imgPath);
						intent.putExtra("cropParams", cropParams);
						startActivityForResult(intent, 7); 
					} else {
						Intent intent = new Intent(this, CropImageActivity.class);
						intent.putExtra("path", selectImage.getPath());
						intent.putExtra("cropParams", cropParams);
						startActivityForResult(intent, 7); 
					}
			}
		} else if (requestCode == 6 && resultCode == RESULT_OK) {
			// The camera result carries no data; the image is read from the temp file path in
			// CameraUtil.
			File f = new File(CameraUtil.FILE_PIC_SCREENSHOT,CameraUtil.localTempImageFileName);
			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("path", f.getAbsolutePath());
			intent.putExtra("cropParams", cropParams);
			startActivityForResult(intent, 7); 
		} else if (requestCode == 7 && resultCode == RESULT_OK) {
			if(data != null) {
				String absolutePath = data.getStringExtra("path");
				LogUtil.e("拍照或者相册选择的路径", absolutePath);
				// The new file is added before the slot's old local file is removed.
				// removePhotoView reads the old tag, so it must run before setTag stores the new
				// path.
				pictures.add(new UpLoadPicture(absolutePath));
				if (photoSlot == 1) {
					removePhotoView(photo1View);
					photo1View.setTag(absolutePath);
					UILApplication.getInstance().getImageLoader()
							.displayImage("file:/" + absolutePath,
									photo1View, displayOptions);
					// Showing the next view lets photos fill left to right, one more slot at a
					// time.
					photo2View.setVisibility(View.VISIBLE);
				} else if (photoSlot == 2) {
					removePhotoView(photo2View);
					photo2View.setTag(absolutePath);
					UILApplication.getInstance().getImageLoader()
							.displayImage("file:/" + absolutePath,
									photo2View, displayOptions);
					photo3View.setVisibility(View.VISIBLE);
				} else if(photoSlot == 3){
					removePhotoView(photo3View);
					photo3View.setTag(absolutePath);
					UILApplication.getInstance().getImageLoader()
							.displayImage("file:/" + absolutePath,
									photo3View, displayOptions);
					photo4View.setVisibility(View.VISIBLE);
				} else if(photoSlot == 4){
					removePhotoView(photo4View);
					photo4View.setTag(absolutePath);
					UILApplication.getInstance().getImageLoader()
							.displayImage("file:/" + absolutePath,
									photo4View, displayOptions);
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			// A save resets upload progress and shows a progress dialog that cannot be dismissed
			// by tapping outside. With no local pictures, a new voice recording is uploaded as
			// "amr" first; otherwise submitEdit runs at once. With pictures, uploading begins with
			// pictures[0].
			uploadIndex = 0;
			photoUrls = "";
			progressDialog2 = ProgressDialog.show(this, "","正在保存，请稍候", true, true);
			progressDialog2.setCanceledOnTouchOutside(false);
			if(pictures.size() == 0) {
				if(isVoiceRemark && hasNewRecording) {
					uploadPicture(AmrUtil.getInstance().getRecorderPath(), "amr");
				} else {
					submitEdit();
				}
			} else{
				LogUtil.e("开上上传", "图片参数："+pictures.toString());
				uploadPicture(pictures.get(uploadIndex).path, "jpg");
				if(pendingReupload) {
					uploadPicture(pictures.get(uploadIndex).path, "jpg");
					pendingReupload = false;
				}
			}
			break;
		case R.id.sure:
			dialogUtil.dismiss();
			break;
		case R.id.service:
			// Maps the stored service code to its picker index; code 2 finds index 2. Code 0 opens
			// at index 0. A code missing from serviceCodes opens no picker.
			if(consume.getSevice() != 0){
				for(int i = 0; i < serviceCodes.length; i ++){
					if(consume.getSevice() == serviceCodes[i]){
						showOptionPicker(serviceNames, 1, i);
						break;
					}
				}
			} else {
				showOptionPicker(serviceNames, 1, 0);
			}
			break;
		case R.id.style:
			// Style is stored 1-based, so style 3 opens at index 2; 0 opens at index 0.
			if(consume.getStyle() == 0) {
				showOptionPicker(styleNames, 2, 0);
			} else {
				showOptionPicker(styleNames, 2, consume.getStyle() - 1);
			}
			break;
		case R.id.time_layout:
			// Uses the same bottom full-width dialog pattern, with date and 24-hour time pickers.
			// Confirm passes both pickers to DateTimeConfirmListener.
			pickerDialog = new AlertDialog.Builder(this).create();
			pickerDialog.show();
			Window window1 = pickerDialog.getWindow();
			LayoutParams layoutParams1 = window1.getAttributes();
			window1.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			layoutParams1.width = LayoutParams.MATCH_PARENT;
			window1.setAttributes(layoutParams1);
			window1.setContentView(R.layout.datetime_picker_layout);
			window1.setWindowAnimations(R.style.PickerDialogAnim);
			DatePicker datePicker = (DatePicker) window1.findViewById(R.id.date_picker);
			TimePicker timePicker = (TimePicker) window1.findViewById(R.id.time_picker);
			timePicker.setIs24HourView(true);
			TextView confirmButton1 = (TextView) window1.findViewById(R.id.confirm);
			TextView cancelButton1 = (TextView) window1.findViewById(R.id.cancel);
			confirmButton1.setOnClickListener(new DateTimeConfirmListener(this, datePicker, timePicker));
			cancelButton1.setOnClickListener(new DialogCancelListener(this));
			break;
	//录音收听
		case R.id.play:
			// While playing, a tap stops playback, cancels the countdown task, restores the button
			// and sends -1 to playHandler. Otherwise a new recording plays, and the countdown
			// starts at recordingSeconds. A stored recording plays only when isDown is 2, counting
			// from its stored duration. States 1 and -1 show a buffering toast, and -1 also
			// restarts the download.
			if(AmrUtil.isPlaying){
				AmrUtil.getInstance().stopPlaying(); 
				playHandler.removeCallbacks(playTask);
				playButton.setBackgroundResource(R.drawable.square_button_play_selector);
				playHandler.sendEmptyMessage(-1);
			} else  {
				if(hasNewRecording){
					AmrUtil.getInstance().play(hasNewRecording,playHandler);
					playbackStartSeconds = recordingSeconds;
					playHandler.postDelayed(playTask, 0);
				} else {
					if(AmrUtil.isDown == 1){
						showToast("录音正在缓冲中，请稍后再试");
					} else if(AmrUtil.isDown == 2){
						AmrUtil.getInstance().play(hasNewRecording,playHandler);
						playbackStartSeconds = consume.getRecordingtime();
						playHandler.postDelayed(playTask, 0);
					} else if (AmrUtil.isDown == -1) {
						showToast("录音正在缓冲中，请稍后再试");
						AmrUtil.getInstance().downLoadNet(consume.getRecording());
					}
				}
				// The pressed background is set in every branch where playback was not already
				// running.
				playButton.setBackgroundResource(R.drawable.square_button_play_pressed);
			}
			break;
		// 选择照片
		case R.id.photo_1:
			// The slot is recorded before the pick/camera dialog opens, so the later crop result
			// lands in this view.
			photoSlot = 1;
			CameraUtil.showDailog(this);
			break;
		case R.id.photo_2:
			photoSlot = 2;
			CameraUtil.showDailog(this);
			break;
		case R.id.photo_3:
			photoSlot = 3;
			CameraUtil.showDailog(this);
			break;
		case R.id.photo_4:
			photoSlot = 4;
			CameraUtil.showDailog(this);
			break;
		case R.id.text_remark:
			// Switching to text hides the voice row, and submitEdit will then send the typed
			// remark.
			voicePlayLayout.setVisibility(View.GONE);
			remarkInputLayout.setVisibility(View.VISIBLE);
			isVoiceRemark = false;
			break;
		case R.id.voice_remark:
			// Switching to voice shows the playback row and sends -1 to playHandler, the same
			// message used after stopping playback.
			isVoiceRemark = true;
			voicePlayLayout.setVisibility(View.VISIBLE);
			remarkInputLayout.setVisibility(View.GONE);
			playHandler.sendEmptyMessage(-1);
			break;
		default:
			break;
		}
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// The screen content is set through the base class's setContentLayout with the back-button
    	// layout.
    	setContentLayout(R.layout.back_button_layout);
    	 
    }
    
    /**
     * Posted on playHandler when playback starts and removed when playback is stopped by a tap.
     */
    Runnable playTask = new CountdownRunnable(this);
	@Override
	protected void onDestroy() {
		// Playback is stopped before the activity is destroyed, so audio does not continue after
		// the screen closes.
		AmrUtil.getInstance().stopPlaying();
		super.onDestroy();
	}
	
	 Handler uploadHandler = new ConsumeUploadHandler(this);
	 String pendingPath = ""; 
}
