/*
 * Screen showing the production_details layout under an action bar. The back button uses the
 * shared backListener, and the right button opens ProductionDetailsActivity through
 * ProductionDetailsOpenListener. The BaseActivity hooks are empty, so all setup happens in
 * onCreate.
 */
package com.drameto.mobile.ui.production.activity;

import android.os.Bundle;
import android.view.View;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;

public class ProductionActivity extends BaseActivity {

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
	public void onClick(final View v) {
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.production_details);

		ActionBarHolder actionBarHolder = new ActionBarHolder(
				findViewById(R.id.actionBar));
		// Back icon on the left, mark icon on the right, plus the title text.
		actionBarHolder.applyIconsAndText(R.drawable.ic_action_back,
				R.drawable.ic_action_mark, "产品");

		actionBarHolder.leftButton.setOnClickListener(backListener);
		actionBarHolder.rightButton
				.setOnClickListener(new ProductionDetailsOpenListener(this));
	}
}
