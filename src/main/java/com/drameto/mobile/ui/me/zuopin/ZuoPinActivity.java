/*
 * Shows a user's works page: a header with avatar, name, sign and home background above a
 * pull-to-refresh list loaded page by page. With no user extra, it shows the logged-in user, who
 * can change the background or pick an image to publish. Chosen images pass through a crop screen,
 * then either upload as the background or open the publish screen, depending on uploadType. The
 * helper classes in this package read and write this activity's package-private fields directly.
 */
package com.drameto.mobile.ui.me.zuopin;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.bean.UserOther;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.cropimage.CropImageActivity;
import com.drameto.mobile.ui.cropimage.ZuoPinCropImageActivity;
import com.drameto.mobile.ui.hangye.feed.PublishActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.CameraUtil;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.upload.UploadUtil;
import com.drameto.mobile.views.roundimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 
 * 类描述： 我的作品列表
 */
public class ZuoPinActivity extends BaseActivity {

	private RoundedImageView avatar;
	private TextView nameText;
	private TextView signText;
	ImageView backgroundImage;
	
	/**
	 * emptyLayout and listLayout take turns being visible; headerContainer and footerContainer
	 * hold the header and footer views while the list is empty.
	 */
	LinearLayout emptyLayout,listLayout,headerContainer,footerContainer;
	PullToRefreshListView listView;
	
	View headerView;// 头部view
	View footerView;// 底部view
	
	FeedAdapter feedAdapter;
	
	
	/**
	 * Shared with FeedAdapter by reference, so in-place changes here appear after a redraw.
	 */
	List<FXQInfo> items = new ArrayList<>();
	/**
	 * page is the last requested page; pageCount starts at 10 and is replaced by the server's
	 * pages value after each successful reply.
	 */
	int page = 1, pageSize = 10, pageCount = 10;

	/**
	 * Null when viewing one's own works.
	 */
	UserOther user;// 用户对象
	/**
	 * 1 means the next cropped image becomes the background; 2 means it is published as a new
	 * work.
	 */
	private int uploadType = 1;// 默认为上传背景

	/**
	 * Set by RefreshListener before a request and cleared by StylesResponseHandler.
	 */
	boolean loadingMore = false, refreshing = false;
	/**
	 * Created with the activity, so messages posted by the upload callback are handled on the main
	 * thread.
	 */
	Handler handler = new ActivityHandler(this);
	/**
	 * Filled by BackgroundUploadCallback and sent to the server when the handler receives 111.
	 */
	String backgroundUrl = "";// 服务器返回的背景图路径
	
	@Override
	protected void initVariables() {
		// Inflated here rather than placed in the layout, so they can move between the list and
		// the empty-state containers.
		headerView = View.inflate(this, R.layout.my_style_headerview, null);
		footerView = View.inflate(this, R.layout.my_style_footerview, null);
		avatar = (RoundedImageView) headerView.findViewById(R.id.avatar);
		nameText = (TextView)headerView.findViewById(R.id.custname_value);// 昵称
		signText = (TextView) headerView.findViewById(R.id.person_sign_textview);// 个性签名
		backgroundImage = (ImageView) headerView.findViewById(R.id.backgroundImage);// 背景
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		headerContainer = (LinearLayout) findViewById(R.id.header_container);
		footerContainer = (LinearLayout) findViewById(R.id.footer_container);
	}

	@Override
	public void initListeners() {
		avatar.setOnClickListener(this);
		backgroundImage.setOnClickListener(this);
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	public void initViews() {
		user = (UserOther) getIntent().getSerializableExtra("user");
		if (user == null) {// 当前登录的就是自己
			String homeBackground = AppConfig.currentUser.homebackground;
			if (!homeBackground.contains("http://")) {
				homeBackground = "http://" + homeBackground;
			}
			UILApplication.getInstance().getImageLoader().displayImage(homeBackground, backgroundImage,ImageOptions.backgroundOptions);
			nameText.setText(AppConfig.currentUser.name);
			// Sex "0" gets one border color and avatar options; any other value, including null,
			// gets the other.
			if ("0".equals(AppConfig.currentUser.sex)) {
				avatar.setBorderColor(0xFFF181DD);
				UILApplication.getInstance().getImageLoader().displayImage(AppConfig.currentUser.photo,
						avatar, ImageOptions.sexZeroAvatarOptions);
			}else {
				avatar.setBorderColor(0xFF24A2DD);
				UILApplication.getInstance().getImageLoader().displayImage(AppConfig.currentUser.photo,
						avatar, ImageOptions.otherAvatarOptions);
			}
			signText.setText(AppHelper.removeWhitespace(AppConfig.currentUser.sign));
			showLoadingData();
			loadStyles(AppConfig.currentUser.userid, page, pageSize);
		}else {
			nameText.setText(user.name);
			if (user.sex.equals("0")) {
				avatar.setBorderColor(0xFFF181DD);
				UILApplication.getInstance().getImageLoader().displayImage(user.photo,avatar, ImageOptions.sexZeroAvatarOptions);
			}else {
				avatar.setBorderColor(0xFF24A2DD);
				UILApplication.getInstance().getImageLoader().displayImage(user.photo,avatar, ImageOptions.otherAvatarOptions);
			}
			signText.setText(AppHelper.removeWhitespace(user.sign));
			showLoadingData();
			loadStyles(user.getUserid(), page, pageSize);
		}
	}

	/**
	 * 获取我的作品列表
	 * **/
	protected final void loadStyles(String uid, int page, int pageSize) {
		// Page numbers are sent as strings. StylesResponseHandler handles the reply and relies on
		// page, refreshing and loadingMore being set before this call.
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("curpage", new StringBuilder(String.valueOf(page)).toString());
		params.put("pagesize",
				new StringBuilder(String.valueOf(pageSize)).toString());
		AppHelper.postRequest("/user/hairstylev4/getlist", params,
				new StylesResponseHandler(this));
	}

	/**
	 * 设置用户的主页背景
	 * */
	protected final void setHomeBackground(String backgroundUrl) {
		RequestParams params=new RequestParams();
		params.put("background", backgroundUrl);
		LogUtil.e("HttpRequestSetHomeBackGround", "params############"+params);
		AppHelper.postRequest("/user/user/sethomebackground", params,new BackgroundResponseHandler(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("-----requestCode = "+requestCode+"---------resultCode = "+resultCode
							+" data  = "+data);
		// Request code 5 is a gallery pick and 6 is the camera; both lead to a crop screen started
		// with code 7, and uploadType picks which crop screen.
		if (requestCode == 5&& resultCode == RESULT_OK) {// 表示从相册
			if (data != null) {
				// 得到图片的全路径
				Uri uri = data.getData();

				// A URI with an authority is resolved to a file path through the media DATA
				// column; any other URI's path is used directly.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					// 查询选择图片
					Cursor cursor = getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA },null, null, null);
					// 返回 没找到选择图片
					if (null == cursor) {
						return;
					}
					// 光标移动至开头 获取图片路径
					int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					// An empty cursor or a missing column ends the flow without cropping.
					if (!cursor.moveToFirst() || columnIndex < 0) {
						cursor.close();
						return;
					}
					String picPath = cursor.getString(columnIndex);
					cursor.close();
					Class clazz = uploadType == 1 ? ZuoPinCropImageActivity.class: CropImageActivity.class;
					Intent cropIntent = new Intent(this, clazz);
					cropIntent.putExtra("path", picPath);
					startActivityForResult(cropIntent, 7);
				} else {
					Class clazz = uploadType == 1 ? ZuoPinCropImageActivity.class: CropImageActivity.class;
					Intent cropIntent = new Intent(this, clazz);
					cropIntent.putExtra("path", uri.getPath()); // 图片路径
					startActivityForResult(cropIntent, 7);
				}
			}
		} else if (requestCode == 6 && resultCode == RESULT_OK) {// 表示拍照
			// The camera wrote to a fixed temp file in CameraUtil's folder, so that path is used
			// instead of the intent data.
			File tempFile = new File(CameraUtil.FILE_PIC_SCREENSHOT,CameraUtil.localTempImageFileName);
			Class clazz = uploadType == 1 ? ZuoPinCropImageActivity.class: CropImageActivity.class;
			Intent cropIntent = new Intent(this, clazz);
			cropIntent.putExtra("path", tempFile.getAbsolutePath());
			startActivityForResult(cropIntent, 7);
		} else if (requestCode == 7 && resultCode == RESULT_OK) {
			if (data != null) {
				String picPath = data.getStringExtra("path");
				LogUtil.e("拍照或者相册选择的路径", picPath);
				// With uploadType 1, the cropped file is uploaded and the callback posts 111 or
				// 112 to handler; otherwise the path goes to the publish screen.
				if (uploadType == 1) {
					LogUtil.e("dev_user","picPath### #########"+picPath);
					showLoadingDialog("请稍等正在上传图片");
					UploadUtil uploadUtil=UploadUtil.getInstance();
					uploadUtil.setOnUploadProcessListener(new BackgroundUploadCallback(this));
					HashMap<String, String> params=new HashMap<>();
					LogUtil.e("dev_user","params#############"+params);
					uploadUtil.uploadFileStrPath(picPath,"pic",AppConfig.cloudUrl,params,"jpg",4);
				} else {
					openActivityWithStringExtra(PublishActivity.class,
							"file_path", picPath);
				}
			}
		}else if (resultCode>9999) {//删除作品
			LogUtil.i("daaaaaaaaaaaaaa=="+resultCode);
			// A result above 9999 carries a removed item's index plus 10000; for example, 10002
			// removes items.get(2).
			items.remove(resultCode-10000);
			feedAdapter.setItems(items);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.my_other_void_activity);
		ActionBarHolder holder = new ActionBarHolder(findViewById(R.id.action_bar));
		holder.applyButtonState("我", R.drawable.write_back_selector,null,"相册");
		holder.leftButton.setOnClickListener(backListener);
		holder.rightButton.setOnClickListener(this);
		
		//设置下来刷新
		listView.setMode(Mode.BOTH);
		// The pull listener drives paging; both directions stay enabled until a reply sets the
		// mode.
		listView.setOnRefreshListener(new RefreshListener(this));
	}

	@Override
	public void onClick(View v) {
		// Both actions work only on one's own page, and uploadType records which flow the chosen
		// image feeds.
		switch (v.getId()) {
		case R.id.btn_right:
			if (user == null) {// 选择图片发布作品
				uploadType = 2;
				CameraUtil.showDailog(this);
			}
			break;
		case R.id.backgroundImage:
			if (user == null) {// 用户上传自己的主页背景
				uploadType = 1;
				CameraUtil.showDailog(this);
			}
			break;
		}
	}

}
