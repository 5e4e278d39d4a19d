/*
 * Shows the detail screen opened from the third summary row. It has a totals list with fixed icons
 * and colours, and a breakdown list bound through KCKYeJiListAdapter. Unlike YejiActivity, it
 * posts to a fixed endpoint and reads only the name, start, end and total extras.
 * YejiKCKActivityResponseHandler writes the parsed results back into the package-visible fields
 * below.
 */
package com.drameto.mobile.ui.yeji.activity;

import android.os.Bundle;
import android.view.View;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.yeji.adapter.KCKYeJiListAdapter;
import com.drameto.mobile.ui.yeji.adapter.YeJiListAdapter;
import com.drameto.mobile.ui.yeji.unit.KCKYeJi;
import com.drameto.mobile.ui.yeji.unit.YeJi;
import com.drameto.mobile.views.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class YejiKCKActivity extends BaseActivity {
	/**
	 * YeJiListAdapter reads icons and colors by row position, so these two-entry arrays limit the
	 * totals list to two rows.
	 */
	int[] icons = new int[] { R.drawable.icon_percent, R.drawable.icon_yeji_mc_63_open };
	int[] colors = new int[] { R.color.yeji_m_bg_1, R.color.yeji_m_bg_6 };

	NoScrollListView itemListView, otherListView;
	YeJiListAdapter itemAdapter;
	KCKYeJiListAdapter kckAdapter;
	List<YeJi> items;
	List<KCKYeJi> kckItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_yeji);
	}

	@Override
	protected final void initVariables() {
		ActionBarHolder actionBarHolder = new ActionBarHolder(this.findViewById(R.id.layout_actionbar));
		actionBarHolder.applyButtonState("我的业绩", R.drawable.back_selector, null, getIntent().getStringExtra("name"));
		actionBarHolder.leftButton.setOnClickListener(backListener);
		// Both list views must be assigned here, because the response handler sets adapters on
		// them directly.
		itemListView = (NoScrollListView) findViewById(R.id.yeji_listview);
		otherListView = (NoScrollListView) findViewById(R.id.yeji_other_listview);
	}

	@Override
	public final void initViews() {
	}

	@Override
	protected final void initListeners() {
		// Start as empty lists so the fields are non-null until the reply replaces them.
		items = new ArrayList<YeJi>();
		kckItems = new ArrayList<KCKYeJi>();
		showLoadingData();
		RequestParams params = new RequestParams();
		params.put("startDate", getIntent().getStringExtra("start"));
		params.put("endDate", getIntent().getStringExtra("end"));
		// The start and end extras already use dash form, as produced by YeJiSummaryAdapter.
		AppHelper.postRequest("/dynamic/yejitongji/kaichongka", params, new YejiKCKActivityResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
