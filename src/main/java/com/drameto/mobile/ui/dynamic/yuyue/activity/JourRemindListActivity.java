/*
 * Screen that lists the user's journey reminders. initListeners posts to
 * /dynamic/xingcheng/getinfo, and RemindLoadResponseHandler fills journJourneyBeans and calls
 * showJourneys. showJourneys builds the JourneyListAdapter once and afterwards only swaps its
 * data. Row deletes travel from the adapter through RemindActionHandler to deleteJourney, whose
 * reply handler calls removeJourney on success. initVariables has to run before initViews and
 * showJourneys, because they use the listView and emptyView it looks up.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.JourneyBean;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.dynamic.yuyue.adapter.JourneyListAdapter;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.SharePrefUtil;

import java.util.List;

/**
 * 工作行程提醒列表
 */
public class JourRemindListActivity extends BaseActivity {

	ListView listView;
	
	LinearLayout emptyView;

	List<JourneyBean> journJourneyBeans;

	JourneyListAdapter mAdapter;

	/**
	 * Built together with the activity, so the adapter created in showJourneys can hand row
	 * positions back to deleteAt.
	 */
	RemindActionHandler remindActionHandler = new RemindActionHandler(this);

	/**
	 * The position travels with the request so the success handler can drop that row. The list
	 * stays unchanged until the server answers.
	 */
	void deleteJourney(JourneyBean journey, int position) {
		showLoadingData();
		RequestParams params = new RequestParams();
		params.put("id", journey.getId());
		AppHelper.postRequest("/dynamic/xingcheng/delDynamic", params,
				new RemindDeleteResponseHandler(this, journey, position));
	}

	/**
	 * Lowers the per-user counter stored under the xingchengNum key, clamped at zero (1 becomes 0,
	 * 0 stays 0), then removes the row at position and refreshes the adapter.
	 */
	void removeJourney(JourneyBean journey, int position) {
		int xingchengNum = SharePrefUtil.getInt(this, AppHelper.appendUserId("xingchengNum"), 0);
		if(xingchengNum > 0)
			xingchengNum--;
		SharePrefUtil.saveInt(this, AppHelper.appendUserId("xingchengNum"), xingchengNum);
		journJourneyBeans.remove(position);
		mAdapter.setJourneys(journJourneyBeans);
		if(journJourneyBeans == null || journJourneyBeans.size() == 0)
			listView.setEmptyView(emptyView);
		else
			listView.setEmptyView(null);
	}

	void showJourneys() {
		if(journJourneyBeans == null || journJourneyBeans.size() == 0) {
			listView.setEmptyView(emptyView);
		} else {
			listView.setEmptyView(null);
			if(mAdapter == null) {
				mAdapter = new JourneyListAdapter(this, journJourneyBeans, remindActionHandler);
				// A new adapter starts non-compact; RemindScrollListener switches it to compact
				// once the list scrolls past the first row.
				mAdapter.setCompact(false);
				listView.setAdapter(mAdapter);
			} else {
				mAdapter.setJourneys(journJourneyBeans);
			}
		}
	}

	@Override
	public final void initVariables() {
		listView = (ListView) findViewById(R.id.listView);
		emptyView = (LinearLayout) findViewById(R.id.empty);
	}

	@Override
	public final void initViews() {
		listView.setOnScrollListener(new RemindScrollListener(this));
		// The right action button is routed to onClick, which opens JourneyListActivity.
		findViewById(R.id.tv_action_right).setOnClickListener(this);
	}

	@Override
	public final void initListeners() {
		showLoadingData();
		
		showLoadingData();
		RequestParams params = new RequestParams();
		AppHelper.postRequest("/dynamic/xingcheng/getinfo", params, new RemindLoadResponseHandler(
				this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_action_right:
			openActivity(JourneyListActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_remind_journey_list);
		ActionBarHolder actionBar = new ActionBarHolder(
				findViewById(R.id.actionBar));
		actionBar.applyButtonState("工作", R.drawable.ic_action_back_blue, null,
				"行程列表");
		actionBar.leftButton.setOnClickListener(backListener);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
