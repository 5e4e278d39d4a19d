/*
 * Edits a customer's WeChat account on the same layout as the phone screen. The field starts with
 * the "weixin" extra, with the cursor at its end. The right button rejects blank input with a
 * toast. Otherwise it returns the text under "weixin" with result code 0 and closes.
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

public class WeiXinActivity extends BaseActivity {
	private EditText weixinInput;
	private TextView hintText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.phone);
		ActionBarHolder actionBar = new ActionBarHolder(
				findViewById(R.id.action_bar));
		actionBar.applyIconsAndText(R.drawable.back_pink,
				R.drawable.manager_title_bar_btn_bg, "微信号");
		actionBar.rightButton.setOnClickListener(this);
		actionBar.leftButton.setOnClickListener(backListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected final void initVariables() {
		weixinInput = (EditText) findViewById(R.id.edittext_phone);
		hintText = (TextView) findViewById(R.id.title_description);
		hintText.setText("请输入顾客微信号");
		weixinInput.setText(getIntent().getStringExtra("weixin"));
		// The extra's length sets the cursor, so this line needs the "weixin" extra to be present.
		weixinInput.setSelection(getIntent().getStringExtra("weixin").length());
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
			String weixin = weixinInput.getText().toString();
			if (AppHelper.isBlank(weixin))
				AppHelper.showToast("请输入微信账号");
			else {
				Intent intent = new Intent();
				intent.putExtra("weixin", weixin);
				// Result code 0 has the same value as Activity.RESULT_CANCELED, which matters to a
				// caller that checks the code.
				setResult(0, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

}
