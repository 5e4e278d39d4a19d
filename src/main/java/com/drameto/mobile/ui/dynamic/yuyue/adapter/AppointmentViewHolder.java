/*
 * Holds the child views of one appointment row, so AppointmentListAdapter can look them up once at
 * inflation and rebind them through the view's tag when the row is recycled. The adapter fills its
 * fields directly, and the constructor takes the adapter but keeps nothing from it.
 */
package com.drameto.mobile.ui.dynamic.yuyue.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.mobile.views.roundimageview.RoundedImageView;

/**
 * 列表项目视图持有者
 */
final class AppointmentViewHolder
{

	// #region Properties

	public RelativeLayout itemLayout;
	/**
	 * itemLayout and contentLayout are the two views that receive the entry animations.
	 */
	public LinearLayout	 contentLayout;
	public TextView			customerName;

	public TextView			vipBadge;
	public RoundedImageView	avatar;

	public LinearLayout		doneLayout;
	public LinearLayout		pendingLayout;
	public LinearLayout		orderLayout;
	public LinearLayout		rejectLayout;
	public LinearLayout		changeLayout;

	public LinearLayout		detailLayout;
	public TextView			serviceName;
	public TextView			startTime;
	public TextView			dateText;
	public TextView			dateTime;
	public TextView			statusText;

	public TextView			finishedText;
	public TextView			waitingText;
	public TextView			callButton;
	public TextView			actionButton;
	public ImageView		statusIcon;

	// #endregion Properties

	AppointmentViewHolder(AppointmentListAdapter adapter)
	{
	}

}
