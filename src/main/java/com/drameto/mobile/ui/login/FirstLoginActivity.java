/*
 * Profile-completion screen shown at first login, where the user sets an avatar, nickname, sex and
 * address and then submits them. initVariables looks up the views, initListeners routes their
 * clicks to onClick, and initViews prefills them from AppConfig.currentUser. The avatar goes from
 * a gallery (5) or camera (6) result through CropImageActivity (7) to an upload handled by
 * FirstLoginUploadListener. Sex is picked in a bottom NumberPicker dialog, the nickname in a
 * DialogLayout editor and the address in AddressActivity. The right action-bar button validates
 * all fields and posts them, while Back and the left button return to LoginActivity.
 */
package com.drameto.mobile.ui.login;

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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.cropimage.CropImageActivity;
import com.drameto.mobile.ui.cropimage.CropParams;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.me.activity.AddressActivity;
import com.drameto.mobile.ui.me.activity.DialogLayout;
import com.drameto.mobile.utils.CameraUtil;
import com.drameto.mobile.utils.DialogUtil;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.upload.UploadUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import net.simonvt.numberpicker.NumberPicker;

public class FirstLoginActivity extends BaseActivity{
//	 性别布局
	private LinearLayout sexLayout;
	TextView sexText;
	private TextView addressText,nameText;
	// 地址布局、昵称布局
	private LinearLayout  addressLayout,nicknameLayout;
	private RelativeLayout avatarLayout;
	/**
	 * Avatar URL sent as "photo"; submission is refused while it is empty. initViews seeds it from
	 * the current user's photo when one exists.
	 */
	public String photoUrl;
	private ImageView avatarView;  
    
	/**
	 * Working copies of the form. btn_right overwrites all three from the text views just before
	 * validating, then recodes sex to "1" or "0".
	 */
	String nickname = "" ;
	String address = "" ;
	String sex = "" ;
	
	/**
	 * Built with the nickname dialog and used by the dialog_message and dialog_title cases to
	 * dismiss it; null until the nickname row is first clicked.
	 */
	private DialogUtil dialogUtil = null;
	DialogLayout editDialogView= null;
	
	int sexIndex =1;  /* 选中的性别 1女 2男 */
	/**
	 * Labels shown by the sex picker by position: index 0 is 女 and index 1 is 男. Null until the
	 * sex dialog first opens.
	 */
	String[] sexOptions = null;
	
	
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_first_login);
		
		ActionBarHolder actionBar = new ActionBarHolder( findViewById(R.id.action_bar));
		actionBar.applyButtonState("登录", R.drawable.symbol_arrow, R.drawable.complete_button_selector, "填写资料");
		actionBar.leftButton.setOnClickListener(new FirstLoginToLoginListener( this));
		// The right button is handled by onClick under R.id.btn_right (the action bar's right button), which validates and
		// submits the form.
		actionBar.rightButton.setOnClickListener(this);
	}

	@Override
	protected final void initVariables() {
		nameText = (TextView) findViewById(R.id.nickname_text);
		findViewById(R.id.info_title_frame);

		sexLayout = (LinearLayout) findViewById(R.id.sex_layout);
		sexText = (TextView) findViewById(R.id.sex_text);
		
		addressLayout= (LinearLayout) findViewById(R.id.address_layout);
		addressText = (TextView) findViewById(R.id.address_text);
		
		nicknameLayout = (LinearLayout) findViewById(R.id.nickname_layout);
		//头像
		avatarLayout = (RelativeLayout) findViewById(R.id.avatar_layout);
		avatarView = (ImageView) findViewById(R.id.avatar_view);
		
	}

	@Override
	public final void initListeners() {
		avatarView.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		
		nicknameLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		
	}

	@Override
	public final void initViews() {
		// Prefilling happens only when a user is present, and each field is copied only if the
		// user's value is non-empty. Otherwise photoUrl and nickname keep their empty defaults and
		// the submit checks will ask for them.
		if (AppConfig.currentUser != null) {
			if (AppHelper.isNotEmptyString(AppConfig.currentUser.photo)) {
				UILApplication.getInstance().getImageLoader().displayImage(AppConfig.currentUser.photo, avatarView, ImageOptions.requestOptions);
				photoUrl = AppConfig.currentUser.photo;
			}
			if( AppHelper.isNotEmptyString( AppConfig.currentUser.name ) ){
				nameText.setText(AppConfig.currentUser.name);
				nickname = AppConfig.currentUser.name;
			}
			
			// Only the address field is seeded from mtel, not addressText. btn_right rereads
			// address from addressText before validating, so the address still has to be picked.
			if( AppHelper.isNotEmptyString( AppConfig.currentUser.mtel ) ){
				address = AppConfig.currentUser.mtel;
			}
			// Whenever a user is present, sex starts as 男, which is sent as "1" unless the user
			// changes it.
			sexText.setText("男");
		}
		
	}

	//拍照
	private String picPath = "";
	/**
	 * Handles the avatar chain, where 5 and 6 each pass an image path to CropImageActivity under
	 * request 7, and 7 shows and uploads the cropped file. Separately, any OK result that carries
	 * data copies its "value" extra into the sex (902), name (900) or address (903) text.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 相册选择的图片，交给裁剪界面
		if (requestCode == 5 && resultCode == RESULT_OK) {
			CropParams cropParams = new CropParams(12, 12, 10, 10, 640, 640);
			// A gallery result without data is dropped silently.
			if (data != null) {
				Uri uri =data.getData();
				// 判断URI的authority属性是否有值
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					// 通过查询获得图片的真实路径
					String[] proj = { MediaStore.Images.Media.DATA };
					// A URI with an authority is a content URI, so its file path is read from
					// MediaStore's DATA column. A null cursor or an empty result ends the handler
					// without cropping.
					Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
					if (null == cursor)
						return;
					if (!cursor.moveToFirst()) {
						cursor.close();
						return;
					}
					int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					String path = cursor.getString(column_index);
					// The cursor is closed on every exit path before cropping starts.
					cursor.close();
					Intent i = new Intent(this , CropImageActivity.class);
					i.putExtra("path", path);
					i.putExtra("cropParams", cropParams);
					startActivityForResult(i,7);
				} else {
					// A URI with no authority is treated as a plain file URI, so its path goes
					// straight to cropping.
					Intent i = new Intent(this , CropImageActivity.class);
					i.putExtra("path", uri.getPath());
					i.putExtra("cropParams", cropParams);
					startActivityForResult(i,7);
				}
			}

		// 拍照得到的临时图片，交给裁剪界面
		} else if (requestCode == 6 && resultCode == RESULT_OK) {
			// The camera result is read from CameraUtil's fixed temp file, not from data, so the
			// intent extras are not used here.
			File temp = new File(CameraUtil.FILE_PIC_SCREENSHOT, CameraUtil.localTempImageFileName);
			CropParams cropParams = new CropParams(12, 12, 10, 10, 640, 640);
			Intent i = new Intent(this , CropImageActivity.class);
			i.putExtra("path", temp.getAbsolutePath());
			i.putExtra("cropParams", cropParams);
			startActivityForResult(i,7);
		// 裁剪完成，显示并上传头像
		} else if ( requestCode == 7 && resultCode == RESULT_OK) {
			if ( data != null) {
				// CropImageActivity returns the cropped file's path in the "path" extra.
				picPath = data.getStringExtra("path");
				LogUtil.e("拍照或者相册选择的路径", picPath);
				// decodeFile returns null for an unreadable file, and setImageBitmap(null) then
				// leaves the avatar view empty.
				Bitmap bitmap = BitmapFactory.decodeFile(picPath);
				new SoftReference<Bitmap>(bitmap);
				avatarView.setImageBitmap(bitmap);
				final String filePath = picPath;
				LogUtil.e("devuser", "picPath############" + filePath);
                showLoadingDialog("正在上传头像");
				UploadUtil uploadUtil = UploadUtil.getInstance();

				// The listener is set before uploadFileStrPath so the upload's callbacks reach
				// this activity.
				uploadUtil.setOnUploadProcessListener(new FirstLoginUploadListener(this));
				Map<String, String> params = new HashMap<String, String>();
				LogUtil.e("devuser", "params#############" + params);
				int progress = 0;
				// The file is sent as form field "pic" to AppConfig.cloudUrl with no extra
				// parameters and type "png".
				uploadUtil.uploadFileStrPath(filePath, "pic", AppConfig.cloudUrl, params, "png", progress);
			}
		}
		
		
		// This check runs for every request code after the avatar branches. Only 900, 902 and 903
		// use its value, and a missing extra leaves the matching text empty.
		if ( resultCode == RESULT_OK && data != null) {
			String value = data.getStringExtra("value");
			if (requestCode == 902)
				sexText.setText(value);
			if (requestCode == 900)
				nameText.setText(value);
			if (requestCode == 903)
				addressText.setText(value);
			}
	}

    Handler handler = new AvatarUploadHandler(this);


    /**
     * One click dispatcher covers the form rows, the nickname dialog's own views and the action
     * bar's right button.
     */
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sex_layout:
			// show() comes before the window is customised because an AlertDialog sets up its own
			// content when shown. Replacing the content afterwards keeps the custom picker layout,
			// docked at the bottom at full width.
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.show();
			Window window = dialog.getWindow();     
	        WindowManager.LayoutParams wl = window.getAttributes();     
	        window.setGravity(Gravity.BOTTOM);
	        wl.width = LayoutParams.MATCH_PARENT;
	        // 设置显示位置  
	        window.setAttributes(wl);
	        window.setContentView(R.layout.numperpicker);
	        window.setWindowAnimations(R.style.mypopwindow_anim_style);
	        NumberPicker picker = (NumberPicker) window.findViewById(R.id.actualprice);
	        sexOptions = new String[] { "女", "男" };
	        // Values run from 1 to 2 and map to sexOptions by position, so 1 shows 女 and 2 shows
	        // 男. setDisplayedValues needs at least as many labels as values.
	        picker.setMaxValue(sexOptions.length);
	        picker.setMinValue(1);
	        picker.setValue(1);
			// The picker opens on the entry that matches the current text: 男 selects 2 and 女
			// selects 1.
			String currentSex = sexText.getText().toString();
			if (currentSex.equals("男")) {
				picker.setValue(2);
				sexIndex = 2;
			} else if (currentSex.equals("女")) {
				picker.setValue(1);
				sexIndex = 1;
			} else {
				sexIndex = 2;
			}
	        picker.setDisplayedValues(sexOptions);
	        picker.setOnValueChangedListener(new FirstLoginValueChangeListener(this));
	        //确定按钮  
	        TextView tvDeterminSet = (TextView) window.findViewById(R.id.bt_determin_set);
	        //取消按钮  
	        TextView tvDeterminCancle = (TextView) window.findViewById(R.id.bt_determin_cancle);
	        tvDeterminSet.setOnClickListener(new FirstLoginOptionClickListener(this, dialog, 0));
	          
	        //点击取消
	        tvDeterminCancle.setOnClickListener(new FirstLoginDialogCancelListener(this, dialog));
	          
	        // Every picker child is treated as an EditText and made unfocusable, so tapping the
	        // wheel does not open the keyboard. A child that is not an EditText would throw
	        // ClassCastException.
	        for (int i = 0; i < picker.getChildCount(); i++) {
	            LogUtil.e("dialog", picker.getChildAt(i) + "");
	            EditText text = (EditText) picker.getChildAt(i);
	            text.setFocusable(false);
	            text.clearFocus();//不获得焦点  
	        }
			break;
		case R.id.nickname_layout:
			// The nickname editor is prefilled with the current name. The dialog_message (取消) and
			// dialog_title (确定) cases below close it.
			final String cuurentName = getViewText( nameText);
			// A new DialogLayout and DialogUtil are built on every click, replacing the previous
			// ones.
			editDialogView = new DialogLayout(FirstLoginActivity.this);
			// clearButton first points at onClick, then FirstLoginClearListener replaces it below,
			// so only FirstLoginClearListener is active.
			editDialogView.clearButton.setOnClickListener(this);
			editDialogView.messageText.setOnClickListener(this);
			editDialogView.titleText.setOnClickListener(this);
			editDialogView.editText.setText(nameText.getText().toString());
			dialogUtil = new DialogUtil(this, editDialogView.rootView);
			dialogUtil.setCanceledOnTouchOutside(false);
			dialogUtil.show();
			editDialogView.editText.addTextChangedListener(new FirstLoginInputWatcher(this));
			// Setting the text again after FirstLoginInputWatcher is attached lets the watcher see
			// the prefilled name.
			editDialogView.editText.setText(cuurentName);
			editDialogView.clearButton.setOnClickListener(new FirstLoginClearListener( this));
			
			break;
		case R.id.address_layout:case R.id.address_text:
			// AddressActivity gets request code 903 and extras type=100 and the current user. Its
			// "value" result lands in addressText through onActivityResult.
			openActivityForResultWithTwoExtras( AddressActivity.class, 903, "type",100, "value", AppConfig.currentUser);
			break;
		case R.id.avatar_view: case R.id.avatar_layout:  /* 设置头像 */
			CameraUtil.showDailog(this);
			break;
		case R.id.dialog_message:
			
        	// Cancel hides the keyboard before dismissing so it does not stay on screen after the
        	// dialog closes.
        	if (editDialogView != null) {
        		AppHelper.hideKeyboard(FirstLoginActivity.this, editDialogView.editText.getWindowToken());
        	}
			dialogUtil.dismiss();
			break;
		case R.id.dialog_title:
			// Confirm keeps the dialog open with a toast for an empty name or one longer than 16
			// chars. A 17-character name is rejected and a 16-character one accepted.
			String name = editDialogView.editText.getText().toString();
			
			if (!AppHelper.isNotEmptyString(name)) {
        		showToast("请编辑您的昵称");
        	} else if (name.length() > 16) {
        		showToast("昵称不能超过16个字符");
        	} else {
        		if (editDialogView != null) {
	        		AppHelper.hideKeyboard(FirstLoginActivity.this, editDialogView.editText.getWindowToken());
					dialogUtil.dismiss();
					nameText.setText(name);
        		}
        	}
			break;
		// Checks run in the order avatar, nickname, sex, address, and the first empty field stops
		// submission with its own toast.
		case R.id.btn_right:
			nickname = nameText.getText().toString();
			address = addressText.getText().toString();
			sex = sexText.getText().toString();
			
			if (!AppHelper.isNotEmptyString(photoUrl)) {
				showToast("请设置您的头像");
				return;
			}
			if (!AppHelper.isNotEmptyString(nickname)) {
				showToast("请编辑您的昵称");
				return;
			}
			
			if (!AppHelper.isNotEmptyString(sex)) {
				showToast("请设置您的性别");
				return;
			}
					
			if (!AppHelper.isNotEmptyString(address)) {
				showToast("请选择您的地址");
				return;
			}
			
					
			// The server's sex code is "1" for 男 and "0" for anything else. So 女 is sent as "0",
			// while sexIndex uses 1 for female.
			if (sex.equals("男")) {
				sex = "1";
			} else {
				sex = "0";
			}
			showLoadingDialog("正在保存数据");


			
			String url = "/user/userv4/edituserbaseinfo";
	        RequestParams params = new RequestParams();
	        // Form fields are photo, name, area (the address text) and sex, and
	        // FirstLoginResponseHandler handles the reply.
	        params.put("photo", photoUrl);
	        params.put("name", nickname);
	        params.put("area",address);
	        params.put("sex", sex);
	         LogUtil.e("httpPersonalSaveDetails", "params = " + params);
	        AppHelper.postRequest(url,params, new FirstLoginResponseHandler(this));
		}
    	
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    // Back opens LoginActivity and finishes this screen, and the event is still passed to the
	    // default handler.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {  
	    	openActivity(LoginActivity.class);
	    	finish();
	    }  
	    return super.onKeyDown(keyCode, event);  
	}  
	
}
