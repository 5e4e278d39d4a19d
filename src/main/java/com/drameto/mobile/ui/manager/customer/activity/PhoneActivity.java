/*
 * Lets the user enter a customer's phone number. The field starts with the "phone" extra and takes
 * digits only. The right action-bar button rejects a blank value or one that fails Tool.phoneCheck
 * with a toast. Otherwise it returns the number under "phone" with result code 8 and closes. The
 * left button uses the backListener inherited from BaseActivity.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.Tool;

public class PhoneActivity extends BaseActivity {

	private EditText phoneInput = null;
	private TextView hintText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.phone);
		ActionBarHolder actionBar = new ActionBarHolder(
				findViewById(R.id.action_bar));
		actionBar.applyIconsAndText(R.drawable.back_pink,
				R.drawable.manager_title_bar_btn_bg, "手机号");
		actionBar.rightButton.setOnClickListener(this);
		actionBar.leftButton.setOnClickListener(backListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected final void initVariables() {
		phoneInput = (EditText) findViewById(R.id.edittext_phone);
		hintText = (TextView) findViewById(R.id.title_description);
		// A number-class input only limits the soft keyboard to digits. Length and format are
		// checked in onClick through Tool.phoneCheck.
		phoneInput.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
		hintText.setText("请输入顾客手机号");
		phoneInput.setText(getIntent().getStringExtra("phone"));
	}

	@Override
	public final void initViews() {
	}

	@Override
	protected final void initListeners() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			String phone = phoneInput.getText().toString();
			if (AppHelper.isBlank(phone))
				AppHelper.showToast("请输入手机号！");
			else if (!Tool.phoneCheck(phone))
				AppHelper.showToast("请输入正确的手机号！");
			else {
				Intent intent = new Intent();
				intent.putExtra("phone", phone);
				setResult(8, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

}
