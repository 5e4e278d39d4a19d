/*
 * Screen that lists either hot or recommended items in a pull-to-refresh list, chosen by the int
 * "type" extra: 0 for hot, any other value for recommended. onCreate sets up the title bar and a
 * filter popup, then shows loading and calls loadList, which posts nextId, the tp value and a page
 * size of 12 to getHotList and hands the reply to FXQListResponseHandler. A picture picked from
 * the gallery or taken with the camera goes through CropImageActivity before PublishActivity
 * opens. onResume applies changes made on other screens through static AppConfig fields.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.ralnolio.api.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.cropimage.CropImageActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.CameraUtil;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.VoiceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 全站 热门 or 推荐 列表
 */
public class QuanZiHotActivity extends BaseActivity {

	PullToRefreshListView listView;// 列表

	RelativeLayout emptyView;// 空view

	FeedAdapter adapter = null;// 适配器

	/**
	 * resetTitleState sets this back to true each time it runs.
	 */
	boolean isFirstPage = true;// 标记是否是第一页数据

	boolean isLoadingMore = false;// 是否正在加载更多数据

	/**
	 * Built in a field initializer, so it exists before onCreate runs.
	 */
	public Handler handler = new QuanZiHotHandler(this);

	ActionBarHolder titleBar = null;

	private View.OnClickListener itemClickListener = new FilterMenuClickListener(this);

	{
		new FilterCheckedChangeListener(this);
	}

	/**
	 * Focusable popup holding the share, recommend and hot choices; it is built once in onCreate.
	 */
	PopupWindow popupWindow;

	private View popupView;

	private LinearLayout shareLayout, recommendLayout, hotLayout;

	private RadioButton shareRadio, recommendRadio, hotRadio;

	/**
	 * Created in initListeners; onResume indexes it with positions stored in AppConfig, so those
	 * positions must still be in range.
	 */
	List<FXQInfo> items;

	/**
	 * Sent as nextid by loadList; onResume sets it back to "0" before reloading from scratch.
	 */
	String nextId = "0";
	
	/**
	 * Sent as the styleid parameter by sendStyleRequest.
	 */
	String styleId  = "";

	int lastPosition = -1;
	
	/**
	 * Read from the "type" extra in onCreate: 0 selects hot for both the title and the tp
	 * parameter, and any other value selects recommended.
	 */
	int type;

	/**
	 * 弹出菜单关闭时的动画和标题箭头
	 */
	static void resetTitleState(QuanZiHotActivity activity, ActionBarHolder holder) {
		// Sets the slide-in animation, with an AnimationEndHideListener attached, on emptyView,
		// then resets isFirstPage and turns the title arrow back to pointing down.
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.translate_top_in);
		animation.setAnimationListener(new AnimationEndHideListener(activity));
		activity.isFirstPage = true;
		activity.emptyView.setAnimation(animation);
		holder.messageView.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.title_arrow_down), null);
	}

	static void applyFilterTitle(QuanZiHotActivity activity, String text) {
	}

	@Override
	public void onClick(View view) {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.fxq_all_fragment);
		
		// The cast unboxes the extra, so the intent must carry an Integer under "type", or
		// onCreate throws.
		type = (Integer) getIntent().getSerializableExtra("type");
		
		titleBar = new ActionBarHolder(findViewById(R.id.actionbar_layout));
		
		if (type == 0) {  
			titleBar.applyButtonState("圈子", R.drawable.action_bar_back, R.drawable.icon_home_write, "热门");
		} else {
			titleBar.applyButtonState("圈子", R.drawable.action_bar_back, R.drawable.icon_home_write, "推荐");
		}
		
		titleBar.badgeView.setVisibility(View.GONE);

		titleBar.leftButton.setOnClickListener(new BackClickListener(this));

		titleBar.rightButton.setOnClickListener(new CameraClickListener(this));

		titleBar.messageView.setOnClickListener(new PopupToggleClickListener(this));

		popupView = getLayoutInflater().inflate(R.layout.yai_popmenu_layout, null);
		shareRadio = (RadioButton) popupView.findViewById(R.id.fenxiang_radio);
		shareLayout = (LinearLayout) popupView.findViewById(R.id.fenxiang_layout);
		recommendLayout = (LinearLayout) popupView.findViewById(R.id.tuijian_layout);
		recommendRadio = (RadioButton) popupView.findViewById(R.id.tuijian_radio);
		hotLayout = (LinearLayout) popupView.findViewById(R.id.resmen_layout);
		hotRadio = (RadioButton) popupView.findViewById(R.id.resmen_radio);

		// Each row and its radio button share one FilterMenuClickListener, so a tap on either
		// reaches the same handler.
		shareLayout.setOnClickListener(itemClickListener);
		recommendLayout.setOnClickListener(itemClickListener);
		hotLayout.setOnClickListener(itemClickListener);

		shareRadio.setOnClickListener(itemClickListener);
		hotRadio.setOnClickListener(itemClickListener);
		recommendRadio.setOnClickListener(itemClickListener);

		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// PopupWindow needs a background drawable for outside touches to dismiss it on older
		// platform versions; any dismissal runs PopupDismissListener.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_transparent));
		popupWindow.getContentView().setFocusableInTouchMode(true);
		popupWindow.getContentView().setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		showLoadingData();
		loadList();
	}

	/***
	 * 加载列表
	 */
	public final void loadList() {
		RequestParams params = new RequestParams();
		// Concatenating with "" turns a null nextId into the text "null" instead of passing null
		// to put.
		params.put("nextid", nextId+"");
		if(type == 0) {
			params.put("tp","hot");
		} else {
			params.put("tp","recommend");
		}
		params.put("pagesize", "12");
		LogUtil.e(" params = " + params.toString());
		AppHelper.postRequest("/quanzi/index/getHotList", params, new FXQListResponseHandler(this));

	}
	
	protected final void sendStyleRequest(String url) {
		RequestParams params = new RequestParams();
		params.put("styleid", styleId + "");
		LogUtil.e("HttpRequestPraise_collect_share", "params############" + params);
		// The caller picks the path, but the reply always goes to PraiseResponseHandler.
		AppHelper.postRequest(url, params, new PraiseResponseHandler(this));
	}
	
	@Override
	public void initVariables() {
		listView = (PullToRefreshListView) findViewById(R.id.content_listview);
		findViewById(R.id.refresh_footer);
		emptyView = (RelativeLayout) findViewById(R.id.empty_view_layout);
		// Mode.BOTH lets the list be pulled from the start and from the end.
		listView.setMode(Mode.BOTH);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void initViews() {
		// 设置加载更多的监听器
		listView.setOnRefreshListener(new PullRefreshListener(this));
		// The scroll listener goes on the inner ListView, which getRefreshableView returns, not on
		// the pull-to-refresh wrapper.
		listView.getRefreshableView().setOnScrollListener(new QuanZiHotScrollListener(this));
	}

	@Override
	protected void initListeners() {
		// items is created here, so code that reads it, such as onResume, depends on initListeners
		// having run first.
		items = new ArrayList<FXQInfo>();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("-----requestCode = " + requestCode + "---------resultCode = " + resultCode + " data  = " + data);
		// Results chain: 5 brings back a URI and 6 means the camera wrote its temp file, and both
		// open CropImageActivity with request 7, whose returned path then opens PublishActivity.
		if (requestCode == 5 && resultCode == Activity.RESULT_OK) { // 调用Gallery返回的
			if (data != null) {
				Uri uri = data.getData();
				// A URI with an authority is resolved through MediaStore to a file path; a bare
				// file URI without one is used through its path directly.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					// 查询选择图片
					Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
					// 返回 没找到选择图片
					if (null == cursor) {
						return;
					}
					// 光标移动至开头 获取图片路径
					if (!cursor.moveToFirst()) {
						cursor.close();
						return;
					}
					String pathImage = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					cursor.close();

					Intent intent = new Intent(QuanZiHotActivity.this, CropImageActivity.class);
					intent.putExtra("path", pathImage);
					QuanZiHotActivity.this.startActivityForResult(intent, 7);
				} else {
					Intent intent = new Intent(QuanZiHotActivity.this, CropImageActivity.class);
					intent.putExtra("path", uri.getPath());
					QuanZiHotActivity.this.startActivityForResult(intent, 7);
				}
			}
		} else if (requestCode == 6 && resultCode == Activity.RESULT_OK) { 
			// The picture is read from the temp file that CameraUtil names, not from data.
			File file = new File(CameraUtil.FILE_PIC_SCREENSHOT, CameraUtil.localTempImageFileName);
			Intent intent = new Intent(QuanZiHotActivity.this, CropImageActivity.class);
			intent.putExtra("path", file.getAbsolutePath());
			QuanZiHotActivity.this.startActivityForResult(intent, 7);
		} else if (requestCode == 7 && resultCode == Activity.RESULT_OK) { //裁剪图片
			if (data != null) {
				String path = data.getStringExtra("path");
				LogUtil.e("拍照或者相册选择的路径", path);
				// Only a non-null crop result opens PublishActivity, passing the cropped path as
				// file_path.
				openActivityWithStringExtra(PublishActivity.class, "file_path", path);
			}
		}

		// super runs for every result except the two early returns on a null or empty cursor.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A style deleted in the details opened from this list: its row here (AppConfig.pageIndex
		// holds this list's position), so the circle list does not remove that position too.
		if (AppConfig.pageIndex != -1) {
			// pageIndex is reset to -1 right after, so the row is removed only once per return.
			items.remove(AppConfig.pageIndex);
			adapter.notifyDataSetChanged();
			AppConfig.pageIndex = -1;
		}
		// A pending update reloads from the first page, and because the next branch is an else-if,
		// praise and comment changes stay in AppConfig until a later onResume.
		if (AppConfig.isUpdating) {
			nextId = "0";
			showLoadingData();
			loadList();
			AppConfig.isUpdating = false;
		} else if (AppConfig.selectedIndex != -1 || AppConfig.isRefreshing) {
			if (AppConfig.selectedIndex != -1) {
				
				// Marks the item as praised and adds one to its count, so "7" becomes "8"; a
				// non-numeric count leaves praise at -1, which is written back as "0".
				items.get(AppConfig.selectedIndex).myprise = "1";
				int praise = -1;
				try {
					praise = Integer.valueOf(items.get(AppConfig.selectedIndex).praise);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				items.get(AppConfig.selectedIndex).praise = (praise + 1) + "";
			}
			// Comment changes need both the flag and a clicked row; the row gets a new list filled
			// from AppConfig.comments rather than that shared list, which is cleared just below.
			if (AppConfig.isRefreshing && adapter.clickedPosition != -1) {

				items.get(adapter.clickedPosition).comment = AppConfig.selectedPosition + "";
				List listComments = items.get(adapter.clickedPosition).comments;
				LogUtil.e(this, "size = " + AppConfig.comments.size() + " comments = " + listComments);
				if (listComments != null) {
					items.get(adapter.clickedPosition).comments.clear();
					items.get(adapter.clickedPosition).comments = new ArrayList<>();
					items.get(adapter.clickedPosition).comments.addAll(AppConfig.comments);
					LogUtil.e(this, "size = " + items.get(adapter.clickedPosition).comments);
				} else {
					items.get(adapter.clickedPosition).comments = new ArrayList<>(AppConfig.comments);
				}
			}
			// Flags and indices are reset after one redraw so the same changes are not applied
			// again on the next resume.
			adapter.notifyDataSetChanged();
			AppConfig.comments.clear();
			AppConfig.isRefreshing = false;
			adapter.clickedPosition = -1;
			AppConfig.selectedIndex = -1;
		}
	}

	@Override
	protected void onStop() {
		// Stops any voice playback before the screen stops.
		VoiceUtil.stopPlaying();
		super.onStop();
	}

}
