package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameto.mobile.R;

/**
 * Inflates one item_journey row with no parent and keeps its child views. An adapter can then fill
 * the title, message, time, status, edit row, action and start/end times without looking them up
 * again.
 */
public final class JourneyItemViewHolder {
	public JourneyItemViewHolder(Context context){
		itemView = LayoutInflater.from(context).inflate(R.layout.item_journey, null);
		titleView = (TextView) itemView.findViewById(R.id.tv_title);
		subtitleView = (TextView) itemView.findViewById(R.id.tv_message);
		timeView = (TextView) itemView.findViewById(R.id.tv_time);
		statusView = (TextView) itemView.findViewById(R.id.tv_status);
		buttonsLayout = (LinearLayout) itemView.findViewById(R.id.ll_edit);
		actionView = (TextView) itemView.findViewById(R.id.tv_action);
		startTimeText = (TextView) itemView.findViewById(R.id.tv_start_time);
		endTimeText = (TextView) itemView.findViewById(R.id.tv_end_time);
	}

    public View itemView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView timeView;
    public TextView statusView;
    public LinearLayout buttonsLayout;
    public TextView actionView;
    public TextView startTimeText;
    public TextView endTimeText;
}
