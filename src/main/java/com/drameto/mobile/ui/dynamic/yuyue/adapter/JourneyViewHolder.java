package com.drameto.mobile.ui.dynamic.yuyue.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.mobile.views.roundimageview.RoundedImageView;

/**
 * 行程提醒列表项目视图持有者
 */
final class JourneyViewHolder
{

	// #region Properties

	/**
	 * JourneyListAdapter.getView fills these fields once per inflated row, and they are reused
	 * for every later bind of that row. The constructor stores nothing.
	 */
	public RelativeLayout	itemLayout;
	public LinearLayout		contentLayout;
	public LinearLayout		memoLayout;
	public LinearLayout		showLayout;
	public LinearLayout		callLayout;
	public LinearLayout		editLayout;

	public RoundedImageView	avatar;
	public ImageView		expiredIcon;

	public TextView			contentText;
	public TextView			titleText;
	public TextView			startDateText;
	public TextView			startTimeText;
	public TextView			actionText;
	public TextView			reminderText;
	public TextView			typeText;
	public TextView			nameText;
	public TextView			detailText;

	// #endregion Properties

	JourneyViewHolder(JourneyListAdapter adapter)
	{
	}

}
