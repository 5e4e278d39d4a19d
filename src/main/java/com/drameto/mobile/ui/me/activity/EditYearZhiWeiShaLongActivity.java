/*
 * One text-entry screen is reused for several profile fields, chosen by the "type" extra. onCreate
 * fills the input with the incoming "value" and sets the prompt and title bar text for that type.
 * initViews attaches a length watcher and, for type 5, passes the input to ViewUtil.textChanged
 * with 30. The back and save actions belong to YearZhiWeiBackClickListener and
 * EditSaveClickListener, which both receive this activity.
 */
package com.drameto.mobile.ui.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.ViewUtil;

public class EditYearZhiWeiShaLongActivity extends BaseActivity {
	EditText inputEdit;
	private TextView titleView, tipView;
	Integer type = -1;
	private String title = "";
	private String value = "";

	TextView confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.edit_year_zhiweisalong_details);

		type = (Integer) getIntent().getSerializableExtra("type");
		value = (String) getIntent().getSerializableExtra("value");
		title = (String) getIntent().getSerializableExtra("title");
		System.out.println("type = " + type + "value = " + value);
		// A missing title becomes "" so that the equals check below can run on it.
		if (!AppHelper.isNotEmptyString(title)) {
			title = "";
		}
		inputEdit.setText(value);
		// save_button is hidden; saving goes through the right title button.
		confirmButton.setVisibility(View.GONE);
		ActionBarHolder titleBar = new ActionBarHolder(findViewById(R.id.title_bar));

		// Types 0 and 103 both edit the nickname, while 1 to 5 and 100 each set their own prompt
		// and title. Any other type leaves the prompt view untouched and the title bar unset.
		switch (type) {
		case 0:
		case 103:
			titleView.setText("请输入昵称");
			titleBar.applyIconsAndText(R.drawable.ic_back, R.drawable.icon_ic_more_normal, "昵称");
			// Only the exact title "填写资料" changes the left button text; other titles are ignored.
			if (title.equals("填写资料")) {
				titleBar.applyButtonState("填写资料", R.drawable.ic_back, R.drawable.icon_ic_more_normal, "昵称");
			}
			break;
		case 1:
			titleView.setText("请输入手机号");
			titleBar.applyIconsAndText(R.drawable.ic_back, R.drawable.icon_ic_more_normal, "手机号");
			break;
		case 2:
			titleView.setText("请输入沙龙名称");
			titleBar.applyIconsAndText(R.drawable.ic_back, R.drawable.icon_ic_more_normal, "沙龙");
			break;
		case 3:
			titleView.setText("请输入职位名称");
			titleBar.applyIconsAndText(R.drawable.ic_back, R.drawable.icon_ic_more_normal, "职位");
			break;
		case 4:
			titleView.setText("请输入工作年限");
			titleBar.applyIconsAndText(R.drawable.ic_back, R.drawable.icon_ic_more_normal, "工作年限");
			break;
		case 5:
			titleView.setText("请输入您的简介");
			titleBar.applyIconsAndText(R.drawable.ic_back, R.drawable.icon_ic_more_normal, "简介");
			break;
		case 100:
			titleView.setText("请输入备注名称");
			titleBar.applyIconsAndText(R.drawable.ic_back, R.drawable.icon_ic_more_normal, "备注名");
			break;
		}

		titleBar.leftButton.setOnClickListener(new YearZhiWeiBackClickListener(this));
		titleBar.rightButton.setOnClickListener(new EditSaveClickListener(this));
	}

	@Override
	public final void initVariables() {
		titleView = (TextView) findViewById(R.id.title);

		confirmButton = (TextView) findViewById(R.id.save_button);
		findViewById(R.id.clear_input_button);
		inputEdit = (EditText) findViewById(R.id.input);
		tipView = (TextView) findViewById(R.id.tip);
		tipView.setVisibility(View.GONE);
	}

	@Override
	public final void initViews() {
		if (type == 5) {// 简介
			ViewUtil.textChanged(inputEdit, 30);
		}
		inputEdit.addTextChangedListener(new InputLengthWatcher(this));
		confirmButton.setOnClickListener(new ClearInputClickListener(this));
	}

	@Override
	protected final void initListeners() {

	}

	@Override
	public void onClick(View v) {
	}
}
