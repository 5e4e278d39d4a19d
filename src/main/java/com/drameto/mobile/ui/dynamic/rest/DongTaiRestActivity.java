/*
 * Shows one staff member's rest-day calendar. onCreate reads the "jsondata" extra and fills the
 * today panel from CalendarUtil. It then posts that extra to /dynamic/xiuxi/getinfo, and
 * RestInfoResponseHandler draws the status, marks rest days and only then wires the month buttons
 * and calendar listeners. Those buttons call loadRestDays, which parses the same jsonData again
 * for shopid and staffid and passes the reply to RestDaysResponseHandler. The handlers and
 * listeners sit in this package and read the package-private view fields directly.
 */
package com.drameto.mobile.ui.dynamic.rest;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.PhoneInfoUtil;
import com.drameto.mobile.views.calendar.CalendarUtil;
import com.drameto.mobile.views.calendar.KCalendarDetails;

public class DongTaiRestActivity extends BaseActivity {
	
	RelativeLayout				nextMonthButton, prevMonthButton;
	TextView					monthTitle;
	KCalendarDetails			calendar;
	CalendarUtil				calendarUtil	= CalendarUtil.getInstance();
	/**
	 * Set in onCreate to CalendarUtil's yyyyMM default date; RestInfoResponseHandler only re-shows
	 * and highlights the current month when this is non-null.
	 */
	String						defaultDate		= null;	// 系统当前时间
	private RelativeLayout		calendarContainer;
	private TextView			monthText, weekText, dayText, monthEnText;
	TextView					weekendText;									// 周末休息
	LinearLayout				statusLayout;
	TextView					statusText;									// 状态
	TextView					restCountText;									// 本月共有休息几天
	/**
	 * Holds the intent extra as raw JSON text; loadRestDays needs it to parse as an object with
	 * shopid and staffid.
	 */
	private String				jsonData		= "";	
	
	/**
	 * 根据年月，查询休息天
	 * @param yearmonth
	 */
	protected final void loadRestDays(String yearmonth) {
		// Each handler path dismisses this dialog again, including empty replies, error statuses
		// and parse exceptions.
		showLoadingData();
		RequestParams params = new RequestParams();
		JSONObject jsonObject = JSONObject.parseObject(jsonData);
		params.put("shopid", jsonObject.getString("shopid"));
		params.put("staffid", jsonObject.getString("staffid"));
		params.put("yearmonth", yearmonth);
		LogUtil.e("params############" + params);
		// The listeners pass the year and month joined by a hyphen, taken from the calendar after
		// it has moved.
		AppHelper.postRequest("/dynamic/xiuxi/getrestdays", params, new RestDaysResponseHandler(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.activity_calendar);
		ActionBarHolder actionBarHolder = new ActionBarHolder(
				findViewById(R.id.top_menu));
		actionBarHolder.applyIconsAndText(R.drawable.login_back, null, "休息");
		actionBarHolder.leftButton.setOnClickListener(this.backListener);
		if (getIntent() != null) {
			// getStringExtra returns null when the extra is absent, so jsonData can end up null
			// here.
			jsonData = getIntent().getStringExtra("jsondata");
		}
		// init must run before getDefaultDate, getMonth, getDay and getWeek4Zhou so that they read
		// the current date.
		calendarUtil.init();
		defaultDate = calendarUtil.getDefaultDate(CalendarUtil.CalType.yyyyMM);
		// 设置月份
		int m = calendarUtil.getMonth() + 1;
		// monthText and the other text views are bound in initVariables, which nothing in this
		// method calls, so that hook must already have run before these lines. getMonth is treated
		// as zero-based: 0 becomes "1月" and reads monthEn[0].
		monthText.setText(m + "月");
		// 设置英文月份
		monthEnText.setText(CalendarUtil.monthEn[m - 1]);
		// 设置日
		dayText.setText(calendarUtil.getDay() + "");
		// 设置星期
		weekText.setText(calendarUtil.getWeek4Zhou());
		// Unlike loadRestDays, this request sends the whole jsonData string as a single parameter.
		RequestParams params = new RequestParams();
		params.put("jsondata", jsonData);
		LogUtil.e("params############" + params);
		// The month buttons and calendar listeners are only attached when this reply succeeds, so
		// until then they do nothing.
		AppHelper.postRequest("/dynamic/xiuxi/getinfo", params, new RestInfoResponseHandler(this));
	}
	
	@Override
	public final void initViews() {
	}
	
	@Override
	protected final void initVariables() {
		calendar = (KCalendarDetails) findViewById(R.id.calendar);
		prevMonthButton = (RelativeLayout) findViewById(R.id.calendar_prev_button);
		calendarContainer = (RelativeLayout) findViewById(R.id.rela);
		monthTitle = (TextView) findViewById(R.id.calendar_month);
		nextMonthButton = (RelativeLayout) findViewById(R.id.calendar_next_button);
		findViewById(R.id.ll_monthChooser);
		findViewById(R.id.ll_DateBox);
		weekendText = (TextView) findViewById(R.id.tv_weekend);
		findViewById(R.id.iv_calender);
		findViewById(R.id.middleBox);
		monthText = (TextView) findViewById(R.id.tv_currentMonth);
		statusLayout = (LinearLayout) findViewById(R.id.leftBox);
		statusText = (TextView) findViewById(R.id.tv_state);
		weekText = (TextView) findViewById(R.id.tv_dayOfWeek);
		restCountText = (TextView) findViewById(R.id.restCount);
		monthEnText = (TextView) findViewById(R.id.tv_currentMonth_en);
		dayText = (TextView) findViewById(R.id.tv_currentDay);
		
		// The container is the screen width minus 20 pixels minus two cell margins.
		int displayWidth = PhoneInfoUtil.widthPixels;//屏幕的宽度
		int container = displayWidth 
				- 20
				- getResources().getDimensionPixelSize(R.dimen.layout_cell_margin) * 2;
		
		// 宽度取7的整数倍，使每列等宽
		int width = container - container % 7;
		
		LinearLayout.LayoutParams calendarContainerLayoutParams = new LinearLayout.LayoutParams(width, 
				getResources().getDimensionPixelSize(R.dimen.calendar_layout_height));
		calendarContainerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		calendarContainer.setLayoutParams(calendarContainerLayoutParams);

		// Focus goes to the calendar container instead of landing on another view.
		calendarContainer.setFocusable(true);
		calendarContainer.setFocusableInTouchMode(true);
	}

	@Override
	protected final void initListeners() {
	}
	/**
	 * Clicks are handled by the separate listener classes, not by this method.
	 */
	@Override
	public void onClick(View v) {
		
	}
}
