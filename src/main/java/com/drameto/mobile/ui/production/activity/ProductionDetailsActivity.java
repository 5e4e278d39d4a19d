/*
 * Screen that lists production rows: onCreate shows the production_details_reviews layout and
 * wires the action bar's back button. It then builds a ProductionAdapter over seven bare Object
 * items and attaches it to the list view. The other BaseActivity hooks are empty.
 */
package com.drameto.mobile.ui.production.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.production.ProductionAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductionDetailsActivity extends BaseActivity {

	private ProductionAdapter adapter;
	private ListView listView;

	@Override
	protected final void initVariables() {
		// Only the list view is kept; the other views are looked up but unused.
		findViewById(R.id.rl_percent_parent);
		findViewById(R.id.tv_h_line);
		findViewById(R.id.tv_huli);
		findViewById(R.id.rl_chart);
		findViewById(R.id.tv_xihu);
		findViewById(R.id.ll_2);
		findViewById(R.id.bodyRl);
		listView = (ListView) findViewById(R.id.lv_production_details);
		findViewById(R.id.tv_liliao);
		findViewById(R.id.ll_1);
		findViewById(R.id.tv_qita);
		findViewById(R.id.tv_zaoxing);
		findViewById(R.id.tv_else);
		findViewById(R.id.tv_jine);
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
		setContentLayout(R.layout.production_details_reviews);

		ActionBarHolder actionBarHolder = new ActionBarHolder(
				findViewById(R.id.actionBar));
		// Passing null for the right icon leaves only the back icon and the title text.
		actionBarHolder.applyIconsAndText(R.drawable.ic_action_back, null, "产品");
		actionBarHolder.leftButton.setOnClickListener(backListener);

		// Each Object becomes one row, so seven entries give seven rows; ProductionAdapter uses
		// only their count and positions.
		List<Object> productions = new ArrayList<Object>();
		productions.add(new Object());
		productions.add(new Object());
		productions.add(new Object());
		productions.add(new Object());
		productions.add(new Object());
		productions.add(new Object());
		productions.add(new Object());

		adapter = new ProductionAdapter(this, productions);

		// listView is assigned only in initVariables, so that hook must have run before this point
		// or setAdapter throws NullPointerException.
		listView.setAdapter(adapter);
	}
}
