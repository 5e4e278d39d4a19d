/*
 * Closes the activity's shared dialog, then asks the activity to cancel the journey bean that was
 * captured when this listener was built.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.view.View;

import com.drameto.mobile.bean.JourneyBean;

final class CancelJourneyClickListener implements View.OnClickListener {
	private JourneyListActivity activity;
	private final JourneyBean bean;

	CancelJourneyClickListener(JourneyListActivity activity, JourneyBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public final void onClick(View v) {
		activity.dialog.cancel();
		activity.cancelJourney(bean);
	}
}
