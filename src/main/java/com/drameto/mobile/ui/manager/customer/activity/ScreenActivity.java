/*
 * Filter form for the customer list. It takes a Screen in the "screen" extra and shows its
 * identity, age and sex choices as text, plus its date, count and money ranges in fields. It
 * changes them through bottom number-picker dialogs and date pickers. Reset sets every filter to
 * its unrestricted value. The right button copies the fields into the Screen, rejects a max below
 * its min, and returns the Screen as JSON with result code 1.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.manager.customer.unit.Screen;
import com.drameto.mobile.utils.Tool;

import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;

public class ScreenActivity extends BaseActivity {
	/**
	 * Holds the current date and is used only to seed a date picker whose field is empty.
	 */
	private Calendar calendar;

	private Context context;

	/**
	 * Replaced on each showOptionPicker call. It is package-visible so listener classes built with
	 * this activity can reach it.
	 */
	AlertDialog pickerDialog;

	/**
	 * Sex and identity use -1 for unrestricted and 0 or 1 for a choice. Age uses 5 for
	 * unrestricted and otherwise indexes age_array. Range fields are strings, empty when unset.
	 */
	Screen screen;

	private RelativeLayout shenfenLayout;

	private RelativeLayout ageLayout;

	private RelativeLayout sexLayout;

	TextView shenfenText;

	TextView ageText;

	TextView sexText;

	private TextView timeEndText;

	private TextView timeStartText;

	private EditText numStartInput;

	private EditText numEndInput;

	private EditText moneyStartInput;

	private EditText moneyEndInput;

	private Button resetButton;

	private InputMethodManager inputMethodManager;

	@SuppressLint("NewApi")
	private DatePickerDialog createDatePickerDialog(TextView text) {
		DatePickerDialog.OnDateSetListener listener;
		// An empty field opens on today with ScreenDateSetListener. A filled field opens on its
		// own date with ScreenDateChangeListener.
		if (text.getText().toString().trim().length() == 0) {
			listener = new ScreenDateSetListener(this, text);
			return new DatePickerDialog(context, R.style.myDialogTheme,
					listener, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
		}
		String timeString = text.getText().toString().trim();
		// The text is split on "-" into year, month and day. The month is lowered by 1 because
		// DatePickerDialog counts months from 0, so a text month of 5 opens as index 4. Text not
		// in this form makes parseInt or the array access throw.
		String[] tims = timeString.split("-");
		listener = new ScreenDateChangeListener(this, text);
		return new DatePickerDialog(context, R.style.myDialogTheme, listener,
				Integer.parseInt(tims[0]), Integer.parseInt(tims[1]) - 1,
				Integer.parseInt(tims[2]));

	}

	/**
	 * Show Option Dialog with content from "content"
	 * type: 1-顾客身份 2-消费年龄 3-顾客性别
	 * */
	private void showOptionPicker(String[] content, int type, int position) {
		pickerDialog = new AlertDialog.Builder(this).create();
		pickerDialog.show();
		Window window = pickerDialog.getWindow();
		android.view.WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);

		window.setContentView(R.layout.picker);
		window.setWindowAnimations(R.style.PickerAnimation);

		NumberPicker picker;
		picker = (NumberPicker) window.findViewById(R.id.np);
		// Picker values are indexes 0 to length - 1, shown as the content strings. position must
		// fall in that range, so a three-entry array allows only 0, 1 or 2.
		picker.setMaxValue(content.length - 1);
		picker.setMinValue(0);
		picker.setValue(position);
		picker.setDisplayedValues(content);
		picker.setOnValueChangedListener(new ScreenPickerChangeLogger(this));

		// Set action for confirm and cancel button
		TextView confirmButton = (TextView) window.findViewById(R.id.btn_right);
		TextView cancelButton = (TextView) window.findViewById(R.id.btn_left);
		confirmButton.setOnClickListener(new ScreenPickerConfirmListener(this,
				picker, content, type));

		cancelButton.setOnClickListener(new ScreenPopupCancelListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.screen);
		ActionBarHolder actionBar = new ActionBarHolder(
				findViewById(R.id.action_bar));
		actionBar.applyButtonState("顾客列表", R.drawable.back_pink,
				R.drawable.manager_title_bar_btn_bg, "顾客筛选");
		// Only the right button, handled in onClick, sets a result in this class.
		actionBar.leftButton.setOnClickListener(backListener);
		actionBar.rightButton.setOnClickListener(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected final void initVariables() {
		this.shenfenLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_one);
		this.ageLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_two);
		this.sexLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_three);
		this.shenfenText = (TextView) findViewById(R.id.screen_shenfen_text);
		this.ageText = (TextView) findViewById(R.id.screen_age_text);
		this.sexText = (TextView) findViewById(R.id.screen_sex_text);
		// consumeTime,consumeNum,consumeMoney
		this.timeEndText = (TextView) findViewById(R.id.screen_end_time_text);
		this.timeStartText = (TextView) findViewById(R.id.screen_start_time_text);
		this.moneyEndInput = (EditText) findViewById(R.id.screen_money_end_input);
		this.moneyStartInput = (EditText) findViewById(R.id.screen_money_start_input);
		this.numEndInput = (EditText) findViewById(R.id.screen_num_end_input);
		this.numStartInput = (EditText) findViewById(R.id.screen_num_start_input);
		this.resetButton = (Button) findViewById(R.id.screen_reset_button);

	}

	@Override
	public final void initViews() {
		this.shenfenLayout.setOnClickListener(this);
		this.ageLayout.setOnClickListener(this);
		this.sexLayout.setOnClickListener(this);
		this.timeStartText.setOnClickListener(this);
		this.timeEndText.setOnClickListener(this);
		this.resetButton.setOnClickListener(this);

	}

	@Override
	protected final void initListeners() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		context = this;
		screen = new Screen();
		calendar = Calendar.getInstance();
		// This replaces the Screen made above. With no "screen" extra, screen is null, no text is
		// filled and the focus listeners are not attached.
		screen = (Screen) getIntent().getSerializableExtra("screen");
		if (screen != null) {
			if (screen.getSex() == -1)
				sexText.setText("不限");
			else if (screen.getSex() == 0)
				sexText.setText("女");
			else if (screen.getSex() == 1)
				sexText.setText("男");

			if (screen.getShenfen() == -1)
				shenfenText.setText("不限");
			else if (screen.getShenfen() == 0)
				shenfenText.setText("散客");
			else if (screen.getShenfen() == 1) {
				shenfenText.setText("会员");
				shenfenText.setTextColor(getResources().getColor(
						R.color.app_title_color));
			}
			String[] ages = getResources().getStringArray(R.array.age_array);
			// 5 shows the unrestricted text. Any other value indexes age_array directly, so 2
			// shows ages[2].
			if (screen.getAge() == 5)
				ageText.setText("不限");
			else
				ageText.setText(ages[screen.getAge()]);
			timeEndText.setText(screen.getTimeEnd());
			timeStartText.setText(screen.getTimeStart());
			moneyEndInput.setText(screen.getMoneyEnd());
			moneyStartInput.setText(screen.getMoneyStart());
			numEndInput.setText(screen.getNumEnd());
			numStartInput.setText(screen.getNumStart());
			moneyEndInput.setOnFocusChangeListener(new ScreenDialogFocusListener(this));
			moneyStartInput.setOnFocusChangeListener(new ScreenPopupFocusListener(this));
			numEndInput.setOnFocusChangeListener(new ScreenFocusDismissListener(this));
			numStartInput.setOnFocusChangeListener(new ScreenFocusCancelListener(this));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayout_one:
			// shenfen
			String[] shenfenArray = getResources().getStringArray(
					R.array.shenfen_array);
			 // The keyboard is hidden only when the input method is active and some view has
			 // focus, since the window token comes from that view.
			 if (inputMethodManager.isActive() && getCurrentFocus() != null) {
	                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	            }
			// Unrestricted identity (-1) has no index, so the picker opens on the last entry of
			// shenfen_array. Sex below works the same way with sex_array.
			if (screen.getShenfen() >= 0)
				this.showOptionPicker(shenfenArray, 1, screen.getShenfen());
			else
				this.showOptionPicker(shenfenArray, 1,
						shenfenArray.length - 1);

			break;
		case R.id.RelativeLayout_two:
			// age
			String[] ageArray = getResources().getStringArray(R.array.age_array);
			 if (inputMethodManager.isActive() && getCurrentFocus() != null) {
	                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	            }
			// Age is passed straight in as the start position, so the stored age, including 5,
			// must be a valid index into age_array.
			this.showOptionPicker(ageArray, 2, screen.getAge());

			break;
		case R.id.RelativeLayout_three:
			// sex
			String[] sexArray = getResources().getStringArray(R.array.sex_array);
			if (inputMethodManager.isActive() && getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
			if (screen.getSex() >= 0)
				this.showOptionPicker(sexArray, 3, screen.getSex());
			else
				this.showOptionPicker(sexArray, 3, sexArray.length - 1);

			break;
		case R.id.screen_start_time_text:

			// Tool.stringtoLong turns the other field's text into the milliseconds that setMaxDate
			// takes. With the end dialog's min, this keeps start on or before end.
			DatePickerDialog startDialog = createDatePickerDialog(timeStartText);

			// 当有结束时间时，最大值设为结束时间值
			if (timeEndText.getText() != null
					&& timeEndText.getText().toString().length() > 0)
				startDialog.getDatePicker().setMaxDate(
						Tool.stringtoLong(timeEndText.getText().toString()));

            if (inputMethodManager.isActive() && getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
			startDialog.show();

			break;
		case R.id.screen_end_time_text:

			DatePickerDialog endDialog = createDatePickerDialog(timeEndText);

			// 当有开始时间时，lower 时间设为开始时间值
			if (timeStartText.getText() != null
					&& timeStartText.getText().toString().length() > 0)
				endDialog.getDatePicker().setMinDate(
						Tool.stringtoLong(timeStartText.getText().toString()));

			// 结束时间最大值为当前时间
			endDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            if (inputMethodManager.isActive() && getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
			endDialog.show();

			break;
		case R.id.screen_reset_button:
			// Reset writes the unrestricted values that initListeners decodes: -1, -1, 5 and empty
			// ranges. It clears the texts to match and resets the member colour. Nothing is
			// returned until the right button is pressed.
			screen.setSex(-1);
			screen.setShenfen(-1);
			screen.setAge(5);
			screen.setMoneyEnd("");
			screen.setMoneyStart("");
			screen.setNumEnd("");
			screen.setNumStart("");
			screen.setTimeEnd("");
			screen.setTimeStart("");
			shenfenText.setText("不限");
			ageText.setText("不限");
			sexText.setText("不限");
			timeEndText.setText("");
			timeStartText.setText("");
			moneyEndInput.setText("");
			moneyStartInput.setText("");
			numEndInput.setText("");
			numStartInput.setText("");
			shenfenText.setTextColor(getResources().getColor(
					R.color.screen_text_hint_color));
			break;
		case R.id.btn_right:
			if (inputMethodManager.isActive() && getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// 对于部分数据类型做判断，符合条件才写入screen
			if (this.timeStartText.getText() != null
					&& this.timeStartText.getText().toString().length() > 0) {
				// Date fields are always written: their text, or "" once cleared.
				screen.setTimeStart(this.timeStartText.getText().toString());
			} else
				screen.setTimeStart("");
			if (timeEndText.getText() != null
					&& timeEndText.getText().toString().length() > 0) {
				screen.setTimeEnd(timeEndText.getText().toString());
			} else
				screen.setTimeEnd("");
			// Count and money are written only when not blank. A field the user emptied keeps the
			// Screen's earlier value, so a count start of "3" that was cleared still goes back as
			// "3".
			if (this.numStartInput.getText().toString().trim().length() > 0) {
				screen.setNumStart(this.numStartInput.getText().toString());
			}
			if (this.numEndInput.getText().toString().trim().length() > 0) {
				screen.setNumEnd(this.numEndInput.getText().toString());
			}
			/* numStart numEnd 开始数字有可能大于结束数字 */
			if (this.numStartInput.getText().toString().trim().length() > 0
					& this.numEndInput.getText().toString().trim().length() > 0)
				if (Integer.parseInt(this.numEndInput.getText().toString()
						.trim()) < Integer.parseInt(this.numStartInput
						.getText().toString().trim())) {
					// Breaking here keeps the screen open, with the values copied so far left in
					// screen. For start 10 and end 5, the test 5 < 10 lands here.
					showToast("消费次数最大值不能小于最小值！");
					break;
				}
			if (this.moneyStartInput.getText().toString().trim().length() > 0) {
				screen.setMoneyStart(this.moneyStartInput.getText().toString());
			}
			if (this.moneyEndInput.getText().toString().trim().length() > 0) {
				screen.setMoneyEnd(this.moneyEndInput.getText().toString());
			}
			/* moneyStart moneyEnd 开始金额有可能大于结束金额 */
			if (this.moneyStartInput.getText().toString().trim().length() > 0
					& this.moneyEndInput.getText().toString().trim().length() > 0)
				if (Integer.parseInt(this.moneyEndInput.getText().toString()
						.trim()) < Integer.parseInt(this.moneyStartInput
						.getText().toString().trim())) {
					// Money is also parsed with Integer.parseInt, so a decimal value, or one
					// outside int range, throws.
					showToast("消费金额最大值不能小于最小值！");
					break;
				}

			// The Screen arrived as a Serializable extra but goes back as a JSON string, so the
			// caller has to parse it.
			Intent intent = new Intent();
			intent.putExtra("screen", JSON.toJSONString(screen));
			setResult(1, intent);
			finish();
			break;
		default:
			break;
		}

	}
	
}
