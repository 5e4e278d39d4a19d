/*
 * Builds a screen from activity_kerenshu with an action bar titled 客数, whose back button uses the
 * inherited backListener and whose submit button opens KeShuDetailsActivity through
 * KeRenShuClickListener.
 */
package com.drameto.mobile.ui.kerenshu.activity;

import android.os.Bundle;
import android.view.View;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;

public class KeRenShuActivity extends BaseActivity{
	@Override
	protected final void initVariables(){
		findViewById(R.id.iv_yeji);
		findViewById(R.id.tv_ke_single_price);
		findViewById(R.id.rl_money);
		findViewById(R.id.tv_all_keshu_value);
		findViewById(R.id.tv_xiangmu_value);
		findViewById(R.id.rl_all_yeji);
		findViewById(R.id.bodyRl);
		findViewById(R.id.tv_xiangmu_price);
		findViewById(R.id.tv_start_time);
		findViewById(R.id.tv_end_time);
	}

	/**
	 * The remaining lifecycle hooks and onClick are left empty; all setup happens in onCreate.
	 */
	@Override
	public final void initViews() {
	}

	@Override
	protected final void initListeners() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initVariables runs, since findViewById returns null for
		// views not yet in the content tree.
		setContentLayout(R.layout.activity_kerenshu);
		ActionBarHolder actionbarHolder = new ActionBarHolder(findViewById(R.id.actionbar));
		actionbarHolder.applyIconsAndText(Integer.valueOf(R.drawable.back_select), Integer.valueOf(R.drawable.submit_select), "客数");
		actionbarHolder.leftButton.setOnClickListener(backListener);
		actionbarHolder.rightButton.setOnClickListener(new KeRenShuClickListener(this));
		initVariables();
	}
}
