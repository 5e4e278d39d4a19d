package com.drameto.mobile.ui.kerenshu.activity;

import android.os.Bundle;
import android.view.View;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;

public class KeRenShuActivity extends BaseActivity{
	@Override
	protected final void initVariables(){
		findViewById(2131165697);
		findViewById(2131165701);
		findViewById(2131165699);
		findViewById(2131165698);
		findViewById(2131165702);
		findViewById(2131165695);
		findViewById(2131165396);
		findViewById(2131165703);
		findViewById(2131165337);
		findViewById(2131165339);
	}

	@Override
	public final void initViews() {
	}

	@Override
	protected final void initListeners() {
	}

	@Override
	public void onClick(View paramView) {
	}

	/**
	 * setContentLayout must come before the actionbar lookup, or findViewById finds nothing to
	 * bind the buttons to.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_kerenshu);
		ActionBarHolder actionbarHolder = new ActionBarHolder(findViewById(R.id.actionbar));
		actionbarHolder.applyIconsAndText(Integer.valueOf(R.drawable.back_select), Integer.valueOf(R.drawable.submit_select), "客数");
		actionbarHolder.leftButton.setOnClickListener(backListener);
		// The right button opens KeShuDetailsActivity.
		actionbarHolder.rightButton.setOnClickListener(new KeRenShuClickListener(this));
		initVariables();
	}
}
