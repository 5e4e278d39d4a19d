/*
 * Lets the user create a journey or, when a "journey" extra is passed in, edit one, then posts it
 * to the server. Title, content and reminder text come back from three sub-screens through
 * onActivityResult, keyed by request codes 1, 2 and 3. Start and end times are chosen in a bottom
 * dialog of number pickers built by showPickerDialog. The fields year, month, day, hour and the
 * saved hours carry state between initListeners, the dialog and its listeners, and pickerTarget
 * tells the dialog which time row opened it. onClick checks all five texts in a fixed order before
 * any request is sent.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.bean.JourneyBean;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.views.calendar.CalendarUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.simonvt.numberpicker.NumberPicker;

public class AddJourneyActivity extends BaseActivity {

    private LinearLayout titleRow;
    private LinearLayout contentRow;
    private LinearLayout startTimeRow;
    private LinearLayout endTimeRow;
    private RelativeLayout aheadRow;
    private TextView titleView;
    private TextView contentView;
    private TextView aheadView;
    private ActionBarHolder titleBar;
    TextView startTimeView;
    TextView endTimeView;
    /**
     * Date and hour parts for the picker, with -1 meaning unset. showPickerDialog fills any unset
     * part from the current date, and initListeners presets year, month and day from the end date
     * when editing. Month is 1-based here.
     */
    int year = -1;
    int month = -1;
    int day = -1;
    int hour = -1;
    /**
     * Set to 1 by the start-time row and to 2 by the end-time row just before the dialog opens.
     * showPickerDialog takes the initial hour from savedStartHour only for 1, and from
     * savedEndHour for any other value.
     */
    int pickerTarget;
    String extraText;

    // hour
    String startHour;
    String endHour;
    /**
     * Hours of an edited journey, from getSHH and getEHH. A value of -1 means none, and the hour
     * picker then falls back to the current hour.
     */
    int savedStartHour = -1;
    int savedEndHour = -1;

    // the saved journey
    JourneyBean journey;

    @SuppressWarnings("deprecation")
    private void showPickerDialog() {
        // The dialog is shown before its window's layout is set, so the custom layout replaces the
        // content the AlertDialog installs when it is created.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        // 移动到底部
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        // 设置全屏宽
        params.width = WindowManager.LayoutParams.FILL_PARENT;

        window.setAttributes(params);
        window.setContentView(R.layout.journeydate_dialog);

        /* 设置动画 */
        window.setWindowAnimations(R.style.selected_pictur_pop_anim_style);

        final NumberPicker yearPicker = (NumberPicker) window
                .findViewById(R.id.np_y);
        final NumberPicker monthPicker = (NumberPicker) window
                .findViewById(R.id.np_m);
        final NumberPicker dayPicker = (NumberPicker) window
                .findViewById(R.id.np_d);
        final NumberPicker hourPicker = (NumberPicker) window
                .findViewById(R.id.np_t);

        // set year
        yearPicker.setMaxValue(2100);
        yearPicker.setMinValue(1900);

        // Unset parts are filled from the current date each time the dialog opens. These fields
        // keep their values, so a later opening starts from whatever they hold then.
        // CalendarUtil's month is 0-based, hence the +1.
        if (year == -1) {
            year = CalendarUtil.getInstance().getYear();
        }
        if (month == -1) {
            month = CalendarUtil.getInstance().getMonth() + 1;
        }
        if (day == -1) {
            day = CalendarUtil.getInstance().getDay();
        }
        if (hour == -1) {
            hour = CalendarUtil.getInstance().getHour();
        }
        yearPicker.setValue(year);

        // set month
        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        monthPicker.setValue(month);

        // set hour
        hourPicker.setMaxValue(24);
        hourPicker.setMinValue(0);
        // The hour picker spans 0 to 24, which is 25 positions, each shown with a label from the
        // times array.
        if (pickerTarget == 1) {
            if (savedStartHour >= 0) {
                hourPicker.setValue(savedStartHour);
            } else {
                hourPicker.setValue(hour);
            }
        } else {
            if (savedEndHour >= 0) {
                hourPicker.setValue(savedEndHour);
            } else {
                hourPicker.setValue(hour);
            }
        }

        final String[] months = getResources().getStringArray(
                R.array.yuyue_monts);
        final String[] days = getResources().getStringArray(R.array.yuyue_days);
        final String[] days28 = getResources().getStringArray(
                R.array.yuyue_days_28);
        final String[] days29 = getResources().getStringArray(
                R.array.yuyue_days_29);
        final String[] days30 = getResources().getStringArray(
                R.array.yuyue_days_30);
        final String[] hours = getResources().getStringArray(R.array.yuyue_times);

        monthPicker.setDisplayedValues(months);

        // getMonthDays takes a 0-based month, so month - 1 converts back. The day count sets the
        // picker's maximum and picks its labels: a month reported as 29 days caps the picker at 29
        // and shows the 29-entry labels. A count outside 28 to 31 leaves the labels unset.
        int dayNum = CalendarUtil.getInstance().getMonthDays(year, month - 1);
        dayPicker.setMaxValue(dayNum);
        dayPicker.setMinValue(1);
        if (dayNum == 28) {
            dayPicker.setDisplayedValues(days28);
        }
        if (dayNum == 29) {
            dayPicker.setDisplayedValues(days29);
        }
        if (dayNum == 30) {
            dayPicker.setDisplayedValues(days30);
        }
        if (dayNum == 31) {
            dayPicker.setDisplayedValues(days);
        }
        dayPicker.setValue(day);

        hourPicker.setDisplayedValues(hours);

        /* add listeners */
        yearPicker.setOnValueChangedListener(new YearPickerListener(this));

        // The month listener receives the day picker and all four day-label arrays, so a month
        // change can resize and relabel the day picker.
        monthPicker
                .setOnValueChangedListener(new MonthPickerListener(
                        this,
                        dayPicker, days28, days29, days30, days));

        dayPicker.setOnValueChangedListener(new DayPickerListener(
                this));

        hourPicker.setOnValueChangedListener(new HourPickerListener(
                this));

        /* 设置确定取消 */

        TextView okButton = (TextView) window
                .findViewById(R.id.sure_tv);
        TextView cancelButton = (TextView) window
                .findViewById(R.id.cancel_tv);

        okButton.setOnClickListener(new ConfirmTimeClickListener(this,
                dialog, months, days, hours, hourPicker));
        cancelButton.setOnClickListener(new CancelDialogClickListener(
                this, dialog));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_right:
            // Saving needs a network connection. Each check below stops at the first failure with
            // a toast, in the order title, content, start, end, reminder.
            if (AppHelper.isNetworkAvailable(this)) {
                String title = titleView.getText().toString();
                String content = contentView.getText().toString();
                String startTime = startTimeView.getText().toString();
                String endTime = endTimeView.getText().toString();
                String ahead = aheadView.getText().toString();

                // validations
                if (AppHelper.isBlank(title)) {
                    showToast("请填写行程标题");
                    return;
                }

                if (AppHelper.isBlank(content)) {
                    showToast("请填写行程内容");
                    return;
                }

                if (AppHelper.isBlank(startTime)) {
                    showToast("请填写行程开始时间");
                    return;
                }
                // Times are compared in whole seconds: the current time is divided down from
                // milliseconds, and both entered times go through parseMinuteTimestamp. The start
                // must be strictly later than now.
                long currentTime = System.currentTimeMillis() / 1000;
                long currentStartTime = AppHelper.parseMinuteTimestamp(startTime);
                if (currentStartTime <= currentTime) {
                    showToast("无效的开始时间");
                    return;
                }

                if (AppHelper.isBlank(endTime)) {
                    showToast("请填写行程结束时间");
                    return;
                }
                long currentEndTime = AppHelper.parseMinuteTimestamp(endTime);

                LogUtil.i("currtime===" + currentTime + ";lstime=="
                        + currentStartTime + ";letime=" + currentEndTime);

                // The end must be after now and strictly after the start, so an end equal to the
                // start is rejected.
                if (currentEndTime <= currentTime) {
                    showToast("结束时间须大于等于当前时间");
                    return;
                }

                if (currentEndTime <= currentStartTime) {
                    showToast("结束时间须大于开始时间");
                    return;
                }

                // 如果结束时间大于当前时间七天，弹出框
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 7);
                calendar.set(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

                if (currentEndTime >= calendar.getTimeInMillis() / 1000) {
                    showToast("只能添加七天之内的行程");
                    return;
                }

                if (AppHelper.isBlank(ahead)) {
                    showToast("请填写行程提前提醒时间");
                    return;
                }

                // submit request
                showLoadingData();
                // Add and edit share these parameters. Only an edit carries the journey id and
                // goes to the edit path instead of add, and ispublic is always sent as 1.
                RequestParams params = new RequestParams();
                if (journey != null) {
                    params.put("id", journey.getId());
                }

                LogUtil.i("endtime===" + endTime);
                params.put("title", title);
                params.put("content", content);
                params.put("starttime", startTime);
                params.put("endtime", endTime);
                params.put("ispublic", "1");
                params.put("sahead", ahead);

                String url = "/user/xingcheng/add";
                if (journey != null) {
                    url = "/user/xingcheng/edit";
                }
                AppHelper.postRequest(url, params,
                        new AddJourneyResponseHandler(this));
            } else {
                showToast("请检查网络是否连接");
            }
            break;
        case R.id.rl_addjourney_title:
            // Request codes 1 and 2 must match the pairs onActivityResult checks, together with
            // the result codes the title and content screens set, 1 and 2.
            openActivityForResultWithStringExtra(
                    EditJourneyTitleActivity.class, 1, "title",
                    titleView.getText().toString());
            break;
        case R.id.rl_addjourney_content:
            openActivityForResultWithStringExtra(
                    EditJourneyContentActivity.class, 2, "content",
                    contentView.getText().toString());
            break;
        case R.id.rl_addjourney_stime:
            // pickerTarget must be set before showPickerDialog runs, because the dialog reads it
            // to choose the initial hour.
            pickerTarget = 1;
            showPickerDialog();
            break;
        case R.id.rl_addjourney_etime:
            pickerTarget = 2;
            showPickerDialog();
            break;
        case R.id.rl_addjourney_ahead:
            openActivityForResult(AheadTimeActivity.class, 3);
            break;
        }

    }

    @Override
    protected final void initVariables() {
        // rows
        titleRow = (LinearLayout) findViewById(R.id.rl_addjourney_title);
        contentRow = (LinearLayout) findViewById(R.id.rl_addjourney_content);
        startTimeRow = (LinearLayout) findViewById(R.id.rl_addjourney_stime);
        endTimeRow = (LinearLayout) findViewById(R.id.rl_addjourney_etime);
        aheadRow = (RelativeLayout) findViewById(R.id.rl_addjourney_ahead);

        // views
        titleView = (TextView) findViewById(R.id.tv_addjourney_title);
        contentView = (TextView) findViewById(R.id.tv_addjourney_content);
        startTimeView = (TextView) findViewById(R.id.tv_addjourney_stime);
        endTimeView = (TextView) findViewById(R.id.tv_addjourney_etime);
        aheadView = (TextView) findViewById(R.id.tv_addjourney_ahead);
    }

    @Override
    public final void initViews() {
        // Each row id is a case in onClick, which handles all five row clicks.
        titleRow.setOnClickListener(this);
        contentRow.setOnClickListener(this);
        startTimeRow.setOnClickListener(this);
        endTimeRow.setOnClickListener(this);
        aheadRow.setOnClickListener(this);
    }

    @Override
    protected final void initListeners() {
        // A non-null journey puts the screen in edit mode. Its fields are copied into the rows,
        // and onClick later sends its id to the edit path.
        journey = (JourneyBean) getIntent().getSerializableExtra("journey");
        if (journey != null) {
            titleView.setText(journey.getTitle());
            contentView.setText(journey.getContent());

            // Start and end are stored as second counts in strings. The end is shown one second
            // later, so an end stored one second before a boundary displays at the boundary.
            String shour = AppHelper.formatDateTime(Long.parseLong(journey
                    .getStarttime()));
            startTimeView.setText(shour);

            String ehour = AppHelper.formatDateTime(Long.parseLong(journey
                    .getEndtime()) + 1);
            endTimeView.setText(ehour);

            // try get end date
            SimpleDateFormat year = new SimpleDateFormat("yyyy");
            // Year, month and day are taken from the end time plus one second, matching the
            // displayed end, so the picker reopens on that date.
            this.year = Integer.parseInt(year.format(new Date(Long
                    .parseLong(journey.getEndtime())
                    * 1000 + 1000)));
            SimpleDateFormat month = new SimpleDateFormat("MM");
            this.month = Integer.parseInt(month.format(new Date(Long
                    .parseLong(journey.getEndtime())
                    * 1000 + 1000)));
            SimpleDateFormat day = new SimpleDateFormat("dd");
            this.day = Integer.parseInt(day.format(new Date(Long.parseLong(journey
                    .getEndtime()) * 1000 + 1000)));

            startHour = journey.getShour();
            endHour = journey.getEhour();

            // When the stored end hour reads 00:00, the end is shown as 24:00 of the previous day.
            // For example, an end at midnight of day D reads as day D-1 at 24:00. Only the text
            // changes; year, month and day above still point at day D.
            if (endHour.equals("00:00")) {
                Calendar prevDay = Calendar.getInstance();
                prevDay.setTimeInMillis(Long.parseLong(journey.getEndtime()) * 1000 + 1000);
                prevDay.add(Calendar.DATE, -1);
                endTimeView
                        .setText(prevDay.get(Calendar.YEAR) + "-" + (prevDay.get(Calendar.MONTH) + 1) + "-"
                                + prevDay.get(Calendar.DAY_OF_MONTH) + " 24:00");
            }

            // try get start hour and end hour
            savedStartHour = journey.getSHH();
            savedEndHour = journey.getEHH();

            // try get ahead time
            long diffTime = Long.parseLong(journey.getStarttime())
                    - Long.parseLong(journey.getRemindertime());
            long minutes = diffTime / 60;
            if (diffTime == 0) {
                aheadView.setText("提前0分钟");
            }
            long hours = minutes / 60;
            long days = hours / 24;
            if (days > 0) {
                aheadView.setText("提前" + days + "天");
            } else if (hours > 0) {
                aheadView.setText("提前" + hours + "小时");
            } else if (minutes > 0) {
                aheadView.setText("提前" + minutes + "分钟");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result, as when a sub-screen finishes without setting one, returns before any
        // field changes and before the superclass call.
        if (data == null) {
            return;
        }

        if (requestCode == 1 && resultCode == 1) {
            String title = data.getStringExtra("title");
            titleView.setText(title);
        }

        if (requestCode == 2 && resultCode == 2) {
            String content = data.getStringExtra("content");
            contentView.setText(content);
        }

        // Request 3 accepts result code 1, the same code the title screen returns, so only the
        // request code tells the two apart.
        if (requestCode == 3 && resultCode == 1) {
            String ahead = data.getStringExtra("ahead");
            aheadView.setText(ahead);
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.yuyue_addjourney);
        titleBar = new ActionBarHolder(
                this.findViewById(R.id.common_top));
        titleBar.applyButtonState("行程表",
                R.drawable.common_top_back_icon,
                R.drawable.save,
                "添加行程");
        titleBar.leftButton.setOnClickListener(backListener);
        // Both the row clicks and the right action-bar button are handled in onClick.
        titleBar.rightButton.setOnClickListener(this);

        // Switches the bar's text to the edit label when a journey is set.
        if (journey != null) {
            titleBar.messageView.setText("编辑行程");
        }
    }
}
