/*
 * Shows the detail screen built by KeRenShuLayout, using its inflated rootView as content and a
 * back-only action bar titled 客数.
 */
package com.drameto.mobile.ui.kerenshu.activity;

import android.os.Bundle;
import android.view.View;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.kerenshu.layout.KeRenShuLayout;

public class KeShuDetailsActivity extends BaseActivity {
	private KeRenShuLayout layout;

	@Override
	protected final void initVariables() {
	}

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
		// KeRenShuLayout inflates its view tree in its constructor, so rootView is ready for
		// setContentLayout on the next line.
		this.layout = new KeRenShuLayout(this);
		setContentLayout(this.layout.rootView);
		ActionBarHolder actionBarHolder = new ActionBarHolder(
				findViewById(R.id.actionbar));
		actionBarHolder.applyIconsAndText(
				Integer.valueOf(R.drawable.back_select), null, "客数");
		actionBarHolder.leftButton.setOnClickListener(this.backListener);
	}
}
