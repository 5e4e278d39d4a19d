/*
 * Lets the user pick a birth year, month and day on a solar or lunar calendar, then saves the
 * whole profile with that birthday. The year, month and day ints hold the current choice, and the
 * three labels show it. Tapping a row highlights it and opens a NumberPicker dialog whose listener
 * classes receive this activity. Start values are today's date, set in initListeners, and the
 * stored birthday, which onCreate applies only when all three parts parse. Saving copies the
 * labels into the User read from the intent and posts every profile field with
 * BirthdaySaveResponseHandler.
 */
package com.drameto.mobile.ui.me.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.User;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.views.calendar.CalendarUtil;

import net.simonvt.numberpicker.NumberPicker;

/**
 * 选择生日。
 */
public class EditBirthdayActivity extends BaseActivity {
    TextView monthText;
    TextView yearText;
    TextView dayText;
    private ImageView dayArrow;
    private ImageView monthArrow;
    private ImageView yearArrow;
    private TextView solarText;
    private LinearLayout dayRow;
    private LinearLayout monthRow;
    private LinearLayout solarRow;
    private LinearLayout yearRow;
    private LinearLayout lunarRow;
    private TextView lunarText;

    int year;    //当前用户选择的年月日
    int month;
    int day;
    User user;
    /**
     * 1 means solar and 2 means lunar. The solar row sets 1 and the lunar row sets 2, while a
     * liType extra of "1" keeps 1 and any other non-empty value gives 2. The value is saved as
     * user.calendar.
     */
    int calendarType = 1;

    @Override
    protected final void initVariables() {
        monthRow = (LinearLayout) findViewById(R.id.month_layout);
        solarRow = (LinearLayout) findViewById(R.id.solar_layout);
        solarText = (TextView) findViewById(R.id.solar);
        yearText = (TextView) findViewById(R.id.year);
        dayRow = (LinearLayout) findViewById(R.id.day_layout);
        yearArrow = (ImageView) findViewById(R.id.year_arrow);
        lunarText = (TextView) findViewById(R.id.lunar);
        lunarRow = (LinearLayout) findViewById(R.id.lunar_layout);
        monthText = (TextView) findViewById(R.id.month);
        dayText = (TextView) findViewById(R.id.day);
        yearRow = (LinearLayout) findViewById(R.id.year_layout);
        dayArrow = (ImageView) findViewById(R.id.day_arrow);
        monthArrow = (ImageView) findViewById(R.id.month_arrow);
    }

    @Override
    public final void initViews() {
        solarRow.setOnClickListener(this);
        lunarRow.setOnClickListener(this);
        yearRow.setOnClickListener(this);
        monthRow.setOnClickListener(this);
        dayRow.setOnClickListener(this);
    }

    /**
     * Opens a bottom, full-width dialog holding one NumberPicker, where type 1 edits the year, 2
     * the month and 3 the day. The dialog is shown first; its window is then sized and given the
     * calendar_pick layout and the bottom animation. Only after that are the picker and buttons
     * looked up in that window. The change and confirm listeners get this activity and the same
     * type, and the confirm listener also gets the month and 31-day label arrays.
     */
    private void showPicker(final int type) {
        final AlertDialog dialog = new AlertDialog.Builder(EditBirthdayActivity.this).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setContentView(R.layout.calendar_pick);
        window.setWindowAnimations(R.style.Animation_Dialog_Bottom);
        final NumberPicker picker = (NumberPicker) window.findViewById(R.id.picker);
        final String[] months = getResources().getStringArray(R.array.month);
        final String[] day_31 = getResources().getStringArray(R.array.day_31);
        final String[] day_28 = getResources().getStringArray(R.array.day_28);
        final String[] day_29 = getResources().getStringArray(R.array.day_29);
        final String[] day_30 = getResources().getStringArray(R.array.day_30);
        if (type == 1) {
            // Years run from 1900 to 2100, and the picker starts at the current year value.
            picker.setMaxValue(2100);
            picker.setMinValue(1900);
            picker.setValue(year);
        } else if (type == 2) {
            picker.setMaxValue(12);
            picker.setMinValue(1);
            // The month names replace the numbers 1 to 12 on the wheel, but the value is still the
            // month number.
            picker.setDisplayedValues(months);
            picker.setValue(month);
        } else if (type == 3) {
            CalendarUtil cu = CalendarUtil.getInstance();
            // month is 1-based while getMonthDays is called with month - 1, which matches
            // initListeners adding 1 to CalendarUtil's month. For year 2023 and month 2, the call
            // is getMonthDays(2023, 1).
            int currentMaxDay = cu.getMonthDays(year, month - 1);
            picker.setMaxValue(currentMaxDay);
            picker.setMinValue(1);
            // The day label array is chosen by its length so that it covers exactly 1 to
            // currentMaxDay; a result outside 28 to 31 leaves plain numbers.
            if (currentMaxDay == 28) {
                picker.setDisplayedValues(day_28);
            }
            if (currentMaxDay == 29) {
                picker.setDisplayedValues(day_29);
            }
            if (currentMaxDay == 30) {
                picker.setDisplayedValues(day_30);
            }
            if (currentMaxDay == 31) {
                picker.setDisplayedValues(day_31);
            }
            picker.setValue(day);
        }
        picker.setOnValueChangedListener(new BirthdayPickerChangeListener(this, type));
        TextView confirm = (TextView) window.findViewById(R.id.confirm);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        confirm.setOnClickListener(new BirthdayDialogConfirmListener(this, dialog, type, months, day_31));
        cancel.setOnClickListener(new DialogCancelClickListener2(this, dialog));
    }

    @Override
    protected final void initListeners() {
        // Starts from today's date, with getMonth shifted by 1 so that month runs from 1 to 12
        // like the labels and the picker.
        year = CalendarUtil.getInstance().getYear();
        month = CalendarUtil.getInstance().getMonth() + 1;
        day = CalendarUtil.getInstance().getDay();
        yearText.setText(String.valueOf(year));
        monthText.setText(String.valueOf(month));
        dayText.setText(String.valueOf(day));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Registered on the action bar's right button in onCreate.
            case R.id.btn_right:    //完成编辑
                // The saved date comes from the label text, not from year, month and day, so the
                // labels must show the picked values. Labels 1990, 5 and 12 give birthyear 1990,
                // birthday 5-12 and born 1990-5-12.
                String y = yearText.getText().toString();
                String m = monthText.getText().toString();
                String d = dayText.getText().toString();
                String all = new StringBuilder(String.valueOf(y)).append("-")
                        .append(m).append("-")
                        .append(d).toString();
                user.birthyear = y;
                user.birthday = new StringBuilder(String.valueOf(m)).append("-")
                        .append(d).toString();
                // calendarType 1 or 2 becomes the string "1" or "2".
                user.calendar = new StringBuilder(String.valueOf(calendarType)).toString();
                // The User is changed before the request is sent, so it keeps the new date even if
                // the save fails.
                showLoadingDialog("正在保存数据");
                RequestParams param = new RequestParams();
                param.put("photo", user.photo);
                param.put("name", user.name);
                param.put("mtel", user.mtel);
                param.put("sex", user.sex + "");
                param.put("born", new StringBuilder(String.valueOf(user.birthyear)).append("-").append(user.birthday).toString());
                param.put("area", user.area);
                param.put("salon", user.salon);
                param.put("position", user.position);
                param.put("seniority", user.seniority + "");
                param.put("zhiyetechang", user.zhiyetechang);
                param.put("sign", user.sign + "");
                param.put("born", new StringBuilder(String.valueOf(user.birthyear)).append("-").append(user.birthday).toString());
                param.put("calendar", user.calendar + "");
                LogUtil.e("PersonDetailsActivity", "params############" + param);
                AppHelper.postRequest("/user/userv4/edituserinfo", param, new BirthdaySaveResponseHandler(this));
                break;
            case R.id.solar_layout:
                // 0xFF8FB700 marks the chosen option and opaque black marks the other, on both
                // calendar rows.
                solarText.setTextColor(0xFF8FB700);
                lunarText.setTextColor(0xFF000000);
                calendarType = 1;
                break;
            case R.id.lunar_layout:
                solarText.setTextColor(0xFF000000);
                lunarText.setTextColor(0xFF8FB700);
                calendarType = 2;
                break;
            // Each of the three row cases colours its own text and arrow with the highlight, turns
            // the other two back to black, and opens the picker for that field.
            case R.id.month_layout:
                yearText.setTextColor(0xFF000000);
                yearArrow.setBackgroundColor(0xFF000000);
                monthText.setTextColor(0xFF8FB700);
                monthArrow.setBackgroundColor(0xFF8FB700);
                dayText.setTextColor(0xFF000000);
                dayArrow.setBackgroundColor(0xFF000000);
                showPicker(2);
                break;
            case R.id.day_layout:
                yearText.setTextColor(0xFF000000);
                yearArrow.setBackgroundColor(0xFF000000);
                monthText.setTextColor(0xFF000000);
                monthArrow.setBackgroundColor(0xFF000000);
                dayText.setTextColor(0xFF8FB700);
                dayArrow.setBackgroundColor(0xFF8FB700);
                showPicker(3);
                break;
            case R.id.year_layout:
                yearText.setTextColor(0xFF8FB700);
                yearArrow.setBackgroundColor(0xFF8FB700);
                monthText.setTextColor(0xFF000000);
                monthArrow.setBackgroundColor(0xFF000000);
                dayText.setTextColor(0xFF000000);
                dayArrow.setBackgroundColor(0xFF000000);
                showPicker(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_birth);
        ActionBarHolder actionbar = new ActionBarHolder(findViewById(R.id.actionbar));
        actionbar.applyButtonState("详细资料", R.drawable.ic_back, R.drawable.store_guanli_03_07, "选择生日");
        actionbar.leftButton.setOnClickListener(backListener);
        actionbar.rightButton.setOnClickListener(this);
        /* 获得当前日历 */
        String type = (String) getIntent().getSerializableExtra("liType");
        if (AppHelper.isNotEmptyString(type)) {
            if (type.equals("1")) {
                calendarType = 1;
                solarText.setTextColor(0xFF8FB700);
                lunarText.setTextColor(0xFF000000);
            } else {
                solarText.setTextColor(0xFF000000);
                lunarText.setTextColor(0xFF8FB700);
                calendarType = 2;
            }
        }
        // The birth extra must be a User, because user is dereferenced on the next line and again
        // when saving.
        user = (User) getIntent().getSerializableExtra("birth");
        String birth = new StringBuilder(String.valueOf(user.birthyear)).append("-").append(user.birthday).toString();
        if (AppHelper.isNotEmptyString(birth)) {
            // birthyear 1990 and birthday 5-12 give 1990-5-12, which splits into 1990, 5 and 12. A
            // null birthday gives 1990-null, whose second part fails to parse.
            String[] brith = birth.split("-");
            // A value with too few parts or non-numeric text is caught. On failure the labels
            // and the ints keep their earlier values.
            try {
                int y = Integer.parseInt(brith[0]);
                int m = Integer.parseInt(brith[1]);
                int d = Integer.parseInt(brith[2]);
                yearText.setText(brith[0]);
                monthText.setText(brith[1]);
                dayText.setText(brith[2]);
                year = y;
                month = m;
                day = d;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
