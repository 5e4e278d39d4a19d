package com.drameto.mobile.ui.dynamic.yuyue.adapter;

import android.view.View;

import com.drameto.mobile.bean.YuYueBean;

/**
 * 列表项目单击处理
 *
 */
final class AppointmentClickListener implements View.OnClickListener
{

	// #region Properties

	private AppointmentListAdapter adapter;

	/**
	 * 1 is change or order, 2 is the action button, 3 is the call button. The meaning belongs to
	 * YuYueActionDispatcher.
	 */
	private int kind;

	private	YuYueBean	appointment;

	// #endregion Properties

	// #region Ctor

	public AppointmentClickListener(AppointmentListAdapter adapter, int kind, YuYueBean appointment)
	{
		this.adapter = adapter;
		this.kind = kind;
		this.appointment = appointment;
	}

	// #endregion Ctor

	// #region Overrided Methods

	@Override
	public final void onClick(View view)
	{
		// Forwards the kind together with the appointment bound when the listener was created, not
		// a position.
		adapter.callback.handleAction(kind, appointment);

	}

	// #endregion Overrided Methods


}
