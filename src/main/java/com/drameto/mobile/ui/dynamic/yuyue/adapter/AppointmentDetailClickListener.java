/*
 * Handles two kinds of click with one instance. A click on a list row builds and shows a detail
 * dialog for one appointment. A later click on that dialog's detailLayout dismisses it. onClick
 * tells the two apart by view id, and the dialog field carries the open dialog from the first call
 * to the second.
 */
package com.drameto.mobile.ui.dynamic.yuyue.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.bean.YuYueBean;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.utils.DialogUtil;
import com.drameto.mobile.views.roundimageview.RoundedImageView;

/**
 * 预约详情对话框：与行程表里预约的详情对话框相同（dialog_journey_detail），点击对话框内容关闭
 *
 */
final class AppointmentDetailClickListener implements View.OnClickListener
{

	// #region Properties

	private AppointmentListAdapter adapter;

	private YuYueBean appointment;

	/**
	 * Set when the dialog opens; a tap on its detailLayout comes back here and dismisses it.
	 */
	private DialogUtil dialog;

	// #endregion Properties

	AppointmentDetailClickListener(AppointmentListAdapter adapter, YuYueBean appointment)
	{
		this.adapter = adapter;
		this.appointment = appointment;
	}

	@Override
	public final void onClick(View view)
	{
		// This branch can only run after the branch below has assigned dialog, because
		// detailLayout gets this listener only after show.
		if (view.getId() == R.id.detailLayout)
		{
			dialog.dismiss();
			return;
		}

		View content = View.inflate(adapter.context, R.layout.dialog_journey_detail, null);
		LinearLayout detailLayout = (LinearLayout) content.findViewById(R.id.detailLayout);
		TextView vipLabel = (TextView) content.findViewById(R.id.vipLabel);
		RoundedImageView photoImage = (RoundedImageView) content.findViewById(R.id.photoImage);
		TextView timeLabel = (TextView) content.findViewById(R.id.timeLabel);
		TextView itemLabel = (TextView) content.findViewById(R.id.itemLabel);
		TextView nameLabel = (TextView) content.findViewById(R.id.nameLabel);
		TextView dateLabel = (TextView) content.findViewById(R.id.monthLabel);

		// Same colours as the list row: sex 1 is male, any other value female.
		if (appointment.getVip() == 1)
		{
			vipLabel.setVisibility(View.VISIBLE);
		}
		else
		{
			vipLabel.setVisibility(View.GONE);
		}
		if (appointment.getSex() == 1)
		{
			// Colours are ARGB ints with full alpha.
			photoImage.setBorderColor(0xFF24A2DD);
		}
		else
		{
			photoImage.setBorderColor(0xFFF181DD);
		}
		itemLabel.setText(appointment.getXiangmu());
		nameLabel.setText(appointment.getName());
		// photoOptions sets no loading image, so photoImage keeps whatever the layout gives it
		// until the load succeeds or fails.
		UILApplication.getInstance().getImageLoader()
				.displayImage(appointment.getPhoto(), photoImage, ImageOptions.photoOptions);
		// appointtime is in seconds, like the row's date and time.
		timeLabel.setText(AppHelper.formatTime(appointment.getAppointtime()));
		dateLabel.setText(AppHelper.formatDotDate(appointment.getAppointtime()));

		// Each row click creates a new dialog. The field keeps only the latest one, and dismiss
		// acts on that one.
		dialog = new DialogUtil(adapter.context, content);
		dialog.show();
		// The listener is attached last so that a tap on the dialog content comes back through the
		// first branch of onClick.
		detailLayout.setOnClickListener(this);
	}

}
