/*
 * Hosts the main screen as a TabHost with four tabs (dongtai, hangye, manager and me), each an
 * activity launched with FLAG_ACTIVITY_REORDER_TO_FRONT and switched by a custom bottom bar of
 * buttons, labels and containers. onCreate reads per-user counters and guide flags from
 * SharePrefUtil, builds the tabs, and sets the initial badge, dot and guide image state. onClick
 * repaints the bar for the chosen tab and records dismissed guides. Every onResume posts a request
 * to /quanzi/index/newsCount, whose NewsCountHandler writes back into the public newsText, hairDot
 * and customerCountText views and the hairId field.
 */
package com.drameto.mobile.ui;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.push.PushPrefs;
import com.drameto.mobile.ui.dynamic.main.activity.DongTaiActivityCopy;
import com.drameto.mobile.ui.hangye.feed.MeiFaQuanActivity;
import com.drameto.mobile.ui.manager.customer.activity.CustomerListActivity;
import com.drameto.mobile.ui.me.activity.PersonalCenterActivity;
import com.drameto.mobile.utils.CloseMe;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SharePrefUtil;

public class TabMainActivity extends TabActivity implements View.OnClickListener {
	/**
	 * Shows the sum of the five per-user counters on the dongtai tab and is hidden when all of
	 * them are zero.
	 */
	public TextView badgeText;
	/**
	 * Visible only when all five counters are zero and the stored myYeji count is non-zero.
	 */
	public ImageView dongtaiDot;
	/**
	 * newsText and hairDot are public because NewsCountHandler toggles them; every path that
	 * changes them leaves at most one of the two visible.
	 */
	public TextView newsText;
	public ImageView hairDot;
	private TabHost tabHost;
	private ImageButton dongtaiTab;
	private ImageButton hangyeTab;
	private ImageButton meTab;
	private TextView dongtaiLabel;
	private TextView hangyeLabel;
	private TextView meLabel;
	private TextView dongtaiIndicator;
	private TextView hangyeIndicator;
	private LinearLayout dongtaiContainer;
	private LinearLayout hangyeContainer;
	private LinearLayout meContainer;
	/**
	 * The five counters are read from preferences with a default of 0 in onCreate and again each
	 * time the dongtai tab is chosen.
	 */
	private int messageNum;
	private int appointmentNum;
	private int travelNum;
	private int performanceNum;
	private int birthdayNum;
	/**
	 * Written by NewsCountHandler from the "guke" value in the newsCount response.
	 */
	public TextView customerCountText;
	private TextView managerLabel;
	private ImageButton managerTab;
	private TextView managerIndicator;
	private LinearLayout managerContainer;
	/**
	 * Kept as a string from the quanzi_comment preference and compared against "0", not parsed as
	 * a number.
	 */
	private String commentCount = "0";
	/**
	 * Full-screen guide overlay; clicking it saves the matching yindao flag for the current tab
	 * and hides it.
	 */
	private ImageView guideImage;
	
	/**
	 * Caps the badge at two digits: 99 shows "99", while 100 or more shows "...".
	 */
	public final void setBadgeCount(int count) {
		if (count > 99) {
			badgeText.setText("...");
		} else {
			badgeText.setText(count + "");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they would find nothing.
		this.setContentView(R.layout.calvilin_main_home_tab);
		guideImage = (ImageView) findViewById(R.id.guide_image);
		guideImage.setOnClickListener(this);
		// Registering in CloseMe, paired with removal in onDestroy, lets CloseMe.close from
		// exitOnDoubleBack also reach this activity, which is not a BaseActivity.
		CloseMe.add(this);
		// 绑定百度推送（api_key 取自 manifest 的 meta-data），onBind 保存的 id 在登录时发送
		PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, PushPrefs.getMetaData(this, "api_key"));
		// Every preference key passes through AppHelper.appendUserId, so each user keeps separate
		// counters and flags.
		messageNum = SharePrefUtil.getInt(this,
				AppHelper.appendUserId("sixinNum"), 0);
		appointmentNum = SharePrefUtil.getInt(this,
				AppHelper.appendUserId("yuyueNum"), 0);
		travelNum = SharePrefUtil.getInt(this,
				AppHelper.appendUserId("xingchengNum"), 0);
		performanceNum = SharePrefUtil.getInt(this,
				AppHelper.appendUserId("yejiNum"), 0);
		birthdayNum = SharePrefUtil.getInt(this,
				AppHelper.appendUserId("shengriNum"), 0);
		commentCount = SharePrefUtil.getString(this,
				AppHelper.appendUserId("quanzi_comment"), "0");
		homeGuideShown = SharePrefUtil.getBoolean(this,
				AppHelper.appendUserId("yindao_home"), false);
		meGuideShown = SharePrefUtil.getBoolean(this,
				AppHelper.appendUserId("yindao_me"), false);
		// The home guide keeps appearing on each launch until the guide click handler saves
		// yindao_home as true.
		if (homeGuideShown) {
			guideImage.setVisibility(View.GONE);
		} else {
			guideImage.setVisibility(View.VISIBLE);
		}
		customerCountText = (TextView) findViewById(R.id.tab_customer_number);
		dongtaiDot = (ImageView) findViewById(R.id.tab_dongtai_dot);
		hairDot = (ImageView) findViewById(R.id.tab_manager_dot);
		badgeText = (TextView) findViewById(R.id.tab_message_badge);
		newsText = (TextView) findViewById(R.id.tab_manager_new);
		dongtaiTab = (ImageButton) findViewById(R.id.tab_dongtai_1);
		hangyeTab = (ImageButton) findViewById(R.id.tab_hangye_1);
		managerTab = (ImageButton) findViewById(R.id.tab_manager_2);
		meTab = (ImageButton) findViewById(R.id.tab_me_3);
		dongtaiLabel = (TextView) findViewById(R.id.label_dongtai);
		hangyeLabel = (TextView) findViewById(R.id.label_hangye);
		managerLabel = (TextView) findViewById(R.id.label_manager);
		meLabel = (TextView) findViewById(R.id.label_me);
		dongtaiIndicator = (TextView) findViewById(R.id.indicator_dongtai);
		hangyeIndicator = (TextView) findViewById(R.id.indicator_hangye);
		managerIndicator = (TextView) findViewById(R.id.indicator_manager);
		meIndicator = (TextView) findViewById(R.id.indicator_me);
		dongtaiContainer = (LinearLayout) findViewById(R.id.dongtai_container);
		hangyeContainer = (LinearLayout) findViewById(R.id.hangye_container);
		managerContainer = (LinearLayout) findViewById(R.id.manager_container);
		meContainer = (LinearLayout) findViewById(R.id.me_container);
		// Each tab's container, button and label share this one click handler, so a tap anywhere
		// in a tab's area has the same effect.
		dongtaiContainer.setOnClickListener(this);
		hangyeContainer.setOnClickListener(this);
		managerContainer.setOnClickListener(this);
		meContainer.setOnClickListener(this);
		dongtaiTab.setOnClickListener(this);
		hangyeTab.setOnClickListener(this);
		managerTab.setOnClickListener(this);
		meTab.setOnClickListener(this);
		dongtaiLabel.setOnClickListener(this);
		hangyeLabel.setOnClickListener(this);
		managerLabel.setOnClickListener(this);
		meLabel.setOnClickListener(this);
		// The initial paint marks dongtai as current, matching setCurrentTabByTag below; the same
		// block is repeated in onClick and onResume, so a change to the highlight scheme means
		// editing every copy.
		dongtaiTab.setBackgroundResource(R.drawable.common_bottom_dynamic_pressed);
		hangyeTab
				.setBackgroundResource(R.drawable.common_bottom_hangye_default);
		managerTab.setBackgroundResource(R.drawable.common_bottom_manager_default);
		meTab.setBackgroundResource(R.drawable.common_bottom_me_default);
		dongtaiLabel.setTextColor(getResources().getColor(R.color.qingse));
		hangyeLabel.setTextColor(getResources().getColor(R.color.dark_color));
		managerLabel
				.setTextColor(getResources().getColor(R.color.dark_color));
		meLabel.setTextColor(getResources().getColor(R.color.dark_color));
		dongtaiIndicator.setVisibility(View.VISIBLE);
		hangyeIndicator.setVisibility(View.INVISIBLE);
		managerIndicator.setVisibility(View.INVISIBLE);
		meIndicator.setVisibility(View.INVISIBLE);
		tabHost = this.getTabHost();
		TabHost.TabSpec spec;
		Intent intent;

		// Each tab's content is an activity Intent; the tag strings given here must match those
		// used with setCurrentTabByTag and getCurrentTabTag elsewhere in this class.
		intent = new Intent()
				.setClass(this, DongTaiActivityCopy.class)
				.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		spec = tabHost.newTabSpec("dongtai").setIndicator("dongtai")
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, MeiFaQuanActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		spec = tabHost.newTabSpec("hangye").setIndicator("hangye")
				.setContent(intent);
		tabHost.addTab(spec);
		intent = new Intent().setClass(this, CustomerListActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		spec = tabHost.newTabSpec("manager").setIndicator("manager")
				.setContent(intent);
		tabHost.addTab(spec);
		intent = new Intent().setClass(this, PersonalCenterActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		spec = tabHost.newTabSpec("me").setIndicator("me").setContent(intent);
		tabHost.addTab(spec);

		tabHost.setCurrentTabByTag("dongtai");

		// Example: counts 3, 0, 2, 0 and 1 give a badge reading "6" and no dot; when all five are
		// zero the badge is hidden and the dot stays only if myYeji is non-zero.
		if (messageNum == 0 && appointmentNum == 0 && travelNum == 0
				&& performanceNum == 0 && birthdayNum == 0) {
			dongtaiDot.setVisibility(View.VISIBLE);
			badgeText.setVisibility(View.GONE);
			int yejiNum = SharePrefUtil.getInt(this,
					AppHelper.appendUserId("myYeji"), 0);
			if (yejiNum == 0) {
				dongtaiDot.setVisibility(View.GONE);
			}
		} else {
			int totalCount = messageNum + appointmentNum + travelNum
					+ performanceNum + birthdayNum;
			badgeText.setText(totalCount + "");
			dongtaiDot.setVisibility(View.GONE);
			badgeText.setVisibility(View.VISIBLE);
		}
		// A non-"0" comment count is shown as text with the dot hidden; the dot can only appear
		// later through NewsCountHandler.
		if (commentCount.equals("0")) {
			newsText.setVisibility(View.GONE);
			hairDot.setVisibility(View.GONE);
		} else {
			newsText.setText(commentCount);
			newsText.setVisibility(View.VISIBLE);
			hairDot.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.e("tabactivity ---- ondestory ------");
		CloseMe.remove(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	private boolean homeGuideShown = false;
	private boolean meGuideShown = false;
	/**
	 * Starts as "0" and is overwritten by NewsCountHandler with the server's "hair" value, which
	 * it then compares against the stored quanzi_hair_id.
	 */
	String hairId = "0";

	/**
	 * Dispatches on the clicked view's id; each tab branch repaints all four buttons, labels and
	 * indicators before switching tabs, so exactly one tab appears selected.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_dongtai_1:
		case R.id.dongtai_container:
		case R.id.label_dongtai:
			dongtaiTab.setBackgroundResource(R.drawable.common_bottom_dynamic_pressed);
			hangyeTab
					.setBackgroundResource(R.drawable.common_bottom_hangye_default);
			managerTab
					.setBackgroundResource(R.drawable.common_bottom_manager_default);
			meTab.setBackgroundResource(R.drawable.common_bottom_me_default);
			dongtaiLabel.setTextColor(getResources().getColor(R.color.qingse));
			hangyeLabel.setTextColor(getResources().getColor(
					R.color.dark_color));
			managerLabel.setTextColor(getResources().getColor(
					R.color.dark_color));
			meLabel.setTextColor(getResources().getColor(R.color.dark_color));
			dongtaiIndicator.setVisibility(View.VISIBLE);
			hangyeIndicator.setVisibility(View.INVISIBLE);
			managerIndicator.setVisibility(View.INVISIBLE);
			meIndicator.setVisibility(View.INVISIBLE);
			tabHost.setCurrentTabByTag("dongtai");
			// Counters are reloaded from preferences on each return to dongtai, so values saved
			// elsewhere show up here.
			messageNum = SharePrefUtil.getInt(this,
					AppHelper.appendUserId("sixinNum"), 0);
			appointmentNum = SharePrefUtil.getInt(this,
					AppHelper.appendUserId("yuyueNum"), 0);
			travelNum = SharePrefUtil.getInt(this,
					AppHelper.appendUserId("xingchengNum"), 0);
			performanceNum = SharePrefUtil.getInt(this,
					AppHelper.appendUserId("yejiNum"), 0);
			birthdayNum = SharePrefUtil.getInt(this,
					AppHelper.appendUserId("shengriNum"), 0);
			if (messageNum == 0 && appointmentNum == 0 && travelNum == 0
					&& performanceNum == 0 && birthdayNum == 0) {
				dongtaiDot.setVisibility(View.VISIBLE);
				badgeText.setVisibility(View.GONE);
				int yejiNum = SharePrefUtil.getInt(this,
						AppHelper.appendUserId("myYeji"), 0);
				if (yejiNum == 0) {
					dongtaiDot.setVisibility(View.GONE);
				}
			} else {
				int totalCount = messageNum + appointmentNum + travelNum
						+ performanceNum + birthdayNum;
				badgeText.setText(totalCount + "");
				dongtaiDot.setVisibility(View.GONE);
				badgeText.setVisibility(View.VISIBLE);
				// This overwrites the raw sum set just above, so a total of 150 first reads "150"
				// and then "...".
				setBadgeCount(totalCount);
			}
			break;
		// The hangye branch only repaints the bar and switches tabs; no counters or guides are
		// touched.
		case R.id.tab_hangye_1:
		case R.id.hangye_container:
		case R.id.label_hangye:
			dongtaiTab
					.setBackgroundResource(R.drawable.common_bottom_dynamic_default);
			managerTab
					.setBackgroundResource(R.drawable.common_bottom_manager_default);
			meTab.setBackgroundResource(R.drawable.common_bottom_me_default);
			hangyeTab
					.setBackgroundResource(R.drawable.common_bottom_hangye_pressed);
			dongtaiLabel.setTextColor(getResources().getColor(
					R.color.dark_color));
			hangyeLabel.setTextColor(getResources()
					.getColor(R.color.qingse));
			managerLabel.setTextColor(getResources().getColor(
					R.color.dark_color));
			meLabel.setTextColor(getResources().getColor(R.color.dark_color));
			dongtaiIndicator.setVisibility(View.INVISIBLE);
			hangyeIndicator.setVisibility(View.VISIBLE);
			managerIndicator.setVisibility(View.INVISIBLE);
			meIndicator.setVisibility(View.INVISIBLE);
			tabHost.setCurrentTabByTag("hangye");
			break;
		case R.id.tab_me_3:
		case R.id.me_container:
		case R.id.label_me:
			// Only yindao_me decides the guide here: if it is not yet saved, the overlay switches
			// to the me guide drawable and is shown.
			homeGuideShown = SharePrefUtil.getBoolean(this,
					AppHelper.appendUserId("yindao_home"), false);
			meGuideShown = SharePrefUtil.getBoolean(this,
					AppHelper.appendUserId("yindao_me"), false);
			if (meGuideShown) {
				guideImage.setVisibility(View.GONE);
			} else {
				guideImage.setImageResource(R.drawable.yindao_me);
				guideImage.setVisibility(View.VISIBLE);
			}
			dongtaiTab
					.setBackgroundResource(R.drawable.common_bottom_dynamic_default);
			managerTab
					.setBackgroundResource(R.drawable.common_bottom_manager_default);
			meTab.setBackgroundResource(R.drawable.common_bottom_me_pressed);
			hangyeTab
					.setBackgroundResource(R.drawable.common_bottom_hangye_default);
			dongtaiLabel.setTextColor(getResources().getColor(
					R.color.dark_color));
			hangyeLabel.setTextColor(getResources().getColor(
					R.color.dark_color));
			managerLabel.setTextColor(getResources().getColor(
					R.color.dark_color));
			meLabel.setTextColor(getResources().getColor(R.color.qingse));
			dongtaiIndicator.setVisibility(View.INVISIBLE);
			hangyeIndicator.setVisibility(View.INVISIBLE);
			managerIndicator.setVisibility(View.INVISIBLE);
			meIndicator.setVisibility(View.VISIBLE);
			tabHost.setCurrentTabByTag("me");
			break;
		// The manager branch only repaints and switches; its indicators are refreshed by
		// NewsCountHandler on the next resume.
		case R.id.tab_manager_2:
		case R.id.manager_container:
		case R.id.label_manager:
			dongtaiTab
					.setBackgroundResource(R.drawable.common_bottom_dynamic_default);
			managerTab
					.setBackgroundResource(R.drawable.common_bottom_manager_pressed);
			meTab.setBackgroundResource(R.drawable.common_bottom_me_default);
			hangyeTab
					.setBackgroundResource(R.drawable.common_bottom_hangye_default);
			dongtaiLabel.setTextColor(getResources().getColor(
					R.color.dark_color));
			hangyeLabel.setTextColor(getResources().getColor(
					R.color.dark_color));
			managerLabel.setTextColor(getResources().getColor(R.color.qingse));
			meLabel.setTextColor(getResources().getColor(R.color.dark_color));
			dongtaiIndicator.setVisibility(View.INVISIBLE);
			hangyeIndicator.setVisibility(View.INVISIBLE);
			managerIndicator.setVisibility(View.VISIBLE);
			meIndicator.setVisibility(View.INVISIBLE);
			tabHost.setCurrentTabByTag("manager");
			break;
		// The current tab tag picks which guide flag to save; on the hangye or manager tab the
		// overlay is hidden without saving anything.
		case R.id.guide_image:
			String currentTag = tabHost.getCurrentTabTag();
			if (currentTag.equals("dongtai")) {
				SharePrefUtil.saveBoolean(this,
						AppHelper.appendUserId("yindao_home"), true);
			} else if (currentTag.equals("me")) {
				SharePrefUtil.saveBoolean(this,
						AppHelper.appendUserId("yindao_me"), true);
			}
			guideImage.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private TextView meIndicator;
	public static class DontTaiReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Logs the msg string extra of each broadcast it receives.
			LogUtil.e("tabmain intent = " + intent.getStringExtra("msg"));
			String action = intent.getAction();
			String msg = intent.getStringExtra("msg");
			if (action.equals("")) {

			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The static flag is cleared as it is consumed, so this reset to the dongtai tab runs
		// again only if the flag is set to true again.
		if (AppConfig.isFirstLaunch) {
			AppConfig.isFirstLaunch = false;
			dongtaiTab.setBackgroundResource(R.drawable.common_bottom_dynamic_pressed);
			hangyeTab
					.setBackgroundResource(R.drawable.common_bottom_hangye_default);
			managerTab.setBackgroundResource(R.drawable.common_bottom_manager_default);
			meTab.setBackgroundResource(R.drawable.common_bottom_me_default);
			dongtaiLabel.setTextColor(getResources().getColor(R.color.qingse));
			hangyeLabel.setTextColor(getResources().getColor(
					R.color.dark_color));
			managerLabel.setTextColor(getResources().getColor(
					R.color.dark_color));
			meLabel.setTextColor(getResources().getColor(R.color.dark_color));
			dongtaiIndicator.setVisibility(View.VISIBLE);
			hangyeIndicator.setVisibility(View.INVISIBLE);
			managerIndicator.setVisibility(View.INVISIBLE);
			meIndicator.setVisibility(View.INVISIBLE);
			tabHost.setCurrentTabByTag("dongtai");
		}
		// The newsCount request carries no parameters and is sent on every resume, so the
		// manager-tab indicators refresh whenever this screen comes back into view.
		RequestParams params = new RequestParams();
		LogUtil.e(this, " tabmainactivity  params############" + params);
		AppHelper.postRequest("/quanzi/index/newsCount", params,
				new NewsCountHandler(this));
	}
}
