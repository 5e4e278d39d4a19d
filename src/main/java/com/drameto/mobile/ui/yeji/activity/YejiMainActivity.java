/*
 * Shows the summary screen for a date range, which starts as yesterday for both ends. Dates live
 * in two TextViews as dotted text such as "Y.3.7" and are converted to dash form for each request.
 * loadData posts the range, and showResult binds the reply into YeJiSummaryAdapter. Date pickers
 * started from onClick keep start no later than end, and end no later than yesterday.
 */
package com.drameto.mobile.ui.yeji.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.yeji.adapter.YeJiSummaryAdapter;
import com.drameto.mobile.ui.yeji.unit.YeJi;
import com.drameto.mobile.ui.yeji.unit.YeJiInfo;
import com.drameto.mobile.utils.Tool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YejiMainActivity extends BaseActivity {
	TextView startDateText, endDateText, updateTimeText;
	ListView summaryListView;
	YeJiSummaryAdapter summaryAdapter;
	List<YeJi> items;
	private ActionBarHolder titleBar;
	/**
	 * Set to yesterday in initListeners. It is reused as the picker's starting date whenever a
	 * date field is empty.
	 */
	private Calendar calendar;
	private LinearLayout startDateLayout, endDateLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_yeji_main);
	}

	@Override
	protected final void initVariables() {
		titleBar = new ActionBarHolder(this.findViewById(R.id.layout_actionbar));
		titleBar.applyButtonState("工作", R.drawable.back_selector, null, "我的业绩");
		titleBar.leftButton.setOnClickListener(backListener);
		summaryListView = (ListView) findViewById(R.id.yeji_listview);
		updateTimeText = (TextView) findViewById(R.id.update_time);
		startDateText = (TextView) findViewById(R.id.start_date);
		endDateText = (TextView) findViewById(R.id.end_date);
		startDateLayout = (LinearLayout) findViewById(R.id.start_date_layout);
		endDateLayout = (LinearLayout) findViewById(R.id.end_date_layout);
	}

	@Override
	public final void initViews() {
		startDateLayout.setOnClickListener(this);
		endDateLayout.setOnClickListener(this);
	}

	@Override
	protected final void initListeners() {
		items = new ArrayList<YeJi>();
		calendar = Calendar.getInstance();
		// Stepping back one day also rolls the month and year over, so the first of a month
		// becomes the last day of the previous month.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		int y = calendar.get(Calendar.YEAR);
		// Calendar months run 0 to 11, so 1 is added; March reads 2 and is shown as 3.
		int m = calendar.get(Calendar.MONTH) + 1;
		int d = calendar.get(Calendar.DAY_OF_MONTH);
		// The text has no zero padding: year Y, month 3, day 7 gives "Y.3.7".
		startDateText.setText(new StringBuilder().append(y).append(".").append(m).append(".").append(d).toString());
		endDateText.setText(new StringBuilder().append(y).append(".").append(m).append(".").append(d).toString());
		showLoadingData();
		loadData();
	}

	protected final void loadData() {
		RequestParams params = new RequestParams();
		// Every dot is replaced, so "Y.3.7" is sent as "Y-3-7".
		params.put("startDate", startDateText.getText().toString().replace(".", "-"));
		params.put("endDate", endDateText.getText().toString().replace(".", "-"));
		AppHelper.postRequest("/dynamic/yejitongji/index", params, new YejiResponseHandler(this));
	}

	/**
	 * Parses the summary response and fills the list, or shows the server message on error.
	 */
	static void showResult(YejiMainActivity activity, String response) {
		YeJiInfo info = JSON.parseObject(response, YeJiInfo.class);
		if (info.getStatus() == 0) {
			// On success, the server's system time is shown as the last update time.
			activity.updateTimeText.setText("更新于" + Tool.getYMDHM7Date(info.getSystime()));
			activity.items = info.getData();
			// The dash-form dates go into the adapter so that tapping a row can pass the same
			// range to the detail screens.
			activity.summaryAdapter = new YeJiSummaryAdapter(activity, activity.items,
					activity.startDateText.getText().toString().replace(".", "-"),
					activity.endDateText.getText().toString().replace(".", "-"));
			activity.summaryListView.setAdapter(activity.summaryAdapter);
		} else {
			Tool.showToast(activity, info.getMsg());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_date_layout:
			DatePickerDialog sdDialog = this.createDatePickerDialog(startDateText);
			// The start picker cannot go past the currently chosen end date.
			sdDialog.getDatePicker().setMaxDate(Tool.stringtoLong(endDateText.getText().toString().replace(".", "-")));
			sdDialog.show();
			break;
		case R.id.end_date_layout:
			DatePickerDialog edDialog = this.createDatePickerDialog(endDateText);
			// The end picker cannot go before the start date.
			edDialog.getDatePicker().setMinDate(Tool.stringtoLong(startDateText.getText().toString().replace(".", "-")));
			// 24*60*60*1000 is 86,400,000 ms, one day, so the latest selectable end date is
			// yesterday.
			edDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
			edDialog.show();
			break;
		}
	}

	private DatePickerDialog createDatePickerDialog(TextView dateText) {
		DatePickerDialog dialog = null;
		// An empty field opens the picker at the calendar's date, which is yesterday.
		if (dateText.getText().toString().trim().length() == 0) {
			dialog = new DatePickerDialog(this, R.style.DialogTheme, new YejiDateSetListener(this, dateText),
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		} else {
			// The dot is escaped because split takes a regex: "Y.3.7" splits into Y, 3 and 7.
			String[] dates = dateText.getText().toString().trim().split("\\.");
			// The month is reduced by 1 because DatePickerDialog expects the 0-based month; for
			// "Y.3.7" it opens at index 2.
			dialog = new DatePickerDialog(this, R.style.DialogTheme, new YejiDateSetListenerAlt(this, dateText),
					Integer.parseInt(dates[0]), Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[2]));
		}
		return dialog;
	}
}
