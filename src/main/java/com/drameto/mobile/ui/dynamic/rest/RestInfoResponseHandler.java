/*
 * Builds the first screen from the getinfo reply. differdays chooses the status panel's text,
 * colour and background. data, an array of DTRest, supplies the rest count and marks for the month
 * shown in the title. When defaultDate is set it re-shows and highlights the current month. The
 * calendar and month-button listeners are registered last, only on the status "0" path that runs
 * without throwing.
 */
package com.drameto.mobile.ui.dynamic.rest;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.DTRest;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.views.calendar.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

final class RestInfoResponseHandler extends TextHttpResponseHandler {
	
	private DongTaiRestActivity activity;
	RestInfoResponseHandler(DongTaiRestActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		LogUtil.e("DongTaiBirthdayActivity", "statusCode=" + statusCode + "  onSuccess" + response);
		activity.dismissLoadingDialog();
		if (!AppHelper.isNotEmptyString(response)) {
			activity.dismissLoadingDialog();
			return;
		}
		try {
			JSONObject resultObj = JSONObject.parseObject(response);
			String status = resultObj.getString("status");
			if (status.equals("0")) {
				String datas = resultObj.getString("data");
				// Each DTRest carries yearmonth in epoch seconds and restdays as a bracketed,
				// quoted list.
				List<DTRest> result = JSONObject.parseArray(datas, DTRest.class);
				// differdays is read from the top level of the reply, not from data.
				String differdays = resultObj.getString("differdays");//休息距离现在时间的天数
				// This default background stays only for "-1" and the countdown case; the other
				// branches replace it.
				activity.statusLayout.setBackgroundResource(R.drawable.selector_negative_button_bg);
				// "-1" shows the no-schedule text in the deadline colour.
				if(differdays.equals("-1")){
					activity.statusText.setText("暂无排班");
					activity.statusText.setTextColor(activity.getResources().getColor(R.color.fs9_deadline));
				}else{
					// Index 1 of nextDay's result is compared with weekday names to detect a
					// weekend tomorrow.
					String value[] = activity.calendarUtil.nextDay();
					// “明天是你的休息日”
					if(value != null && (value[1].equals("星期六") || value[1].equals("星期日")) && differdays.equals("1")){
						activity.statusLayout.setBackgroundResource(R.drawable.selector_rest_next_day_button_bg);
						activity.statusText.setText("明天是你的休息日!");
						activity.statusText.setTextColor(activity.getResources().getColor(R.color.white));
					}else if(value != null && (value[1].equals("星期六") || value[1].equals("星期日"))){
						// 周末
						activity.statusLayout.setBackgroundResource(R.drawable.selector_week_end_button_bg);
						activity.statusText.setText("明天是周末");
						activity.statusText.setTextColor(activity.getResources().getColor(R.color.white));
					}
					// The branches below run only when tomorrow is not a weekend day.
					else if(differdays.equals("1")){
						// “明天是你的休息日”
						activity.statusLayout.setBackgroundResource(R.drawable.selector_rest_next_day_button_bg);
						activity.statusText.setText("明天是你的休息日!");
						activity.statusText.setTextColor(activity.getResources().getColor(R.color.white));
					}else{
						// For differdays "12" the text is 11 characters long.
						String text = "距离下次休息还有" + differdays + "天";
						SpannableString textSpan = new SpannableString(text);
						ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.RED);
						// That gives a span from 8 to 10, so only the number turns red and the
						// final "天" keeps the normal colour.
						textSpan.setSpan(fcsRed, text.length() - differdays.length() - 1, text.length() - 1,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						activity.statusText.setTextColor(activity.getResources().getColor(R.color.fs9_deadline));
						activity.statusText.setText(textSpan);
					}
				}
				// 周末休息日
				activity.weekendText.setText("本月共有周末" + activity.calendar.restDay + "天");
				activity.monthTitle.setText(activity.calendar.getCalendarYear() + "年" + activity.calendar.getCalendarMonth() + "月");
				activity.monthTitle.setTextColor(activity.getResources().getColor(R.color.fs3));
				// 标出数据的最终的工作休息日
				String result1[] = null;
				int ts = result.size();
				for (int i = 0; i < ts; i++) {
					String ts0 = AppHelper.formatWithPattern(
							Long.valueOf(result.get(i).yearmonth) * 1000, "yyyy年M月");
					if(ts0.equals(activity.getViewText(activity.monthTitle))){
						String restdays = result.get(i).restdays;
						String inner = restdays.substring(1, restdays.length() - 1);
						// "[]" gives a zero-length array, so the count shows 0 rather than 1.
						result1 = inner.length() == 0 ? new String[0] : inner.split(",");
						LogUtil.e("dt rest", restdays + "====" + result1.length);
						// 设置本月休息天天数
						activity.restCountText.setText("本月共有休息" + result1.length + "天");
						// Only the first entry matching the title is used.
						break;
					}
				}
				// If no entry matched, result1 stays null, so no marks are added and the rest
				// count keeps its layout text.
				if (null != result1 && result1.length > 0) {
					List<String> restately = new ArrayList<String>();
					for(int i = 0; i < result1.length; i++){
						restately.add(result1[i].substring(1, result1[i].length() - 1));
					}
					//标记最终的休息日
					activity.calendar.addMarks(restately, R.drawable.dynamic_rest_day);
				}	
				if(activity.defaultDate != null){
					// The title is replaced with the default date only after the match above has
					// used the earlier text.
					activity.monthTitle.setText(activity.calendarUtil.getDefaultDate(CalendarUtil.CalType.yyyyMM));
					activity.calendar.showCalendar(activity.calendarUtil.getYear(), activity.calendarUtil.getMonth() + 1);
					// 设置背景变色，表示本月的时间
					activity.calendar.setCalendarDayBgColor(activity.defaultDate, R.drawable.dynamic_curren_date_bg);
				}
				
				// The listeners are attached only here, so any earlier exception or error status
				// leaves the month buttons inert.
				activity.calendar.setOnCalendarClickListener(new RestCalendarClickListener(activity));
				activity.calendar.setOnCalendarDateChangedListener(new RestCalendarDateListener(activity));
				activity.prevMonthButton.setOnClickListener(new PrevMonthClickListener(activity));
				activity.nextMonthButton.setOnClickListener(new NextMonthClickListener(activity));
			} else {
				activity.dismissLoadingDialog();
				activity.showToast(resultObj.getString("msg"));
				LogUtil.e("FaXingQuanModelActivity", "statusCode=" + statusCode + "  onSuccess" + response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.dismissLoadingDialog();
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// Logs, shows the request-failed toast and closes the dialog; no listeners are attached.
		LogUtil.e("DongTaiBirthdayActivity", "failure############" + responseString + "===" + throwable.getMessage());
		activity.showRequestFailedToast();
		activity.dismissLoadingDialog();
	}
}
