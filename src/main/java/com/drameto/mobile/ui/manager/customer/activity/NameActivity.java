/*
 * Edits a customer's name and sex. Both come in as extras, with sex as the string 1 for male. The
 * right button returns the name and an int sex (1 for male, 0 otherwise) with result code 4.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;

/**
 * 姓名
 */
public class NameActivity extends BaseActivity {

	private EditText nameInput;
	private RadioGroup sexGroup;
	private int sex = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			String name = nameInput.getText().toString();
			// A blank name is refused with a toast and the screen stays open.
			if (AppHelper.isBlank(name)) {
				AppHelper.showToast("请输入姓名");
			} else {
				// Only the male button maps to 1; female or no choice gives 0.
				if (sexGroup.getCheckedRadioButtonId() == R.id.male) {
					sex = 1;
				} else {
					sex = 0;
				}
				Intent intent = new Intent();
				intent.putExtra("name", name);
				intent.putExtra("sex", sex);
				setResult(4, intent);
				finish();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.activity_show_name);
		ActionBarHolder actionBarHolder = new ActionBarHolder(
				findViewById(R.id.optionbar));
		actionBarHolder.applyIconsAndText(R.drawable.nav_button_fanhui,
				R.drawable.nav_button_next, "姓名");
		actionBarHolder.rightButton.setOnClickListener(this);
		actionBarHolder.leftButton.setOnClickListener(backListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected final void initVariables() {
		nameInput = (EditText) findViewById(R.id.nameInput);
		sexGroup = (RadioGroup) findViewById(R.id.sexGroup);
	}

	@Override
	public final void initViews() {

	}

	@Override
	protected final void initListeners() {
		String title = getIntent().getStringExtra("name");
		String sexS = getIntent().getStringExtra("sex");
		nameInput.setText(title);
		// Any value other than "1", including "0", selects female; the sex extra must be present
		// or equals fails.
		if (sexS.equals("1")) {
			sexGroup.check(R.id.male);
		} else {
			sexGroup.check(R.id.female);
		}

	}
}
