/*
 * Handles clicks on journey rows by the mode fixed at construction: 1 asks the adapter's callback
 * to delete the row, 2 opens a details dialog, and 3 opens the dialer with the journey's phone
 * number. It works through JourneyListAdapter's package-visible fields. In mode 2 it stores the
 * dialog in the adapter and hands the dialog's action view to JourneyItemClickListener, which
 * later dismisses that dialog.
 */
package com.drameto.mobile.ui.dynamic.yuyue.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.bean.JourneyBean;
import com.drameto.mobile.ui.dynamic.yuyue.activity.JourneyItemViewHolder;
import com.drameto.mobile.utils.DialogUtil;

/**
 * 列表项目单击处理
 */
final class ActionClickListener implements View.OnClickListener
{

	// #region Properties

	private JourneyListAdapter adapter;

	private JourneyBean journey;
	private int position;

	private int mode;

	// #endregion Properties

	// #region Ctor

	/**
	 * 点击
	 */
	public ActionClickListener(JourneyListAdapter adapter, int position, int mode)
	{
		this.adapter = adapter;
		this.position = position;
		this.mode = mode;

	}

	/**
	 * 点击查看、详细信息
	 */
	public ActionClickListener(JourneyListAdapter adapter, JourneyBean journey, int mode)
	{
		this.adapter = adapter;
		this.journey = journey;
		this.mode = mode;
		// indexOf matches with equals and gives the first match, or -1 when the journey is not in
		// the list.
		this.position = adapter.journeys.indexOf(journey);
	}

	// #endregion Ctor

	// #region Overrided Methods

	@Override
	public final void onClick(View view)
	{

		if (mode == 1)
		{
			adapter.callback.deleteAt(position);

		}


		// 显示行程详情对话框
		if(mode == 2){
			final JourneyBean temp = adapter.journeys.get(position);
			JourneyItemViewHolder holder = new JourneyItemViewHolder(adapter.context);
			adapter.dialog = new DialogUtil(adapter.context, holder.itemView);

			adapter.dialog.show();

			holder.titleView.setText(temp.getTitle());
			holder.subtitleView.setText(temp.getContent());

			holder.timeView.setText(AppHelper.formatDotDate(Long.parseLong(temp.getStarttime())));

			holder.startTimeText.setText(AppHelper.formatTime(Long.parseLong(temp.getStarttime())));

			// One is added to the parsed end time before formatting, and when the result is 00:00
			// the text is replaced with 24:00.
			String time = AppHelper.formatTime(Long.parseLong(temp.getEndtime())+1) ;

			holder.endTimeText.setText(time);

			if(time.equals("00:00")){
				holder.endTimeText.setText("24:00");
			}

			holder.actionView.setOnClickListener(new JourneyItemClickListener(adapter, position));
		}


		if(mode == 3){
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+journey.getMtel()));
			// ACTION_DIAL only fills the number in the dialer, and NEW_TASK lets startActivity
			// work when the adapter's context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adapter.context.startActivity(intent);
		}


	}


}
