/*
 * Screen that lists the user's appointments. initListeners posts to /dynamic/yuyue/index with a
 * YuYueListLoadHandler. showAppointments builds the AppointmentListAdapter when data first arrives
 * and later only swaps its list. removeAppointment drops one item and lowers the stored yuyueNum
 * counter. The tv_action_right button opens JourneyListActivity.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.YuYueBean;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.dynamic.yuyue.adapter.AppointmentListAdapter;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SharePrefUtil;

import java.util.List;

/**
 * 预约列表
 */
public class YuYueListActivity extends BaseActivity {

	ListView listView;
	
	LinearLayout emptyView;

	List<YuYueBean> yuYues;

	AppointmentListAdapter appointmentListAdapter;

	/**
	 * Handed to the adapter built in showAppointments.
	 */
	YuYueActionDispatcher remindActionHandler = new YuYueActionDispatcher(this);

	/**
	 * status goes out as a string with the id. YuYueReplyHandler gets the same status and
	 * item to act on the reply.
	 */
	void dealAppointment(int status, YuYueBean yuYue) {
		showLoadingData();
		RequestParams params = new RequestParams();
		// Both values are sent as strings, for example status 2 and id 15 go out as "2" and "15".
		params.put("status", String.valueOf(status));
		params.put("id", String.valueOf(yuYue.getId()));
		AppHelper.postRequest("/dynamic/yuyue/dealAppointment", params,
				new YuYueReplyHandler(this, status, yuYue));
	}

	/**
	 * YuYueRemoveHandler receives the item so the reply can be applied to it.
	 */
	void readAppointment(YuYueBean yuYue) {
		showLoadingData();
		RequestParams params = new RequestParams();
		params.put("id", yuYue.getId());
		AppHelper.postRequest("/dynamic/yuyue/readAppointment", params,
				new YuYueRemoveHandler(this, yuYue));
	}

	void removeAppointment(YuYueBean yuYue) {
		// The per-user yuyueNum counter drops by one but never below zero; the value is logged
		// before and after.
		int yuyueNum = SharePrefUtil.getInt(this, AppHelper.appendUserId("yuyueNum"), 0);
		LogUtil.i("yuyueNum==减前=" + yuyueNum);
		if(yuyueNum > 0)
			yuyueNum--;
		LogUtil.i("yuyueNum==减后=" + yuyueNum);
		SharePrefUtil.saveInt(this, AppHelper.appendUserId("yuyueNum"), yuyueNum);
		// Removal is by object through equals, so the bean has to match one held in yuYues. The
		// adapter then receives the shortened list.
		yuYues.remove(yuYue);
		appointmentListAdapter.setAppointments(yuYues);
		if(yuYues == null || yuYues.size() == 0)
			listView.setEmptyView(emptyView);
	}

	void showAppointments() {
		if(yuYues != null && yuYues.size() != 0) {
			listView.setEmptyView(null);
			// appointments with status 4 are moved to the top
			int size = yuYues.size();
			for(int i = 0; i < size; i++) {
				YuYueBean yuYue = yuYues.get(i);
				// Each match is taken out and reinserted at index 0, which only shifts the rows
				// before it, so every status 4 item is still reached. They end up in reverse
				// order: [A, B4, C4] becomes [C4, B4, A].
				if(yuYue.getStatus() == 4) {
					yuYues.remove(i);
					yuYues.add(0, yuYue);
				}
			}
			if(appointmentListAdapter == null) {
				appointmentListAdapter = new AppointmentListAdapter(this, yuYues, remindActionHandler);
				// A newly built adapter gets setEntryAnimationDone(false); later loads only
				// replace its list.
				appointmentListAdapter.setEntryAnimationDone(false);
				listView.setAdapter(appointmentListAdapter);
			} else {
				appointmentListAdapter.setAppointments(yuYues);
			}
		} else {
			listView.setEmptyView(emptyView);
		}
	}

	@Override
	public final void initVariables() {
		listView = (ListView) findViewById(R.id.listView);
		emptyView = (LinearLayout) findViewById(R.id.empty);
	}

	@Override
	public final void initViews() {
		listView.setOnScrollListener(new YuYueScrollListener(this));
		// The right action button is routed to onClick, which opens JourneyListActivity.
		findViewById(R.id.tv_action_right).setOnClickListener(this);
	}

	@Override
	public final void initListeners() {
		showLoadingData();
		
		showLoadingData();
		RequestParams params = new RequestParams();
		AppHelper.postRequest("/dynamic/yuyue/index", params, new YuYueListLoadHandler(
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
		setContentLayout(R.layout.activity_appointment);
		ActionBarHolder actionBar = new ActionBarHolder(
				findViewById(R.id.actionBar));
		actionBar.applyButtonState("工作", R.drawable.ic_action_back_blue, null,
				"预约");
		actionBar.leftButton.setOnClickListener(backListener);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
