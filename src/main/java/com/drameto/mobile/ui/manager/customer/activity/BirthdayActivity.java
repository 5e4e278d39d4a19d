/*
 * Edits a customer's birthday as a day number and a month number, plus a choice of solar or lunar
 * calendar, then posts the whole customer record to the edit endpoint. initListeners reads the
 * customer JSON from the "cus" extra and fills both number texts and the calendar highlight. Taps
 * on the two number rows open a number-picker dialog at the bottom of the screen, and taps on the
 * calendar labels switch calendarType. The right action-bar button saves. On success onSaveResult
 * returns day, month and calendar with result code 7, the request code CustomerActivity opens this
 * screen with.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.data.DongTaiTable;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.manager.customer.unit.Customer;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.upload.UploadResult;

import net.simonvt.numberpicker.NumberPicker;

public class BirthdayActivity extends BaseActivity
{
	
	private TextView solarText,lunarText;
	
	AlertDialog pickerDialog;
	TextView dayText;
	TextView monthText;
	/**
	 * 1 means solar (公历) and 0 means lunar (农历), as CustomerActivity labels them. It stays 1 when
	 * no customer is passed.
	 */
	private int calendarType = 1;
	
	private Customer customer;
	private LinearLayout dayLayout;
	private LinearLayout monthLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_consumer_birthday);
		
		ActionBarHolder actionbar = new ActionBarHolder(findViewById(R.id.action_bar_view));
		actionbar.applyIconsAndText(R.drawable.ic_back_btn, R.drawable.ic_right_top, "生日");
		actionbar.rightButton.setOnClickListener(this);
		actionbar.leftButton.setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void initVariables()
	{
		solarText = (TextView)findViewById(R.id.solar);
		lunarText = (TextView)findViewById(R.id.lunar);
		dayLayout = (LinearLayout)findViewById(R.id.day_layout);
		monthLayout= (LinearLayout)findViewById(R.id.month_layout);
		dayText = (TextView)findViewById(R.id.day);
		monthText = (TextView)findViewById(R.id.month);
	}

	
	@Override
	public void initViews()
	{
		solarText.setOnClickListener(this);
		lunarText.setOnClickListener(this);
		dayLayout.setOnClickListener(this);
		monthLayout.setOnClickListener(this);
	}

	@Override
	protected void initListeners()
	{
		String jsonStr = getIntent().getStringExtra("cus");
		customer = JSON.parseObject(jsonStr, Customer.class);
		if(customer!=null && customer.getBirthday()!=null){
			String birthStr= customer.getBirthday();
			// Dashes become dots before the split, so "5-12" and "5.12" both give day "5" and
			// month "12". Any other part count, such as the three parts of "1990-5-12", falls back
			// to day 1 and month 1.
			String birthdays[] = birthStr.replaceAll("-", "\\.").split("\\.");
			if(birthdays.length==2){
				dayText.setText(birthdays[0]);
				monthText.setText(birthdays[1]);
			}else{
				dayText.setText("1");
				monthText.setText("1");
			}
		}else{
			dayText.setText("1");
			monthText.setText("1");
		}
		if(customer!=null){
			calendarType = customer.getCalendar();
		}
		// The chosen calendar is drawn in black and the other in gray_dd. The solar and lunar
		// cases in onClick repeat this colouring when the user switches.
		if(calendarType==0){
			solarText.setTextColor(getResources().getColor(R.color.gray_dd));
			lunarText.setTextColor(getResources().getColor(R.color.black));
		}else{
			solarText.setTextColor(getResources().getColor(R.color.black));
			lunarText.setTextColor(getResources().getColor(R.color.gray_dd));
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.btn_right:
				customer.setCalendar(calendarType);
				// The birthday is kept locally as day.month and sent with the dots turned into
				// dashes, so day 5 and month 12 goes out as "5-12".
				customer.setBirthday(dayText.getText().toString() + "." + monthText.getText().toString());
				showLoadingDialog("正在提交。。。");
				RequestParams params = new RequestParams();
				params.put("photo", customer.getPhoto());
				params.put("calendar", customer.getCalendar() + "");
				params.put("birthday", customer.getBirthday().replaceAll("\\.", "-"));
				params.put("hobby", customer.getHobby());
				params.put("profession", customer.getProfession());
				params.put("remark", customer.getRemark());
				params.put("customerid", customer.getCustomerid());
				LogUtil.i("login", "params############" + params);
				AppHelper.postRequest("/guanli/guke/edit", params, new BirthdayResponseHandler(this));
				break;
			case R.id.solar:
				calendarType=1;
				solarText.setTextColor(getResources().getColor(R.color.black));
				lunarText.setTextColor(getResources().getColor(R.color.gray_dd));
				break;
			case R.id.lunar:
				calendarType=0;
				solarText.setTextColor(getResources().getColor(R.color.gray_dd));
				lunarText.setTextColor(getResources().getColor(R.color.black));
				break;
			case R.id.day_layout:
				// parseInt needs the text to be a whole number, as initListeners sets it. The
				// first argument picks the picker's range in showPicker.
				showPicker(0,Integer.parseInt(dayText.getText().toString()));
				break;
			case R.id.month_layout:
				showPicker(1,Integer.parseInt(monthText.getText().toString()));
				break;
			default:
				break;
		}

	}

	protected final void onSaveResult(String content)
	{
		UploadResult result = JSON.parseObject(content, UploadResult.class);
		// State 0 means success. The DongTaiTable row named by AppConfig.deleteInfo.dtId is
		// removed and the shared isDelete flag is set before the result goes back. Any other state
		// shows the server message.
		if(result.getState() == 0)
		{
			DongTaiTable dongTaiTable = new DongTaiTable(this);
			dongTaiTable.deleteStyle(AppConfig.deleteInfo.dtId);
			dongTaiTable.close();
			AppConfig.deleteInfo.isDelete = true;
			showToast("修改成功");
			
			Intent intent = new Intent();
			intent.putExtra("birthday", dayText.getText().toString()+"."+monthText.getText().toString());
			intent.putExtra("calendar", calendarType);
			// CustomerActivity's request-7 branch reads this: "birthday" as day.month and
			// "calendar" as 0 or 1. A missing calendar extra counts as 1 there.
			setResult(7, intent);
			finish();
		} else {
			showToast(result.getMsg());
		}
	}
	
	
	private void showPicker(int type,int val) {
		pickerDialog = new AlertDialog.Builder(this).create();
		// show() runs before the window is set up, so the dialog has installed its own layout
		// first. setContentView then replaces that layout with the picker layout.
		pickerDialog.show();
		Window window = pickerDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Bottom gravity and full width make the dialog sit along the bottom edge of the screen.
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		window.setContentView(R.layout.number_picker_dialog);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		NumberPicker numberPicker = (NumberPicker) window
				.findViewById(R.id.number_picker);
		// The lower bound is always 1. Type 1 allows values up to 31, and any other type allows up
		// to 12.
		numberPicker.setMinValue(1);
		if(type==1){
			numberPicker.setMaxValue(31);
		}else{
			numberPicker.setMaxValue(12);
		}
		numberPicker.setValue(val);
		numberPicker.setOnValueChangedListener(new PickerValueListener(this));
		TextView confirmBtn = (TextView) window.findViewById(R.id.confirm_btn);
		TextView cancelBtn = (TextView) window.findViewById(R.id.cancel_btn);
		confirmBtn.setOnClickListener(new PickerConfirmListener(this, type,
				numberPicker));
		cancelBtn.setOnClickListener(new BirthdayCancelListener(this));
	}

}
