/*
 * Shows one customer's profile and lets each field be edited in its own screen. The customer
 * arrives as JSON in the "customer" extra. updateViews draws it at once, and then a fresh copy is
 * requested from the getinfo endpoint. Each row starts an editor with startActivityForResult, and
 * onActivityResult copies the returned value into the customer field when the request and result
 * codes match. The right action-bar button posts every field through submitEdit. The left button
 * and back both return the customer JSON with result code 1. Avatar images pass through a crop
 * step (1007) and are then uploaded.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.data.DongTaiTable;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.cropimage.CropImageActivity;
import com.drameto.mobile.ui.cropimage.CropParams;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.manager.customer.unit.Customer;
import com.drameto.mobile.ui.manager.customer.unit.CustomerInfo;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.upload.UploadResult;
import com.drameto.mobile.utils.upload.UploadUtil;
import com.drameto.mobile.views.roundimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.HashMap;

public class CustomerActivity extends BaseActivity
{
	RoundedImageView avatar;
	private TextView nameText,hobbyText,professionText,remarkText,ageText,birthdayText,shenfenText,phoneText,weixinText;
	private ImageView vipIcon;
	private LinearLayout jobLayout,hobbyLayout,otherLayout,birthdayLayout,shenfenLayout,phoneLayout,weixinLayout;
	Customer customer;
	private ImageLoader imageLoader;
	private ActionBarHolder titleBar;
	
	/**
	 * This is static, so every instance shares one camera file name. The 1006 branch looks for the
	 * photo at headDir/photoFileName.
	 */
	private static String photoFileName = "";
	private CropParams cropParams;
	private static File storageDir = Environment.getExternalStorageDirectory();
	private static File appDir = new File(storageDir, ".midoo");
	private static File headDir = new File(appDir, "head/");
	String picPath = "";
	String photoUrl="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_consumer_main);
	}
	
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Redraws every profile row from customer. titleBar, the views and imageLoader must already be
	 * set, so this can only run after initVariables and the loader lookup in initListeners.
	 */
	private void updateViews(){
		titleBar.messageView.setText(customer.getName());
		
		nameText.setText(customer.getName());
		if(customer.getShopvip()==1){
			vipIcon.setVisibility(View.VISIBLE);
		}else{
			vipIcon.setVisibility(View.GONE);
		}
		
		// Sex 1 gets the male placeholder options and a kan_blue border. Any other value gets the
		// female options and a kan_red border.
		if(customer.getSex() == 1){
			if(customer.getPhoto().contains("http")){
				imageLoader.displayImage(customer.getPhoto(), avatar, ImageOptions.maleAvatarOptions);
			}else{
				imageLoader.displayImage("http://"+customer.getPhoto(), avatar, ImageOptions.maleAvatarOptions);
			}
			avatar.setBorderColor(getResources().getColor(R.color.kan_blue));
		}else{
			if(customer.getPhoto().contains("http")){
				imageLoader.displayImage(customer.getPhoto(), avatar, ImageOptions.femaleAvatarOptions);
			}else{
				imageLoader.displayImage("http://"+customer.getPhoto(), avatar, ImageOptions.femaleAvatarOptions);
			}
			avatar.setBorderColor(getResources().getColor(R.color.kan_red));
		}
		String ages[] = getResources().getStringArray(R.array.ages);
		// 0 means no age group. Other values are 1-based, so agegroup 3 shows ages[2], which
		// matches the ids AgeActivity builds.
		if(customer.getAgegroup()!=0){
			ageText.setText(ages[customer.getAgegroup()-1]);
		}
		
		// Calendar 0 is lunar and any other value is solar. Dashes become dots, so "5-12" with
		// calendar 0 shows as "5.12(农历)".
		if(customer.getCalendar()==0){
			if(customer.getBirthday()!=null){
				birthdayText.setText(customer.getBirthday().replaceAll("-", "\\.")+"(农历)");
			}
		}else{
			if(customer.getBirthday()!=null){
				birthdayText.setText(customer.getBirthday().replaceAll("-", "\\.")+"(公历)");
			}
		}
		professionText.setText(customer.getProfession());
		hobbyText.setText(customer.getHobby());
		remarkText.setText(customer.getRemark());
		// 身份 by customer_shenfen_array: 0 散客, 1 会员 (the id ShenFenActivity returns)
		shenfenText.setText(getResources().getStringArray(R.array.customer_shenfen_array)[customer.getShopvip()]);
		phoneText.setText(customer.getMtel());
		weixinText.setText(customer.getWeixin());
	}
	
	
	@Override
	protected void initVariables()
	{
		titleBar = new ActionBarHolder(findViewById(R.id.action_bar_view));
		titleBar.applyButtonState("顾客信息", R.drawable.ic_back_btn, null, "顾客");
		titleBar.rightButton.setOnClickListener(this);
		titleBar.leftButton.setOnClickListener(this);
		
		jobLayout = (LinearLayout)findViewById(R.id.job_layout);
		hobbyLayout = (LinearLayout)findViewById(R.id.hobby_layout);
		otherLayout = (LinearLayout)findViewById(R.id.other_layout);
		birthdayLayout=(LinearLayout)findViewById(R.id.birthday_layout);
		professionText = (TextView)findViewById(R.id.job);
		hobbyText=(TextView)findViewById(R.id.hobby);
		remarkText=(TextView)findViewById(R.id.remark);
		
		avatar=(RoundedImageView)findViewById(R.id.avatar);
		nameText = (TextView)findViewById(R.id.name);
		vipIcon = (ImageView)findViewById(R.id.vip_icon);
		ageText = (TextView)findViewById(R.id.age);
		birthdayText = (TextView)findViewById(R.id.birthday);
		shenfenLayout = (LinearLayout)findViewById(R.id.shenfen_layout);
		phoneLayout = (LinearLayout)findViewById(R.id.phone_layout);
		weixinLayout = (LinearLayout)findViewById(R.id.weixin_layout);
		shenfenText = (TextView)findViewById(R.id.shenfen);
		phoneText = (TextView)findViewById(R.id.phone);
		weixinText = (TextView)findViewById(R.id.weixin);
	}

	
	@Override
	public void initViews()
	{
		birthdayLayout.setOnClickListener(this);
		jobLayout.setOnClickListener(this);
		hobbyLayout.setOnClickListener(this);
		otherLayout.setOnClickListener(this);
		avatar.setOnClickListener(this);
		nameText.setOnClickListener(this);
		ageText.setOnClickListener(this);
		shenfenLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
	}

	@Override
	protected void initListeners()
	{
		cropParams = new CropParams(14, 14, 1, 1, 1200, 1200);
		imageLoader = UILApplication.getInstance().getImageLoader();
		new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.loading)
					.showImageOnFail(R.drawable.loading).resetViewBeforeLoading(true)
					.showImageOnLoading(R.drawable.loading).cacheInMemory(true)
					.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
		// Without a "customer" extra this empty Customer remains, nothing is fetched, and back
		// returns it as JSON.
		customer = new Customer();
		customer.setBirthday("");
		if(getIntent().getStringExtra("customer")!=null){
			customer = JSON.parseObject(getIntent().getStringExtra("customer"), Customer.class);
			photoUrl=customer.getPhoto();
			// The passed data is drawn before the fresh copy is requested, so the screen is
			// already filled while the request is pending.
			updateViews();
			RequestParams params = new RequestParams();
			params.put("customerid", customer.getCustomerid());
			LogUtil.i("devlog", "params#########" + params);
			AppHelper.postRequest("/guanli/guke/getinfo", params, new CustomerInfoHandler(this));
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		// Returns the customer, with any edits, to the caller with result code 1 without saving it
		// to the server. onBackPressed does the same.
		case R.id.btn_left:
			Intent consumerIntent=new Intent();
			consumerIntent.putExtra("cus", JSON.toJSONString(customer));
			setResult(1, consumerIntent);
			finish();
			break;
		case R.id.btn_right:
			submitEdit();
			break;
		case R.id.birthday_layout:
			// The birthday, job, hobby and other editors receive the whole customer as JSON under
			// "cus". Their request codes 7, 1, 2 and 3 must equal the result codes those screens
			// send back.
			Intent birthIntent = new Intent(this,BirthdayActivity.class);
			birthIntent.putExtra("cus",JSON.toJSONString(customer));
			startActivityForResult(birthIntent,7);
			break;
		case R.id.job_layout:
			Intent jobIntent = new Intent(this,JobActivity.class);
			jobIntent.putExtra("cus",JSON.toJSONString(customer));
			startActivityForResult(jobIntent,1);
			break;
		case R.id.hobby_layout:
			Intent hobbyIntent = new Intent(this,HobbyActivity.class);
			hobbyIntent.putExtra("cus",JSON.toJSONString(customer));
			startActivityForResult(hobbyIntent,2);
			break;
		case R.id.other_layout:
			Intent otherIntent = new Intent(this,OtherActivity.class);
			otherIntent.putExtra("cus",JSON.toJSONString(customer));
			startActivityForResult(otherIntent,3);
			break;
		// The pickers answer with result codes 4 (name, sex), 5 (身份), 6 (age), 8 (phone) and
		// 0 (WeChat); each is opened with its own code as the request code.
		case R.id.name:
			Intent nameIntent = new Intent(this,NameActivity.class);
			nameIntent.putExtra("name",customer.getName());
			nameIntent.putExtra("sex",customer.getSex()+"");
			startActivityForResult(nameIntent,4);
			break;
		case R.id.shenfen_layout:
			Intent shenfenIntent = new Intent(this,ShenFenActivity.class);
			// ShenFenActivity, and AgeActivity below, receive the label currently shown rather
			// than the stored number.
			shenfenIntent.putExtra("shenfen",shenfenText.getText().toString());
			startActivityForResult(shenfenIntent,5);
			break;
		case R.id.age:
			Intent ageIntent = new Intent(this,AgeActivity.class);
			ageIntent.putExtra("age",ageText.getText().toString());
			startActivityForResult(ageIntent,6);
			break;
		case R.id.phone_layout:
			Intent phoneIntent = new Intent(this,PhoneActivity.class);
			phoneIntent.putExtra("phone",customer.getMtel());
			startActivityForResult(phoneIntent,8);
			break;
		case R.id.weixin_layout:
			Intent weixinIntent = new Intent(this,WeiXinActivity.class);
			weixinIntent.putExtra("weixin",weixinText.getText().toString());
			startActivityForResult(weixinIntent,0);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent intent) {
		// A result without an intent is ignored entirely, including the call to super. Each branch
		// runs only when the request code and the result code are equal.
		if(intent!=null){
			if(requestCode==0&&resultCode==0){
				if(intent==null){
					super.onActivityResult(requestCode, resultCode, intent);
					return;
				}
				customer.setWeixin(intent.getStringExtra("weixin"));
				updateViews();
			}
			// Codes 0, 4, 5, 6 and 8 update the customer and redraw every row. Codes 1, 2, 3 and 7
			// set only their own text.
			if(requestCode==4&&resultCode==4){
				customer.setName(intent.getStringExtra("name"));
				customer.setSex(intent.getIntExtra("sex",0));
				updateViews();
			}
			if(requestCode==5&&resultCode==5){
				// updateViews uses the returned id as an index into customer_shenfen_array. A
				// missing extra gives 0.
				customer.setShopvip(intent.getIntExtra("id",0));
				updateViews();
			}
			if(requestCode==6&&resultCode==6){
				// A missing extra gives 0, which updateViews shows as no age group.
				customer.setAgegroup(intent.getIntExtra("id",0));
				updateViews();
			}
			if(requestCode==8&&resultCode==8){
				customer.setMtel(intent.getStringExtra("phone"));
				updateViews();
			}
			if(requestCode==1&&resultCode==1){
				if(intent!=null){
					String job = intent.getStringExtra("job");
					professionText.setText(job);
					customer.setProfession(job);
				}
			}
			if(requestCode==2&&resultCode==2){
				if(intent!=null){
					String hobby = intent.getStringExtra("hobby");
					hobbyText.setText(hobby);
					customer.setHobby(hobby);
				}
			}
			if(requestCode==3&&resultCode==3){
				if(intent!=null){
					String other = intent.getStringExtra("other");
					remarkText.setText(other);
					customer.setRemark(other);
				}
			}
			if(requestCode==7&&resultCode==7){
				if(intent!=null){
					String birthday = intent.getStringExtra("birthday");
					// A missing calendar extra counts as solar, so a returned "5.12" without it
					// shows "5.12(公历)".
					int calendar = intent.getIntExtra("calendar",1);
					if(calendar==0){
						birthdayText.setText(birthday.replaceAll("-", "\\.")+"(农历)");
					}else{
						birthdayText.setText(birthday.replaceAll("-", "\\.")+"(公历)");
					}
					customer.setBirthday(birthday);
					customer.setCalendar(calendar);
				}
			}
			
			// 1005: picked from gallery, 1006: taken with camera, 1007: cropped
			if (requestCode == 1005 && resultCode == RESULT_OK){
				if(intent==null){
					return;
				}
				Uri uri = intent.getData();
				String curFilePath;
				// A content URI has an authority, so its file path is read from the MediaStore
				// DATA column. A URI without an authority gives its path directly.
				if(!TextUtils.isEmpty(uri.getAuthority())){
					//查询选择图片
					Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
					// With no cursor or no row, this returns without starting the crop.
					if (null == cursor) {
					    return;
					}
					//将光标移至开头
					if (!cursor.moveToFirst()) {
						cursor.close();
						return;
					}
					//从数据库中检索指定列的值
					curFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					cursor.close();
					//打开剪切
					Intent intent1 = new Intent(CustomerActivity.this, CropImageActivity.class);
					intent1.putExtra("path", curFilePath);
					intent1.putExtra("cropParams", cropParams);
					startActivityForResult(intent1, 1007);
				}else{
					Intent intent1 = new Intent(CustomerActivity.this, CropImageActivity.class);
					intent1.putExtra("path", uri.getPath());
					intent1.putExtra("cropParams", cropParams);
					startActivityForResult(intent1, 1007);
				}
			} else if (requestCode == 1006 && resultCode == RESULT_OK) {
				// The camera result carries no data to read, so the photo is expected at
				// headDir/photoFileName.
				File tempFile = new File(headDir, photoFileName);
				Intent intent1 = new Intent(CustomerActivity.this, CropImageActivity.class);
				intent1.putExtra("path", tempFile.getAbsolutePath());
				intent1.putExtra("cropParams", cropParams);
				startActivityForResult(intent1, 1007);
			} else if (requestCode == 1007 && resultCode == RESULT_OK) {
				if(intent==null){
					return;
				}
				// The crop screen returns the path of the cropped file under "path".
				picPath = intent.getStringExtra("path");
				String filePath = picPath;
				LogUtil.i("devlog", "picPath############" + filePath);
				showLoadingDialog("正在上传头像...");
				UploadUtil uploadUtil = UploadUtil.getInstance();
				uploadUtil.setOnUploadProcessListener(new CustomerUploadCallback(this));
				HashMap<String, String> params = new HashMap<String, String>();
				LogUtil.i("devlog", "params#############" + params);
				// The file goes to AppConfig.cloudUrl as form field "pic" with extension "jpg" and
				// no other fields. CustomerUploadCallback is the registered listener for the
				// upload.
				uploadUtil.uploadFileStrPath(filePath, "pic", AppConfig.cloudUrl, params, "jpg",0);
			}
			
			// Every handled result reaches super here, except where an earlier branch returned.
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}
	
	@Override
	public void onBackPressed() {
		Intent consumerIntent=new Intent();
		consumerIntent.putExtra("cus", JSON.toJSONString(customer));
		setResult(1, consumerIntent);
		finish();
	}
	
	
	Handler handler = new CustomerAvatarHandler(this);

	
	/**
	 * Sends every editable field, not just the one that changed. A missing birthday is not sent.
	 */
	protected final void submitEdit(){
		// Numbers are sent as strings, and a birthday such as "5.12" is sent as "5-12". The reply
		// goes to CustomerUpdateHandler.
		RequestParams params = new RequestParams();
		params.put("photo", customer.getPhoto());
		params.put("calendar", customer.getCalendar() + "");
		if (customer.getBirthday() != null) {
			params.put("birthday", customer.getBirthday().replaceAll("\\.", "-"));
		}
		params.put("hobby", customer.getHobby());
		params.put("profession", customer.getProfession());
		params.put("remark", customer.getRemark());
		params.put("customerid", customer.getCustomerid());
		params.put("name", customer.getName());
		params.put("sex", customer.getSex() + "");
		params.put("shopvip", customer.getShopvip() + "");
		params.put("agegroup", customer.getAgegroup() + "");
		params.put("mtel", customer.getMtel());
		params.put("weixin", customer.getWeixin());
		LogUtil.i("login", "params############" + params);
		AppHelper.postRequest("/guanli/guke/edit", params, new CustomerUpdateHandler(this));
	}

	protected final void onEditResult(String content)
	{
		UploadResult result = JSON.parseObject(content, UploadResult.class);
		// State 0 means success. As in BirthdayActivity, the DongTaiTable row for
		// AppConfig.deleteInfo.dtId is removed and the shared isDelete flag is set. Any other
		// state shows the server message.
		if(result.getState() == 0)
		{
			DongTaiTable dongTaiTable = new DongTaiTable(this);
			dongTaiTable.deleteStyle(AppConfig.deleteInfo.dtId);
			dongTaiTable.close();
			AppConfig.deleteInfo.isDelete = true;
			showToast("修改成功");
		} else {
			showToast(result.getMsg());
		}
	}

	/**
	 * On status 0 this replaces the whole customer with the server copy, so local edits that have
	 * not been sent are overwritten. Other statuses and any parse exception leave the screen
	 * unchanged.
	 */
	protected final void onCustomerLoaded(String content)
	{
		try
		{
			CustomerInfo customerInfo = JSON.parseObject(content, CustomerInfo.class);
			if(customerInfo.getStatus() == 0)
			{
				customer = customerInfo.getData();
				updateViews();
			}
		}
		catch(Exception e){
			
		}
	}
	
}
