/*
 * A one-button screen whose finish button is wired to Flash3FinishClickListener in initListeners.
 * onClick and initViews are empty because nothing registers the activity itself as a listener and
 * there is nothing to prefill.
 */
package com.drameto.mobile.ui.login.flash;

import android.os.Bundle;
import android.view.View;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;

/**
 * 只有一个“完成”按钮的闪屏，点击后关闭本页。
 */
public class Flash3Activity extends BaseActivity {

	private View finishButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_flash3);
	}

	@Override
	protected final void initVariables() {
		finishButton = findViewById(R.id.btn_finish);
	}

	@Override
	public final void initViews() {
	}

	@Override
	protected final void initListeners() {
		finishButton.setOnClickListener(new Flash3FinishClickListener(this));
	}

	@Override
	public void onClick(View v) {
	}
}
