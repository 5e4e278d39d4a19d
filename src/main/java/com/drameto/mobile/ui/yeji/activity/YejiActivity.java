/*
 * Shows the detail screen for one summary category, with an upper totals list and a lower
 * breakdown list. The endpoint, date range, icon set and title all arrive as intent extras from
 * YeJiSummaryClickListener. One POST is sent, and YejiActivityResponseHandler fills both lists by
 * writing straight into this class's package-visible fields. So the list views, colors, icons and
 * title must already be assigned when the reply is handled.
 */
package com.drameto.mobile.ui.yeji.activity;

import android.os.Bundle;
import android.view.View;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.yeji.adapter.YeJiDetailAdapter;
import com.drameto.mobile.ui.yeji.adapter.YeJiListAdapter;
import com.drameto.mobile.ui.yeji.unit.YeJi;
import com.drameto.mobile.views.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class YejiActivity extends BaseActivity {
	NoScrollListView itemListView, otherListView;
	YeJiListAdapter itemAdapter;
	YeJiDetailAdapter otherAdapter;
	List<YeJi> items, otherItems;
	String title;
	/**
	 * Filled from the "icon" extra in initListeners. YeJiListAdapter reads it by row position, so
	 * it needs at least as many entries as the upper list has rows.
	 */
	int[] icons = null;
	/**
	 * Row background colours, also read by row position in YeJiListAdapter. With five entries, the
	 * upper list can show at most five rows.
	 */
	int[] colors = new int[] { R.color.yeji_m_bg_1, R.color.yeji_m_bg_2, R.color.yeji_m_bg_4, R.color.yeji_m_bg_3,
			R.color.yeji_m_bg_5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_yeji);
	}

	@Override
	protected final void initVariables() {
		// Kept in a field because the response handler compares it with "顾客" to choose how
		// breakdown percentages are computed.
		title = getIntent().getStringExtra("name");
		ActionBarHolder actionBarHolder = new ActionBarHolder(this.findViewById(R.id.layout_actionbar));
		actionBarHolder.applyButtonState("我的业绩", R.drawable.back_selector, null, title);
		actionBarHolder.leftButton.setOnClickListener(backListener);
		itemListView = (NoScrollListView) findViewById(R.id.yeji_listview);
		otherListView = (NoScrollListView) findViewById(R.id.yeji_other_listview);
	}

	@Override
	public final void initViews() {
	}

	@Override
	protected final void initListeners() {
		// Read here rather than in initVariables, but it must be set before the reply is bound,
		// since the adapter is built from this array.
		icons = getIntent().getIntArrayExtra("icon");
		items = new ArrayList<YeJi>();
		otherItems = new ArrayList<YeJi>();
		showLoadingData();
		RequestParams params = new RequestParams();
		// Dates are passed on unchanged. YeJiSummaryAdapter already turned the summary screen's
		// dotted dates into dash form.
		params.put("startDate", getIntent().getStringExtra("start"));
		params.put("endDate", getIntent().getStringExtra("end"));
		// The endpoint path comes from the intent, so this one activity serves the project,
		// package, sale-item and customer rows of the summary.
		AppHelper.postRequest(getIntent().getStringExtra("url"), params, new YejiActivityResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
