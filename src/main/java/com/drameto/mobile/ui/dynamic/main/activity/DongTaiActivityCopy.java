/*
 * Drives a dashboard screen of five counted rows (sixin, yuyue, xingcheng, yeji, birthday), a
 * banner pager and a rest-day line. Counts and row texts are cached in SharePrefUtil under keys
 * passed through AppHelper.appendUserId. onCreate and onResume read them, and updateCounts and
 * setDisplayTexts write them back. onCreate animates the rows in one after another, posts the
 * rest-day and ad requests with handlers that hold this activity, and registers the broadcast
 * receiver that onDestroy unregisters. showRankingPages installs the banner adapter and starts a
 * Timer, which onDestroy cancels.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.DongTaiRanking;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.cropimage.CropImageActivity;
import com.drameto.mobile.ui.dynamic.birthday.DongTaiBirthdayActivity;
import com.drameto.mobile.ui.dynamic.consume.activity.ConsumeListActivity;
import com.drameto.mobile.ui.dynamic.main.adapter.BannerPagerAdapter;
import com.drameto.mobile.ui.dynamic.yuyue.activity.JourRemindListActivity;
import com.drameto.mobile.ui.dynamic.yuyue.activity.YuYueListActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.hangye.feed.PublishActivity;
import com.drameto.mobile.ui.message.activity.ChatListActivity;
import com.drameto.mobile.utils.CameraUtil;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SharePrefUtil;
import com.drameto.mobile.views.MyViewPager;
import com.drameto.mobile.views.PositionListener;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

public class DongTaiActivityCopy extends BaseActivity implements PositionListener{
	
	private ImageView sixinIcon,yuyueIcon, yejiIcon, xingchengIcon, birthdayIcon;
	
	private TextView sixinBadge,yuyueBadge, xingchengBadge, yejiBadge, birthdayBadge;

	private RelativeLayout sixinLayout, yuyueLayout, xingchengLayout, yejiLayout;

	RelativeLayout birthdayLayout;
	
	TextView yuyueText, xingchengText, yejiText, restDaysText, birthdayText;

	EmojiconTextView sixinText;
	
	/**
	 * These are the last known counts for each row. A count above 0 shows that row's badge and
	 * passes hadNewItem = true to its entry animation.
	 */
	int sixinNum, yuyueNum, xingchengNum, yejiNum, birthdayNum;
	
	private ImageView[] indicators;
	
	MyViewPager viewPager;
	
	private List<View> pageViews;
	
	private BannerPagerAdapter pagerAdapter;
	
	private Timer timer;
	
	// 轮播Banner的图片资源
	private int[] bannerResIds = { R.drawable.banner1, R.drawable.banner2,
			R.drawable.banner3 };
	// 轮播Banner的数据
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	// 存放轮播小圆点的ImageView的布局
	private LinearLayout indicatorLayout;

	
	/**
	 * This is the absolute pager position of the dot highlighted last. The value -1 means no dot
	 * yet, so the first page change only selects a dot and resets none.
	 */
	private int previousIndex = -1;
	
	private Handler handler = new DongTaiCopyHandler(this);

	private int animStep = 200;		// items之间的动画开始间隔。
	int animBaseOffset = 200;		// 第一个item与标题出现之间的间隔。
	ActionBarHolder headerBar = null;

	/**
	 * It is written on the UI thread in onPositionChanged and showRankingPages. Timer runs
	 * AutoScrollTask on its own background thread, separate from the UI thread.
	 */
	AtomicInteger pageIndex = new AtomicInteger(0);
	
	/**
	 * Set to true in onResume and showRankingPages, and to false in onPause, onStop and onDestroy.
	 * It is public, so code outside this class can read it.
	 */
	public boolean isActive = true;

	/**
	 * The banner starts on pager item 600. With three banners, 600 % 3 = 0 maps that item to the
	 * first indicator dot in onPositionChanged.
	 */
	private int centerPosition = 600;
	public int currentPosition = centerPosition;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.dongtai_frame_main_view_copy);
		
		headerBar = new ActionBarHolder(findViewById(R.id.mi_header_bar));
		headerBar.applyIconsAndText(R.drawable.mi_gongzuo, R.drawable.btn_ychat, "工作");

		// The badge is made square at the star_item_height size. It is pushed down by its own
		// width and past the right edge by the negative dimen_b3 margin. It starts visible with
		// empty text, and onResume hides it when myYeji is 0.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerBar.badgeView.getLayoutParams();
		params.width = getResources().getDimensionPixelSize(R.dimen.star_item_height);
		params.height = params.width;
		
		params.setMargins(0, params.width, -getResources().getDimensionPixelSize(R.dimen.dimen_b3), 0);
		headerBar.badgeView.setLayoutParams(params);
		headerBar.badgeView.setVisibility(View.VISIBLE);
		headerBar.badgeView.setText("");
		// The left header button goes to YejiClickListener and the right one to
		// JourneyListClickListener; both are given this activity.
		headerBar.leftButton.setOnClickListener(new YejiClickListener(this));
		headerBar.rightButton.setOnClickListener(new JourneyListClickListener(this));
		
		AppConfig.isReady = true;
		
		// Restores the cached counts and texts. updateCounts then saves the same counts straight
		// back and refreshes the tab host badge.
		sixinNum = SharePrefUtil.getInt(this, AppHelper.appendUserId("sixinNum"), 0);
		yuyueNum = SharePrefUtil.getInt(this, AppHelper.appendUserId("yuyueNum"), 0);
		xingchengNum = SharePrefUtil.getInt(this, AppHelper.appendUserId("xingchengNum"), 0);
		yejiNum = SharePrefUtil.getInt(this, AppHelper.appendUserId("yejiNum"), 0);
		birthdayNum = SharePrefUtil.getInt(this, AppHelper.appendUserId("shengriNum"), 0);
		
		setDisplayTexts( SharePrefUtil.getString(this, AppHelper.appendUserId("sixin"), ""),  SharePrefUtil.getString(this, AppHelper.appendUserId("yuyue"), ""),
				 SharePrefUtil.getString(this, AppHelper.appendUserId("xingcheng"), ""), SharePrefUtil.getString(this, AppHelper.appendUserId("yeji"), ""), SharePrefUtil.getString(this, AppHelper.appendUserId("shengri"), ""));
		
		updateCounts(sixinNum, yuyueNum, xingchengNum, yejiNum, birthdayNum);

		// Staggers the five rows. Row ii starts at 200 + 200 * (ii + 1) ms, which gives 400, 600,
		// 800 and 1000. The birthday row uses 200 * 5 + 300 = 1300 and does not add
		// animBaseOffset.
		for (int ii = 0; ii < 5; ii++) {
			switch (ii) {
				case 0: {
					if (sixinNum > 0) {
						startEntryAnimation(sixinLayout, sixinBadge, sixinIcon, animBaseOffset + animStep * (ii + 1), true);
					} else{
						startEntryAnimation(sixinLayout, sixinBadge, sixinIcon, animBaseOffset + animStep * (ii + 1), false);
					}
					break;
				}
				case 1: {
					if (yuyueNum > 0) {
						startEntryAnimation(yuyueLayout, yuyueBadge, yuyueIcon, animBaseOffset + animStep * (ii + 1), true);
					} else {
						startEntryAnimation(yuyueLayout, yuyueBadge, yuyueIcon, animBaseOffset + animStep * (ii + 1), false);
					}
					break;
				}
				case 2: {
					if (xingchengNum > 0) {
						startEntryAnimation(xingchengLayout, xingchengBadge, xingchengIcon, animBaseOffset + animStep * (ii + 1), true);
					} else {
						startEntryAnimation(xingchengLayout, xingchengBadge, xingchengIcon, animBaseOffset + animStep * (ii + 1), false);
					}
					break;
				}
				case 3: {
					if (yejiNum > 0) {
						startEntryAnimation(yejiLayout, yejiBadge, yejiIcon, animBaseOffset + animStep * (ii + 1), true);
					} else{
						startEntryAnimation(yejiLayout, yejiBadge, yejiIcon, animBaseOffset + animStep * (ii + 1), false);
					}
					break;
				}
				case 4:
					if (birthdayNum > 0) {
						startEntryAnimation(birthdayLayout, birthdayBadge, birthdayIcon, animStep * (ii + 1) + 300, true);
					} else {
						startEntryAnimation(birthdayLayout, birthdayBadge, birthdayIcon, animStep * (ii + 1) + 300, false);
					}
					break;
				default:
					break;
			}
		}
		
		
		// 请求休息日，显示剩余天数
		showLoadingData();
		// Posts the rest-day request; showRestDays turns a day count into the text shown. The
		// handler receives this activity.
		AppHelper.postRequest("/dynamic/index/getRest", new RequestParams(), new DongTaiCountResponseHandler(this) );
		
		// 显示滚动广告 ad
		RequestParams ranking_params = new RequestParams();
		ranking_params.put("fenbianlv", "640x960");
		LogUtil.e("params ======== "+ranking_params);
		AppHelper.postRequest("/dynamic/index/ad", ranking_params, new RankingResponseHandler(this) );
		
		// Any of these five actions makes the receiver re-request new dynamics. The receiver stays
		// registered until onDestroy unregisters it.
		receiver = new DongTaiActivityCopy$DontTaiReceiver(this);		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.calvilin.art.teacher.push.sixin");
		intentFilter.addAction("com.calvilin.art.teacher.push.yuyue");
		intentFilter.addAction("com.calvilin.art.teacher.CHAT_ACTION");
		intentFilter.addAction("com.calvilin.art.teacher.CHAT_LIST_ACTION");
		intentFilter.addAction("com.calvilin.art.teacher.push.xingcheng");
		this.registerReceiver(receiver, intentFilter);		
	}
	
	private DongTaiActivityCopy$DontTaiReceiver receiver;

	Handler messageHandler = new PagerHandler(this);
	
	String lastMaxId = "0";
	

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is cancelled and nulled here, so AutoScrollTask is not scheduled again after
		// destruction.
		isActive = false;
		if(timer != null ){
			timer.cancel();
			timer = null;
		}
		unregisterReceiver(receiver);
		LogUtil.e(this, "onDestroy=============================");
	}

	/**
	 * Each nonzero count shows its badge with the number. A zero count hides the badge and puts
	 * placeholder text in the row, except that birthday prefers the cached shengri text when it is
	 * not empty. The tab host gets the sum, for example 2 + 0 + 1 + 0 + 0 = 3, or hides its badge
	 * at 0. All five counts are then saved for onResume to reload.
	 */
	void updateCounts(int newsNum, int bookingNum, int planNum, int statsNum, int birthNum) {
		// 要先初始化，才能调用，否则出错
		if (newsNum != 0) {
			sixinBadge.setVisibility(View.VISIBLE);
			sixinBadge.setText(newsNum + "");
		} else {
			sixinBadge.setVisibility(View.GONE);
			sixinText.setText("暂无新消息");
		}
		if (bookingNum != 0) {
			yuyueBadge.setVisibility(View.VISIBLE);
			yuyueBadge.setText(bookingNum + "");
		} else {
			yuyueBadge.setVisibility(View.GONE);
			yuyueText.setText("暂无预约");
		}
		if (planNum != 0) {
			xingchengBadge.setVisibility(View.VISIBLE);
			xingchengBadge.setText(planNum + "");
		} else {
			xingchengBadge.setVisibility(View.GONE);
			xingchengText.setText("暂无行程");
		}
		if (statsNum != 0) {
			yejiBadge.setVisibility(View.VISIBLE);
			yejiBadge.setText(statsNum + "");
		} else {
			yejiText.setText("暂无业绩");
			yejiBadge.setVisibility(View.GONE);
		}
		if (birthNum != 0) {
			birthdayBadge.setVisibility(View.VISIBLE);
			birthdayBadge.setText(birthNum + "");
		} else {
			String birthDayText = SharePrefUtil.getString(DongTaiActivityCopy.this, AppHelper.appendUserId("shengri"), "");
			if (AppHelper.isNotEmptyString(birthDayText)) {
				birthdayText.setText(birthDayText);
			} else {
				birthdayText.setText("今天没有人过生日");
			}
			birthdayBadge.setVisibility(View.GONE);
		}
		// getParent is null when this activity is not embedded in a parent, and then the tab badge
		// is left unchanged.
		TabMainActivity activity = (TabMainActivity) this.getParent();
		if (activity != null) {
			int sum = newsNum + bookingNum + planNum + statsNum + birthNum;
			if (sum == 0) {
				activity.badgeText.setVisibility(View.GONE);
			} else {
				activity.badgeText.setVisibility(View.VISIBLE);
				// A nonzero sum also hides dongtaiDot, so only the numeric badge shows.
				activity.dongtaiDot.setVisibility(View.GONE);
				activity.setBadgeCount(sum);
			}
		}
		SharePrefUtil.saveInt(this, AppHelper.appendUserId("sixinNum"), newsNum);
		SharePrefUtil.saveInt(this, AppHelper.appendUserId("yuyueNum"), bookingNum);
		SharePrefUtil.saveInt(this, AppHelper.appendUserId("xingchengNum"), planNum);
		SharePrefUtil.saveInt(this, AppHelper.appendUserId("yejiNum"), statsNum);
		SharePrefUtil.saveInt(this, AppHelper.appendUserId("shengriNum"), birthNum);
	}

	/**
	 * The row (source) slides in after waitTime and its badge (view) is hidden meanwhile. The icon
	 * (cover) animates 600 ms after the row. SlideAnimationListener receives the badge and
	 * hadNewItem for that icon animation.
	 */
	private void startEntryAnimation(View source, final View view, final View cover, final int waitTime, final boolean hadNewItem) {

		LogUtil.e(this, "offset = " + waitTime);
		TranslateAnimation relativeAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.dongtai_body_anim);
		relativeAnimation.setStartOffset(waitTime);
		source.startAnimation(relativeAnimation);
		view.setVisibility(View.INVISIBLE);
		
		AnimationSet canimset = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.dongtai_item_anim);
		canimset.setStartOffset(waitTime + 600);
		canimset.setAnimationListener(new SlideAnimationListener(this, waitTime, hadNewItem, view));
		cover.startAnimation(canimset);
	}
	
	/**
	 * Sets the five row texts in parameter order, then caches what each view now shows, via
	 * getViewText, under the matching key. onCreate feeds it the cached values, so an empty cache
	 * is stored as empty strings again.
	 */
	void setDisplayTexts(String s, String y, String x, String j, String b) {
		sixinText.setText(s);
		yuyueText.setText(y);
		xingchengText.setText(x);
		yejiText.setText(j);
		birthdayText.setText(b);
		SharePrefUtil.saveString(DongTaiActivityCopy.this, AppHelper.appendUserId("sixin"),getViewText(sixinText));
		SharePrefUtil.saveString(DongTaiActivityCopy.this, AppHelper.appendUserId("yuyue"),getViewText(yuyueText));
		SharePrefUtil.saveString(DongTaiActivityCopy.this, AppHelper.appendUserId("xingcheng"),getViewText(xingchengText));
		SharePrefUtil.saveString(DongTaiActivityCopy.this, AppHelper.appendUserId("yeji"),getViewText(yejiText));
		SharePrefUtil.saveString(DongTaiActivityCopy.this, AppHelper.appendUserId("shengri"),getViewText(birthdayText));
		
	}
	
	/**
	 * indicatorLayout must hold at least bannerResIds.length ImageView children. Dot i gets tag i,
	 * and only dot 0 starts out selected.
	 */
	private void initIndicators() {
		indicators = new ImageView[bannerResIds.length];
		for (int i = 0; i < bannerResIds.length; i++) {
			indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
			indicators[i].setEnabled(true);
			indicators[i].setTag(i);

			if (i == 0) {
				indicators[0]
						.setImageResource(R.drawable.banner_indicator_selected);
			} else {
				indicators[i]
						.setImageResource(R.drawable.banner_indicator_normal);
			}
		}
	}

	// 显示距离下次休息的天数
	void showRestDays(int days) {
		// A negative value means no schedule exists, and 0 means today is a rest day.
		if (days < 0) {
			restDaysText.setText("您暂未排班");
			LogUtil.e(this, "--------休息日期小于当前日期");
		} else if (days == 0) {
			restDaysText.setText("今天是您的休息日");
		} else {
			String dayText = days + "";
			String fullText = "距离您下次休息还有" + days + "天";
			SpannableString spannable = new SpannableString(fullText);
			// Take days = 12: the 9-character prefix, "12" and the final 天 make 12 characters. The
			// spans then cover indices 9 to 11, so only the digits are coloured red and enlarged
			// to 36 px, and 天 stays plain.
			spannable.setSpan(new ForegroundColorSpan(Color.RED), fullText.length() - 1 - dayText.length(), fullText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(new AbsoluteSizeSpan(36), fullText.length() - 1 - dayText.length(), fullText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			restDaysText.setText(spannable);
		}
	}

	/**
	 * Stops the pager's own auto-flow timer first. It then replaces the adapter with one built
	 * from the prepared page views and these partners, jumps to item 600, and auto-scrolls every
	 * 3000 ms after an initial 3000 ms delay.
	 */
	public final void showRankingPages(List<DongTaiRanking> partners){
		
		viewPager.stopAutoFlowTimer();
		
		pagerAdapter = new BannerPagerAdapter(pageViews, this, handler, partners);
		viewPager.setAdapter(pagerAdapter);
		
		isActive = true;
		// Seeds pageIndex with currentPosition, which is 600 unless code outside this class has
		// changed it.
		pageIndex.set(currentPosition);
		viewPager.setCurrentItem(centerPosition, true);
		
		timer = new Timer();
		timer.schedule(new AutoScrollTask(this), 3000, 3000);
	}
	
	@Override
	protected final void initVariables() {
		// Binds the fields that updateCounts, setDisplayTexts, the entry animations and the click
		// wiring all dereference.
		yuyueIcon = (ImageView) findViewById(R.id.yuyueIcon);
		yejiText = (TextView) findViewById(R.id.jingxiao_text);
		findViewById(R.id.iv_jiantou_birthday);
		xingchengIcon = (ImageView) findViewById(R.id.xingchengIcon);
		findViewById(R.id.v_dot1);
		viewPager = (MyViewPager) findViewById(R.id.dongtai_viewpager);
		findViewById(R.id.ly_dot);
		xingchengText = (TextView) findViewById(R.id.xingchengText);
		findViewById(R.id.rl_rest);
		yuyueBadge = (TextView) findViewById(R.id.yuyueBadge);
		sixinBadge = (TextView) findViewById(R.id.sixinBadge);
		sixinIcon = (ImageView) findViewById(R.id.sixinIcon);
		findViewById(R.id.iv_jiantou_xcheng);
		sixinLayout = (RelativeLayout) findViewById(R.id.sixinLayout);
		findViewById(R.id.iv_jiantou_yeji);
		yejiLayout = (RelativeLayout) findViewById(R.id.jingxiao_layout);
		indicatorLayout = (LinearLayout) findViewById(R.id.viewGroup);
		findViewById(R.id.ll_rank_list);
		xingchengBadge = (TextView) findViewById(R.id.xingchengBadge);
		yejiIcon = (ImageView) findViewById(R.id.jingxiaoIcon);
		birthdayLayout = (RelativeLayout) findViewById(R.id.birthdayLayout);
		birthdayBadge = (TextView) findViewById(R.id.birthdayBadge);
		yejiBadge = (TextView) findViewById(R.id.jingxiao_badge);
		birthdayIcon = (ImageView) findViewById(R.id.birthdayIcon);
		findViewById(R.id.iv_jiantou_sx);
		yuyueLayout = (RelativeLayout) findViewById(R.id.yuyueLayout);
		sixinText = (EmojiconTextView) findViewById(R.id.sixinText);
		yuyueText = (TextView) findViewById(R.id.yuyueText);
		findViewById(R.id.iv_jiantou_yuyue);
		xingchengLayout = (RelativeLayout) findViewById(R.id.xsLayout);
		birthdayText = (TextView) findViewById(R.id.birthdayText);
		restDaysText = (TextView) findViewById(R.id.rest_days);
	}
	
	@Override
	public final void initViews() {
		// Clicks from the five rows go to onClick, which switches on their view ids.
		sixinLayout.setOnClickListener(this);
		yejiLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		yuyueLayout.setOnClickListener(this);
		xingchengLayout.setOnClickListener(this);
	}

	@Override
	protected final void initListeners() {
		viewPager.setOnPageChangeListener(this);
		// 添加页面数据
		pageViews = new ArrayList<View>();
		// Builds one full-width, 200 px tall, center-cropped ImageView per banner resource, and
		// also keeps each bitmap in bitmaps. The page count therefore equals bannerResIds.length,
		// the same count initIndicators walks.
		LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 200);
		for (int i = 0; i < bannerResIds.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(vp);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			BitmapDrawable drawable =(BitmapDrawable) getResources().getDrawable(bannerResIds[i]);
			Bitmap bitmap = drawable.getBitmap();
			imageView.setImageBitmap(bitmap);
			bitmaps.add(bitmap);
			pageViews.add(imageView);
		}
		
		// 初始化指示器小点
		initIndicators();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("-----requestCode = "+requestCode+"---------resultCode = "+resultCode+" data  = "+data);
		// Image chain: request 5 returns a picked URI, and request 6 means a file was written to
		// CameraUtil's temp path. Both send a file path to CropImageActivity as request 7, and the
		// path that comes back from 7 is passed to PublishActivity as file_path.
		if ((requestCode == 5) && (resultCode == Activity.RESULT_OK)) {
			if (data != null) {
				Uri uri = data.getData();
				// A URI with an authority is resolved to a file path through the MediaStore DATA
				// column. A URI without one is used directly as a file path.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
					if (null == cursor) {
						return;
					}
					// An empty cursor ends the flow here without cropping. The cursor is closed on
					// both return paths.
					if (!cursor.moveToFirst()) {
						cursor.close();
						return;
					}
					String imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					cursor.close();
					
					Intent intent = new Intent(DongTaiActivityCopy.this, CropImageActivity.class);
					intent.putExtra("path", imgPath);
					startActivityForResult(intent, 7);
				} else {
					Intent intent = new Intent(DongTaiActivityCopy.this, CropImageActivity.class);
					intent.putExtra("path", uri.getPath());
					startActivityForResult(intent, 7);
				}
			}
		}else if(requestCode == 6){
			if (resultCode == RESULT_OK) {
				File mCurrentFile = new File(CameraUtil.FILE_PIC_SCREENSHOT, CameraUtil.localTempImageFileName);
				Intent intent = new Intent(DongTaiActivityCopy.this, CropImageActivity.class);
				intent.putExtra("path", mCurrentFile.getAbsolutePath());
				startActivityForResult(intent, 7);
			}
		}else if(requestCode == 7 && (resultCode == Activity.RESULT_OK)){
			if (data != null) {
				String mFilePath = data.getStringExtra("path");
				LogUtil.e("拍照或者相册选择的路径", mFilePath);
				openActivityWithStringExtra(PublishActivity.class, "file_path", mFilePath);
			}
		}
		
		// The superclass still receives every result, including those handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		isActive = false;
		LogUtil.e(this, "onPause===================");
		super.onPause();
	}

	@Override
	protected void onResume() {
		
		isActive = true;
		LogUtil.e("getLocalCollect", "------------本地缓存数据-------------");
		// Requests dynamics newer than the stored id_dt<userid> value, or from "0" when there is
		// no user. This is the same starting point the receiver uses.
		String fromPoint = "0";
		if (AppConfig.currentUser != null) {
			fromPoint = SharePrefUtil.getString(DongTaiActivityCopy.this, "id_dt"+AppConfig.currentUser.userid, "0");
		}
		requestNewDynamics(fromPoint);
		
		AppConfig.isReady = false;
		// Reloads the counts that updateCounts and the birthday click last saved. Only the yuyue,
		// xingcheng and sixin rows are refreshed here, and each nonzero one resends the five-count
		// sum to the tab host.
		sixinNum = SharePrefUtil.getInt(this, AppHelper.appendUserId("sixinNum"), 0);
		xingchengNum = SharePrefUtil.getInt(this, AppHelper.appendUserId("xingchengNum"), 0);
		yejiNum = SharePrefUtil.getInt(this, AppHelper.appendUserId("yejiNum"), 0);
		birthdayNum = SharePrefUtil.getInt(this, AppHelper.appendUserId("shengriNum"), 0);
		yuyueNum = SharePrefUtil.getInt(this, AppHelper.appendUserId("yuyueNum"), 0);
		if (yuyueNum != 0) {
			yuyueBadge.setText(yuyueNum + "");
			yuyueBadge.setVisibility(View.VISIBLE);
			((TabMainActivity) this.getParent()).setBadgeCount(sixinNum
					+ yuyueNum + xingchengNum + yejiNum + birthdayNum);

		} else {
			yuyueText.setText("暂无预约");
			yuyueBadge.setVisibility(View.GONE);

		}

		xingchengNum = SharePrefUtil.getInt(DongTaiActivityCopy.this, AppHelper.appendUserId("xingchengNum"), 0);
		if (xingchengNum != 0) {
			xingchengBadge.setText(xingchengNum + "");
			xingchengBadge.setVisibility(View.VISIBLE);
			((TabMainActivity) this.getParent()).setBadgeCount(sixinNum
					+ yuyueNum + xingchengNum + yejiNum + birthdayNum);
		} else {
			xingchengBadge.setVisibility(View.GONE);
			xingchengText.setText("暂无行程");
		}

		sixinNum = SharePrefUtil.getInt(this, AppHelper.appendUserId("sixinNum"), 0);
		if (sixinNum != 0) {
			sixinBadge.setText(sixinNum + "");
			sixinBadge.setVisibility(View.VISIBLE);
			((TabMainActivity) this.getParent()).setBadgeCount(sixinNum
					+ yuyueNum + xingchengNum + yejiNum + birthdayNum);

		} else {
			sixinText.setText("暂无新消息");
			sixinBadge.setVisibility(View.GONE);
		}

		// 取消业绩徽章显示
		int myYeji = SharePrefUtil.getInt(DongTaiActivityCopy.this,
				AppHelper.appendUserId("myYeji"), 0);
		// When myYeji is 0, the header badge is hidden, and the tab host badge is hidden too if
		// all five counts are also 0.
		if (myYeji == 0) {
			headerBar.badgeView.setVisibility(View.GONE);

			TabMainActivity activity = (TabMainActivity) this.getParent();
			int total = sixinNum + yuyueNum + xingchengNum + yejiNum
					+ birthdayNum;
			if (total == 0) {
				activity.badgeText.setVisibility(View.GONE);
			}
		} else {
			headerBar.badgeView.setVisibility(View.VISIBLE);
		}

		RequestParams chontacts_num_params = new RequestParams();
		LogUtil.e("FaXingQuanModelActivity","httpNewsCount params############"+chontacts_num_params);
		// Posts the newsCount request; its handler receives this activity.
		AppHelper.postRequest("/quanzi/index/newsCount", chontacts_num_params, new NewsCountResponseHandler(this));
		
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.e(this, "onStop===================");
		isActive = false;
	}

	@Override
	public void onClick(View v) {
		// Each row opens its matching list screen, using the ids bound in initVariables.
		TabMainActivity activity = (TabMainActivity) this.getParent();
		switch (v.getId()) {
		case R.id.sixinLayout: {
			openActivity(ChatListActivity.class);
			break;

		}
		case R.id.xsLayout: {
			openActivity(JourRemindListActivity.class);
			break;
		}
		case R.id.yuyueLayout: {
			openActivity(YuYueListActivity.class);
			break;
		}
		case R.id.jingxiao_layout: {
			openActivity(ConsumeListActivity.class);
			break;
		}
		case R.id.birthdayLayout: {
			// Opening birthdays clears the birthday count both in storage and in memory. The
			// String tag of birthdayText is passed as the id extra.
			SharePrefUtil.saveInt(DongTaiActivityCopy.this, AppHelper.appendUserId("shengriNum"), 0);
			LogUtil.e(this, "activity=" + activity.getComponentName());
			openActivityWithStringExtra(DongTaiBirthdayActivity.class, "id", (String) birthdayText.getTag());
			birthdayBadge.setVisibility(View.GONE);
			birthdayNum = 0;
			// The tab badge is recomputed with birthdayNum now 0, and hidden at 0 as updateCounts does.
			activity.setBadgeCount(sixinNum + yuyueNum + xingchengNum
					+ yejiNum + birthdayNum);
			if (sixinNum + yuyueNum + xingchengNum + yejiNum + birthdayNum == 0) {
				activity.badgeText.setVisibility(View.GONE);
			}
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed and routed to exitOnDoubleBack; other keys go to the superclass.
		boolean isConsumed = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitOnDoubleBack();
			break;
		default:
			isConsumed = super.onKeyDown(keyCode, event);
			break;
		}
		return isConsumed;
	}

	@Override
	public final void onPositionChanged(int position) {
		// Positions are absolute, so dots are picked modulo 3. Moving from 600 to 601 selects dot
		// 1 and resets dot 600 % 3 = 0.
		pageIndex.getAndSet(position);
		
		LogUtil.e("onPageSelecred", "showIndex = "+position);
		indicators[position % 3].setImageResource(R.drawable.banner_indicator_selected);
		if (previousIndex != -1) {
			indicators[previousIndex % 3].setImageResource(R.drawable.banner_indicator_normal);
		}
		 previousIndex = position;
	}
	
	/**
	 * Posts the startDate and endDate values to the yeji isnews endpoint, with YeJiResponseHandler
	 * holding this activity.
	 */
	protected final void requestYejiStats() {
		
		RequestParams params = new RequestParams();
		params.put("startDate", "2015-01-11");
		params.put("endDate", "2015-01-12");
		LogUtil.e("params ======== "+params);
		AppHelper.postRequest("/dynamic/yejitongji/isnews", params, new YeJiResponseHandler(this) );
	}
	
	/**
	 * Called from onResume and from the broadcast receiver. The argument is sent as
	 * lastrequestedmaxid, and the parameter hides the field of the same name.
	 */
	protected final void requestNewDynamics(String lastMaxId) {
		
		RequestParams params = new RequestParams();
		params.put("lastrequestedmaxid", lastMaxId);
		LogUtil.e("httpRequestGetNum params ======== " + params);
		AppHelper.postRequest("/dynamic/index/getNewDynamic", params, new DongTaiCopyResponseHandler(this));
		
	}
}
