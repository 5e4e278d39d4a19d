/*
 * Lets the user pick a sex and returns it to the caller as a result. The incoming "sex" extra
 * presets the radio buttons: "1" means male and any other non-empty value means female, and sex is
 * rewritten to the Chinese label. The right title button then sends that label back as "value",
 * together with the name field's text as "name".
 */
package com.drameto.mobile.ui.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.login.FirstLoginActivity;

public class EditSexActivity extends BaseActivity {
	private EditText nameInput;
	private RadioGroup sexGroup;
	private RadioButton maleButton, femaleButton;
	String sex = "女";
	private String title;

	private Integer type = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.edit_sex);
		sex = (String) getIntent().getSerializableExtra("sex");
		title = (String) getIntent().getSerializableExtra("title");
		type = (Integer) getIntent().getSerializableExtra("type");

		ActionBarHolder titleBar = new ActionBarHolder(findViewById(R.id.title_bar));
		// The title bar starts with "详细资料" as its left text and is redrawn with the caller's title
		// only when one was passed.
		titleBar.applyButtonState("详细资料", R.drawable.ic_back, R.drawable.icon_ic_more_normal, "性别");
		if (AppHelper.isNotEmptyString(title)) {
			titleBar.applyButtonState(title, R.drawable.ic_back, R.drawable.icon_ic_more_normal, "性别");
		}

		titleBar.leftButton.setOnClickListener(backListener);
		titleBar.rightButton.setOnClickListener(this);

		// Example: extra "1" checks maleButton and stores "男"; extra "0" or "2" checks
		// femaleButton and stores "女". An absent or empty extra leaves the buttons as the layout
		// has them.
		if (AppHelper.isNotEmptyString(sex)) {
			if (sex.equals("1")) {
				maleButton.setChecked(true);
				femaleButton.setChecked(false);
				sex = "男";
			} else {
				maleButton.setChecked(false);
				femaleButton.setChecked(true);
				sex = "女";
			}
		}
	}

	@Override
	protected final void initVariables() {
		nameInput = (EditText) findViewById(R.id.name_input);
		sexGroup = (RadioGroup) findViewById(R.id.sex_group);
		maleButton = (RadioButton) findViewById(R.id.male_button);
		femaleButton = (RadioButton) findViewById(R.id.female_button);

	}

	@Override
	public final void initViews() {
		sexGroup.setOnCheckedChangeListener(new SexCheckedChangeListener(this));

	}

	@Override
	protected final void initListeners() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			String name = nameInput.getText().toString();

			Intent intent;
			if (type != null && type == 102) {// 102 时返回首次登录页
				intent = new Intent(EditSexActivity.this, FirstLoginActivity.class);
			} else {
				intent = new Intent(EditSexActivity.this, PersonalDetailsActivity.class);
			}
			intent.putExtra("name", name);
			intent.putExtra("value", sex);
			// setResult hands the intent to the activity that started this one for a result; the
			// class named in the intent does not change where it goes.
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}
}
