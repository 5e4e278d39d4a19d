/*
 * Shows a strip of seven date tabs, today plus the next six days, and a time-axis list of one
 * day's events fetched from the server. initListeners labels the tabs and calls loadJourneys,
 * whose response handler is given this activity. applyJourneyData reads the stored journey, sets
 * unread dots on tabs 2 to 7, picks the events for selectedIndex and calls fillTimeSlots.
 * fillTimeSlots pads those events with one-hour blank slots so the day runs from 00:00 to 24:00,
 * and buildTimeSlotViews turns the slots into list rows. The static dialog helpers take the
 * activity as a parameter and work through its fields.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.bean.Journey;
import com.drameto.mobile.bean.JourneyBean;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.dynamic.yuyue.adapter.ViewListAdapter;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.DialogUtil;
import com.drameto.mobile.utils.PhoneInfoUtil;
import com.drameto.mobile.views.CustomDialog;
import com.drameto.mobile.views.roundimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Views are bound into parallel lists indexed 0 to 6. Index i is the tab for today plus i days,
 * and the rest of the class addresses tabs by that index.
 */
public class JourneyListActivity extends BaseActivity {

	private ListView timeListView;// 时间轴listview

	private TextView dayNumberText1;
	private TextView dayNumberText2;
	private TextView dayNumberText3;
	private TextView dayNumberText4;
	private TextView dayNumberText5;
	private TextView dayNumberText6;
	private TextView dayNumberText7;
	private TextView weekdayText1;
	private TextView weekdayText2;
	private TextView weekdayText3;
	private TextView weekdayText4;
	private TextView weekdayText5;
	private TextView weekdayText6;
	private TextView weekdayText7;
	/**
	 * initVariables fills this list and the other three view lists in the same tab order, so one
	 * index selects one tab across all four.
	 */
	private List<TextView> weekdayTexts = new ArrayList<TextView>();// 周文本
	List<TextView> dayNumberTexts = new ArrayList<TextView>();// 日期文本
	private ImageView dotImage1;// 日期点
	ImageView dotImage2;
	ImageView dotImage3;
	ImageView dotImage4;
	ImageView dotImage5;
	ImageView dotImage6;
	ImageView dotImage7;
	private List<ImageView> dotImages = new ArrayList<ImageView>();
	private LinearLayout dayLayout1;// 日期容器
	private LinearLayout dayLayout2;
	private LinearLayout dayLayout3;
	private LinearLayout dayLayout4;
	private LinearLayout dayLayout5;
	private LinearLayout dayLayout6;
	private LinearLayout dayLayout7;
	private List<LinearLayout> dayLayouts = new ArrayList<LinearLayout>();

	/**
	 * Header text for each tab, the full date plus the weekday, filled by initListeners.
	 */
	String[] weekDates = new String[7];
	/**
	 * Always sent as the request day, and the response is read as day1 to day7.
	 */
	private String todayDate;
	/**
	 * Date of the day being drawn. fillTimeSlots joins it with clock times to build slot
	 * timestamps. initListeners sets it to todayDate.
	 */
	String dateString;
	/**
	 * Tab index from 0 to 6 that applyJourneyData uses to pick which day's events to show.
	 */
	int selectedIndex = 0;

	List<JourneyBean> dayBeans;// 某一天的行程列表	
	/**
	 * dayBeans with blank hour slots inserted between and around the events. The list shows one
	 * row per entry plus a 24:00 footer.
	 */
	List<JourneyBean> timeSlots;
	private ViewListAdapter adapter;

	/**
	 * Parsed server result read by applyJourneyData, which does nothing while this is null.
	 */
	Journey journey;

	RelativeLayout restBar;

	TextView monthTitle, restStatusText;

	/**
	 * Holds the most recent delete dialog; each showDeleteDialog call replaces it.
	 */
	CustomDialog dialog;

	/**
	 * 删除确认对话框
	 */
	static void showDeleteDialog(JourneyListActivity activity, JourneyBean bean) {
		activity.dialog = new CustomDialog(activity, R.style.customDialog,
				R.layout.dialog_common);
		activity.dialog.show();
		// The common layout's title and divider are hidden, so only the message and the two
		// buttons show.
		activity.dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
		activity.dialog.findViewById(R.id.dialog_line).setVisibility(View.GONE);
		TextView message = (TextView) activity.dialog
				.findViewById(R.id.dialog_message);
		message.setTextColor(activity.getResources().getColor(
				R.color.dialog_message_text));
		message.setText("确定要删除吗");
		TextView sure = (TextView) activity.dialog.findViewById(R.id.dialog_sure);
		TextView cancel = (TextView) activity.dialog
				.findViewById(R.id.dialog_cancel);
		sure.setText("确定");
		cancel.setText("取消");
		// The confirm listener is given the bean so the cancel request targets that exact event.
		// The cancel listener only gets the activity.
		sure.setOnClickListener(new CancelJourneyClickListener(activity, bean));
		cancel.setOnClickListener(new DialogCancelClickListener(activity));
	}

	/**
	 * 处理时间线
	 */
	final void fillTimeSlots() {
		// The list is rebuilt from scratch on every call, so blank slots from a previously
		// selected day never carry over.
		timeSlots = new ArrayList<JourneyBean>();
		if (dayBeans != null && dayBeans.size() > 0) {
			// Events that start before the selected day or run past it are clipped to its bounds,
			// 00:00:00 and 23:59:59. The start and end strings are rewritten in place on the
			// beans, which belong to journey.
			JourneyBean firstBean = dayBeans.get(0);
			long t_start = Long.parseLong(firstBean.getStarttime());
			long dayStart = AppHelper.parseSecondTimestamp(dateString
					+ " 00:00:00");
			if (dayStart > t_start) {
				firstBean.setStarttime(dayStart + "");
			}

			JourneyBean lastBean = dayBeans.get(dayBeans.size() - 1);
			long t_end = Long.parseLong(lastBean.getEndtime());
			long dayEnd = AppHelper.parseSecondTimestamp(dateString
					+ " 23:59:59");
			if (dayEnd < t_end) {
				lastBean.setEndtime(dayEnd + "");
			}

		}

		if (dayBeans != null && dayBeans.size() > 0) {// 有事件

			for (int i = 0, len = dayBeans.size(); i < len; i++) {
				JourneyBean bean = dayBeans.get(i);
				// These hours are compared with the previous slot's end hour to decide how many
				// blank hours to insert.
				int s_h = bean.getSHH();
				int e_h = bean.getEHH();

				// Blank slots fill every whole hour before the first event. Example: a first event
				// starting at 09 adds nine blanks, 00:00:00-01:00:00 through 08:00:00-09:00:00.
				if (i == 0) {// 第一个事件

					for (int h = 0; h < s_h; h++) {
						String shh = h + ":00:00";
						String ehh = (h + 1) + ":00:00";
						// Hours below 10 are zero-padded, so the label reads 08:00:00 rather than
						// 8:00:00.
						if (h < 10) {
							shh = "0" + h + ":00:00";
						}
						if (h + 1 < 10) {
							ehh = "0" + (h + 1) + ":00:00";
						}
						String shhStr = dateString + "  " + shh;
						String ehhStr = dateString + "  " + ehh;
						long sTimeStamp = AppHelper
								.parseSecondTimestamp(shhStr);
						// Each blank slot ends one second before the next hour, so its stored
						// range is, for example, 08:00:00 to 08:59:59. Its end label still reads
						// the next whole hour.
						long eTimeStamp = AppHelper
								.parseSecondTimestamp(ehhStr) - 1;

						JourneyBean blankbean = new JourneyBean("blank",
								"blank", sTimeStamp + "", eTimeStamp + "", shh,
								ehh);
						timeSlots.add(blankbean);
					}

					timeSlots.add(bean);
				} else {// 中间

					// The gap is measured from the end hour of whatever was appended last, blank
					// or event. Example: the previous event ends at 11 and this one starts at 14,
					// so blanks for 11, 12 and 13 go in first. If this event starts before that
					// end hour, the loop adds nothing and the event is still appended.
					int last_e_h = timeSlots.get(timeSlots.size() - 1).getEHH();
					if (s_h - last_e_h == 0) {
						timeSlots.add(bean);
					} else {// 时间间隔不为0

						for (int h = last_e_h; h < s_h; h++) {
							String shh = h + ":00:00";
							String ehh = (h + 1) + ":00:00";
							if (h < 10) {
								shh = "0" + h + ":00:00";
							}
							if (h + 1 < 10) {
								ehh = "0" + (h + 1) + ":00:00";
							}
							String shhStr = dateString + "  " + shh;
							String ehhStr = dateString + "  " + ehh;
							long sTimeStamp = AppHelper
									.parseSecondTimestamp(shhStr);
							long eTimeStamp = AppHelper
									.parseSecondTimestamp(ehhStr) - 1;

							JourneyBean blankbean = new JourneyBean("blank",
									"blank", sTimeStamp + "", eTimeStamp + "",
									shh, ehh);
							timeSlots.add(blankbean);
						}

						timeSlots.add(bean);
					}
				}

				// After the last event, blanks fill the day up to hour 24. Example: a last slot
				// ending at 18 adds six blanks, 18 through 23. With a single event, this branch
				// runs in the same pass as the i == 0 branch.
				if (i == dayBeans.size() - 1) {// 最后一个事件

					int last2_e_h = timeSlots.get(timeSlots.size() - 1)
							.getEHH();
					if (last2_e_h != 24) {// 时间间隔不为0

						for (int h = last2_e_h; h < 24; h++) {
							String shh = h + ":00:00";
							String ehh = (h + 1) + ":00:00";
							if (h < 10) {
								shh = "0" + h + ":00:00";
							}
							if (h + 1 < 10) {
								ehh = "0" + (h + 1) + ":00:00";
							}
							String shhStr = dateString + "  " + shh;
							String ehhStr = dateString + "  " + ehh;
							long sTimeStamp = AppHelper
									.parseSecondTimestamp(shhStr);
							long eTimeStamp = AppHelper
									.parseSecondTimestamp(ehhStr) - 1;

							JourneyBean blankbean = new JourneyBean("blank",
									"blank", sTimeStamp + "", eTimeStamp + "",
									shh, ehh);
							timeSlots.add(blankbean);
						}
					}
				}

			}

		} else {// 当天没有事件

			// With no events, the day is 24 blank one-hour slots, from 00 to 23.
			for (int h = 0; h < 24; h++) {

				String shh = h + ":00:00";
				String ehh = (h + 1) + ":00:00";
				if (h < 10) {
					shh = "0" + h + ":00:00";
				}
				if (h + 1 < 10) {
					ehh = "0" + (h + 1) + ":00:00";
				}
				String shhStr = dateString + "  " + shh;
				String ehhStr = dateString + "  " + ehh;
				long sTimeStamp = AppHelper.parseSecondTimestamp(shhStr);
				long eTimeStamp = AppHelper.parseSecondTimestamp(ehhStr) - 1;

				JourneyBean blankbean = new JourneyBean("blank", "blank",
						sTimeStamp + "", eTimeStamp + "", shh, ehh);
				timeSlots.add(blankbean);
			}
		}

		// Rows are rebuilt from timeSlots before the scroll position is chosen.
		buildTimeSlotViews();
		// "HH" gives 0..23 in the default time zone. The list scrolls to the first row that ends
		// after that hour.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");// 默认时区
		String nowTime = simpleDateFormat.format(new Date(System
				.currentTimeMillis()));
		int nowHour = Integer.parseInt(nowTime);
		int position = 0;
		// Example: at 14 o'clock with one-hour slots, rows 0 to 13 end at or before 14, so row 14
		// (14:00) is selected. The size - 1 bound keeps the selection off the 24:00 footer, so
		// late in the day the last slot is selected.
		while (position < timeSlots.size() - 1
				&& timeSlots.get(position).getEHH() <= nowHour) {
			position++;
		}
		timeListView.setSelection(position);
	}

	/**
	 * 行程详情对话框
	 */
	static void showJourneyDetail(JourneyListActivity activity, JourneyBean bean) {
		// Shows the VIP label only when getVip() is 1, along with the photo, name, item and the
		// start time and date. starttime must be a numeric string, because it is parsed as a long.
		View view = View.inflate(activity, R.layout.dialog_journey_detail, null);
		LinearLayout detailLayout = (LinearLayout) view
				.findViewById(R.id.detailLayout);
		TextView vipLabel = (TextView) view.findViewById(R.id.vipLabel);
		RoundedImageView photoImage = (RoundedImageView) view
				.findViewById(R.id.photoImage);
		TextView timeLabel = (TextView) view.findViewById(R.id.timeLabel);
		TextView itemLabel = (TextView) view.findViewById(R.id.itemLabel);
		TextView nameLabel = (TextView) view.findViewById(R.id.nameLabel);
		TextView dateLabel = (TextView) view.findViewById(R.id.monthLabel);
		if (bean.getVip() == 1) {
			vipLabel.setVisibility(View.VISIBLE);
		} else {
			vipLabel.setVisibility(View.GONE);
		}
		// Sex 0 gets one border colour and any other value gets the other.
		if (bean.getSex() == 0) {
			photoImage.setBorderColor(0xffFF8AAE);
		} else {
			photoImage.setBorderColor(0xff68C0F8);
		}
		itemLabel.setText(bean.getXiangmu());
		nameLabel.setText(bean.getName());
		UILApplication.getInstance().getImageLoader()
				.displayImage(bean.getPhoto(), photoImage, ImageOptions.photoOptions);
		timeLabel.setText(AppHelper.formatTime(Long.parseLong(bean
				.getStarttime())));
		dateLabel.setText(AppHelper.formatDotDate(Long.parseLong(bean
				.getStarttime())));
		DialogUtil util = new DialogUtil(activity, view);
		util.show();
		detailLayout.setOnClickListener(new DialogDismissClickListener(activity,
				util));
	}

	/**
	 * Inflates a fresh row view for each slot, plus a final 24:00 footer row, and gives the list
	 * to the adapter. Each slot row carries its bean as the view tag; the footer row has no tag.
	 */
	final void buildTimeSlotViews() {
		List<View> views = new ArrayList<View>();
		for (int i = 0; i <= timeSlots.size(); i++) {
			View view = View
					.inflate(this, R.layout.activity_timelist_item, null);

			TextView time_shh = (TextView) view.findViewById(R.id.time_shh);
			TextView type = (TextView) view.findViewById(R.id.type);
			TextView title = (TextView) view.findViewById(R.id.title);
			ImageView imageView3 = (ImageView) view
					.findViewById(R.id.imageView3);
			LinearLayout c = (LinearLayout) view.findViewById(R.id.linearLayout2);
			LinearLayout hours_r_layout = (LinearLayout) view
					.findViewById(R.id.hours_r_layout);
			// The iteration where i equals timeSlots.size() builds the footer.
			if (i != timeSlots.size()) {
				JourneyBean bean = timeSlots.get(i);

				time_shh.setText(bean.getShour());

				// 再确定类型与状态
				if (bean.getXtype().equals("blank")) {
					// Blank rows keep the inflated height and skip the expiry colours, the extra
					// hour labels and the marker image.
					type.setText(null);
					title.setText(null);
					c.setBackgroundColor(0xfffafafa);
					type.setBackgroundColor(0xfffafafa);
					view.setTag(bean);
					views.add(view);
					continue;
				}
				if (bean.isOutTimed()) {
					time_shh.setTextColor(Color.GRAY);
				} else {
					time_shh.setTextColor(Color.BLACK);
				}

				// Event rows grow with their hour span: the inflated container height plus 10,
				// times EHH - SHH. Example: a height of 80 and an event from 9 to 12 give 90 * 3 =
				// 270. An event that starts and ends in the same hour gets a height of 0.
				ViewGroup.LayoutParams params = c.getLayoutParams();
				int mheight = params.height + 10;
				int sheng = bean.getEHH() - bean.getSHH();
				params.height = mheight * sheng;
				c.setLayoutParams(params);

				// 动态生成时间文字
				if (sheng > 1) {
					// Labels are added only for the inner hours. An event from 9 to 12 gets 10:00
					// and 11:00, because 09 already shows in time_shh and 12:00 belongs to the
					// next row.
					int s = bean.getSHH();
					int e = bean.getEHH();
					for (int j = s; j < e - 1; j++) {
						TextView hour = new TextView(this);
						LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.MATCH_PARENT, 1);
						pp.gravity = Gravity.TOP;
						pp.rightMargin = 10;
						hour.setTextSize(16);
						hour.setLayoutParams(pp);
						if (j + 1 < 10) {
							hour.setText("0" + (j + 1) + ":00");
						} else {
							hour.setText((j + 1) + ":00");
						}
						if (bean.isOutTimed()) {
							hour.setTextColor(Color.GRAY);
						} else {
							hour.setTextColor(Color.BLACK);
						}
						hours_r_layout.addView(hour);
					}
				}

				// Types other than 行程 and 预约 keep the layout's default colours and show plain type
				// and title text.
				type.setText(bean.getXtype());
				title.setText(bean.getTitle());

				if (bean.getXtype().equals("行程")) {
					// Expired rows turn grey and add a suffix to the title. The type label's width
					// shrinks to wrap its text.
					if (bean.isOutTimed()) {// 过期行程
						type.setBackgroundColor(0xffBEBEBE);
						c.setBackgroundColor(0xffBEBEBE);
						title.setTextColor(Color.WHITE);
						type.setText(bean.getXtype() + ":");
						title.setText(bean.getTitle() + " (已过期)");
						ViewGroup.LayoutParams pp = type.getLayoutParams();
						pp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						type.setLayoutParams(pp);

					} else {
						c.setBackgroundColor(0xffFFE9C7);
						type.setBackgroundColor(0xffF8B551);
						title.setTextColor(Color.BLACK);
					}
				} else if (bean.getXtype().equals("预约")) {// 预约
					if (bean.isOutTimed()) {// 过期预约
						type.setBackgroundColor(0xffBEBEBE);
						c.setBackgroundColor(0xffBEBEBE);
						title.setTextColor(Color.WHITE);
						type.setText(bean.getXtype() + ":");
						title.setText(bean.getTitle() + " (已过期)");
						ViewGroup.LayoutParams pp = type.getLayoutParams();
						pp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						type.setLayoutParams(pp);
					} else {
						c.setBackgroundColor(0xffD9F5FE);
						type.setBackgroundColor(0xff00B7EE);
						title.setTextColor(Color.BLACK);
					}
					// The marker image is toggled only for 预约 rows; for other types it keeps the
					// layout's default visibility.
					if (bean.getIsread() == 1) {
						imageView3.setVisibility(View.VISIBLE);
					} else {
						imageView3.setVisibility(View.GONE);
					}
				}
				view.setTag(bean);
				views.add(view);
			} else {// 最后一个24点
				// The footer collapses its content to 1 pixel, so only the 24:00 label marks the
				// end of the day.
				ViewGroup.LayoutParams params = c.getLayoutParams();
				params.height = 1;
				c.setLayoutParams(params);
				time_shh.setText("24:00");
				views.add(view);
			}
		}
		// The adapter is created once. Later calls only swap its views, so the ListView keeps the
		// same adapter.
		if (adapter == null) {
			adapter = new ViewListAdapter(this, views);
			timeListView.setAdapter(adapter);
		} else {
			adapter.setViews(views);
		}
	}

	/**
	 * Sends todayDate as the day, not dateString. The handler is given this activity so it can
	 * deliver the result.
	 */
	private void loadJourneys() {
		showLoadingData();
		RequestParams p = new RequestParams();
		p.put("day", todayDate);
		AppHelper.postRequest("/user/xingcheng/index", p,
				new JourneyLoadResponseHandler(this));
	}

	/**
	 * 显示未读预约标记，并取出选中日期的行程
	 */
	static void applyJourneyData(JourneyListActivity activity) {
		// Dots are only ever turned on here. One shows for tabs 2 to 7 when that day has an event
		// with isread 1 and type 预约; dotImage1 is not touched. getDay2() to getDay7() are called
		// without a null check, so each must be non-null once journey is set.
		if (activity.journey != null) {
			List<JourneyBean> day2Beans = activity.journey.getDay2().getData();
			if (day2Beans != null && day2Beans.size() > 0) {
				for (JourneyBean bean : day2Beans) {
					if (bean.getIsread() == 1 && bean.getXtype().equals("预约")) {
						activity.dotImage2.setVisibility(View.VISIBLE);
						break;
					}
				}
			}
			List<JourneyBean> day3Beans = activity.journey.getDay3().getData();
			if (day3Beans != null && day3Beans.size() > 0) {
				for (JourneyBean bean : day3Beans) {
					if (bean.getIsread() == 1 && bean.getXtype().equals("预约")) {
						activity.dotImage3.setVisibility(View.VISIBLE);
						break;
					}
				}
			}
			List<JourneyBean> day4Beans = activity.journey.getDay4().getData();
			if (day4Beans != null && day4Beans.size() > 0) {
				for (JourneyBean bean : day4Beans) {
					if (bean.getIsread() == 1 && bean.getXtype().equals("预约")) {
						activity.dotImage4.setVisibility(View.VISIBLE);
						break;
					}
				}
			}
			List<JourneyBean> day5Beans = activity.journey.getDay5().getData();
			if (day5Beans != null && day5Beans.size() > 0) {
				for (JourneyBean bean : day5Beans) {
					if (bean.getIsread() == 1 && bean.getXtype().equals("预约")) {
						activity.dotImage5.setVisibility(View.VISIBLE);
						break;
					}
				}
			}
			List<JourneyBean> day6Beans = activity.journey.getDay6().getData();
			if (day6Beans != null && day6Beans.size() > 0) {
				for (JourneyBean bean : day6Beans) {
					if (bean.getIsread() == 1 && bean.getXtype().equals("预约")) {
						activity.dotImage6.setVisibility(View.VISIBLE);
						break;
					}
				}
			}
			List<JourneyBean> day7Beans = activity.journey.getDay7().getData();
			if (day7Beans != null && day7Beans.size() > 0) {
				for (JourneyBean bean : day7Beans) {
					if (bean.getIsread() == 1 && bean.getXtype().equals("预约")) {
						activity.dotImage7.setVisibility(View.VISIBLE);
						break;
					}
				}
			}
			// A selectedIndex outside 0 to 6 matches no branch, which leaves dayBeans unchanged
			// and isrest at 0.
			int isrest = 0;
			if (activity.selectedIndex == 0) {
				activity.dayBeans = activity.journey.getDay1().getData();
				isrest = activity.journey.getDay1().getIsrest();
			}
			if (activity.selectedIndex == 1) {
				activity.dayBeans = activity.journey.getDay2().getData();
				isrest = activity.journey.getDay2().getIsrest();
			}
			if (activity.selectedIndex == 2) {
				activity.dayBeans = activity.journey.getDay3().getData();
				isrest = activity.journey.getDay3().getIsrest();
			}
			if (activity.selectedIndex == 3) {
				activity.dayBeans = activity.journey.getDay4().getData();
				isrest = activity.journey.getDay4().getIsrest();
			}
			if (activity.selectedIndex == 4) {
				activity.dayBeans = activity.journey.getDay5().getData();
				isrest = activity.journey.getDay5().getIsrest();
			}
			if (activity.selectedIndex == 5) {
				activity.dayBeans = activity.journey.getDay6().getData();
				isrest = activity.journey.getDay6().getIsrest();
			}
			if (activity.selectedIndex == 6) {
				activity.dayBeans = activity.journey.getDay7().getData();
				isrest = activity.journey.getDay7().getIsrest();
			}
			// An isrest of 0 means a work day; any other value shows the rest text and background.
			activity.restStatusText.setText(isrest == 0 ? "工作" : "休息");
			activity.restBar.setBackgroundResource(isrest == 0 ? R.drawable.bg_work_day
					: R.drawable.bg_rest_day);
			// The 10dp padding is set again after the background change, because setting a
			// background resource can replace a view's padding with the drawable's.
			int padding = PhoneInfoUtil.dip2px(activity, 10.0F);
			activity.restBar.setPadding(padding, padding, padding, padding);
			// Runs last, so the time list uses the dayBeans just chosen.
			activity.fillTimeSlots();
		}
	}

	/**
	 * Shows the loading indicator and posts the event id. The handler also receives the bean.
	 */
	protected final void cancelJourney(JourneyBean bean) {
		showLoadingData();
		RequestParams p = new RequestParams();
		p.put("id", bean.getId());
		AppHelper.postRequest("/user/xingcheng/cancel", p,
				new CancelJourneyResponseHandler(this, bean));
	}

	/**
	 * Posts the id without a loading indicator, and the response goes to a handler given this
	 * activity.
	 */
	protected final void markAsRead(JourneyBean journeyBean) {
		RequestParams p = new RequestParams();
		p.put("id", journeyBean.getId());
		AppHelper.postRequest("/user/xingcheng/setRead", p,
				new JourneyCountResponseHandler(this));
	}

	/**
	 * Binds the views and fills the four parallel lists in tab order. initViews and initListeners
	 * iterate these lists and use monthTitle, so this must run first.
	 */
	@Override
	protected final void initVariables() {
		timeListView = (ListView) findViewById(R.id.timeListView);
		dayNumberText1 = (TextView) findViewById(R.id.dayNumberText1);
		dayLayout1 = (LinearLayout) findViewById(R.id.dayLayout1);
		weekdayText1 = (TextView) findViewById(R.id.weekdayText1);
		weekdayText2 = (TextView) findViewById(R.id.weekdayText2);
		dayNumberText2 = (TextView) findViewById(R.id.dayNumberText2);
		dayLayout2 = (LinearLayout) findViewById(R.id.dayLayout2);
		weekdayText3 = (TextView) findViewById(R.id.weekdayText3);
		dayNumberText3 = (TextView) findViewById(R.id.dayNumberText3);
		dayLayout3 = (LinearLayout) findViewById(R.id.dayLayout3);
		weekdayText4 = (TextView) findViewById(R.id.weekdayText4);
		dayNumberText4 = (TextView) findViewById(R.id.dayNumberText4);
		dayLayout4 = (LinearLayout) findViewById(R.id.dayLayout4);
		weekdayText5 = (TextView) findViewById(R.id.weekdayText5);
		dayNumberText5 = (TextView) findViewById(R.id.dayNumberText5);
		dayLayout5 = (LinearLayout) findViewById(R.id.dayLayout5);
		weekdayText6 = (TextView) findViewById(R.id.weekdayText6);
		dayNumberText6 = (TextView) findViewById(R.id.dayNumberText6);
		dayLayout6 = (LinearLayout) findViewById(R.id.dayLayout6);
		weekdayText7 = (TextView) findViewById(R.id.weekdayText7);
		dayNumberText7 = (TextView) findViewById(R.id.dayNumberText7);
		dayLayout7 = (LinearLayout) findViewById(R.id.dayLayout7);
		// rest
		restBar = (RelativeLayout) findViewById(R.id.restDayDeclarationLayout);
		restStatusText = (TextView) findViewById(R.id.restStatusText);
		// 标题
		monthTitle = (TextView) findViewById(R.id.monthLabel);

		// 点
		dotImage1 = (ImageView) findViewById(R.id.dotImage1);
		dotImage2 = (ImageView) findViewById(R.id.dotImage2);
		dotImage3 = (ImageView) findViewById(R.id.dotImage3);
		dotImage4 = (ImageView) findViewById(R.id.dotImage4);
		dotImage5 = (ImageView) findViewById(R.id.dotImage5);
		dotImage6 = (ImageView) findViewById(R.id.dotImage6);
		dotImage7 = (ImageView) findViewById(R.id.dotImage7);
		// 数据容器
		weekdayTexts.add(weekdayText1);
		weekdayTexts.add(weekdayText2);
		weekdayTexts.add(weekdayText3);
		weekdayTexts.add(weekdayText4);
		weekdayTexts.add(weekdayText5);
		weekdayTexts.add(weekdayText6);
		weekdayTexts.add(weekdayText7);

		dayNumberTexts.add(dayNumberText1);
		dayNumberTexts.add(dayNumberText2);
		dayNumberTexts.add(dayNumberText3);
		dayNumberTexts.add(dayNumberText4);
		dayNumberTexts.add(dayNumberText5);
		dayNumberTexts.add(dayNumberText6);
		dayNumberTexts.add(dayNumberText7);

		dayLayouts.add(dayLayout1);
		dayLayouts.add(dayLayout2);
		dayLayouts.add(dayLayout3);
		dayLayouts.add(dayLayout4);
		dayLayouts.add(dayLayout5);
		dayLayouts.add(dayLayout6);
		dayLayouts.add(dayLayout7);

		dotImages.add(dotImage1);
		dotImages.add(dotImage2);
		dotImages.add(dotImage3);
		dotImages.add(dotImage4);
		dotImages.add(dotImage5);
		dotImages.add(dotImage6);
		dotImages.add(dotImage7);

	}

	@Override
	public final void initViews() {
		for (int i = 0; i < dayLayouts.size(); i++) {
			dayLayouts.get(i).setOnClickListener(new DateTabClickListener(this, i));
		}

		timeListView.setOnItemLongClickListener(new JourneyLongClickListener(this));
		timeListView.setOnItemClickListener(new JourneyItemClickListener(this));

	}

	@Override
	protected final void initListeners() {// 设置日期
		// todayDate and dateString both start as today, in AppHelper's dash format.
		todayDate = AppHelper.formatDashDate(System.currentTimeMillis());
		dateString = todayDate;
		for (int i = 0; i < dayNumberTexts.size(); i++) {
			// Each tab gets a fresh Calendar moved i days ahead, so the day number rolls over at
			// month end: three days after the 30th of a 30-day month shows 03. Day numbers below
			// 10 are padded, so 5 becomes 05.
			Calendar now = Calendar.getInstance();
			now.add(Calendar.DAY_OF_MONTH, i);
			int daynumber = now.get(Calendar.DAY_OF_MONTH);
			String n = daynumber + "";
			if (daynumber < 10) {
				n = "0" + daynumber;
			}
			int weekday = now.get(Calendar.DAY_OF_WEEK);
			// The weekday becomes a single Chinese character and defaults to the Sunday character.
			String w = "日";
			if (weekday == Calendar.SUNDAY) {
				w = "日";
			} else if (weekday == Calendar.MONDAY) {
				w = "一";
			} else if (weekday == Calendar.TUESDAY) {
				w = "二";
			} else if (weekday == Calendar.WEDNESDAY) {
				w = "三";
			} else if (weekday == Calendar.THURSDAY) {
				w = "四";
			} else if (weekday == Calendar.FRIDAY) {
				w = "五";
			} else if (weekday == Calendar.SATURDAY) {
				w = "六";
			}

			dayNumberTexts.get(i).setText(n);
			weekdayTexts.get(i).setText(w);

			// weekDates[i] joins the formatted date, two spaces and the weekday. Only index 0 is
			// written to the header here.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

			weekDates[i] = sdf.format(new Date(now.getTimeInMillis()))
					+ "  " + "星期" + w;

		}

		monthTitle.setText(weekDates[0]);

		// Loading starts only after every tab label and the header are set.
		loadJourneys();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result code 11 pair with the openActivityForResult call in onClick, so
		// returning from AddJourneyActivity with result 11 reloads the week.
		if (requestCode == 11 && resultCode == 11) {
			loadJourneys();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			openActivityForResult(AddJourneyActivity.class, 11);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar's left button uses backListener. The right button goes to onClick, which
		// opens AddJourneyActivity.
		setContentLayout(R.layout.activity_journeylist);
		ActionBarHolder actionBarHolder = new ActionBarHolder(
				findViewById(R.id.actionBar));
		actionBarHolder.applyButtonState("工作", R.drawable.pic_back_from_tool,
				R.drawable.bg_green_button, "行程表");
		actionBarHolder.leftButton.setOnClickListener(backListener);
		actionBarHolder.rightButton.setOnClickListener(this);

	}

}
