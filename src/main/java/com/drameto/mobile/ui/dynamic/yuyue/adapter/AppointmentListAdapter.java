/*
 * Binds a list of YuYueBean appointments to list rows, inflating each row once and caching its
 * child views in an AppointmentViewHolder stored as the view's tag, so recycled rows skip the
 * lookups. For each position, getView fills in names, dates and the avatar, and shows the layouts
 * that match the appointment's status. It also attaches fresh click listeners that forward to the
 * YuYueActionDispatcher callback, and starts entry animations whose delay depends on the row
 * position and on the entryAnimationDone flag. setAppointments swaps the whole list and asks the
 * list to redraw.
 */
package com.drameto.mobile.ui.dynamic.yuyue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.bean.YuYueBean;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.ui.dynamic.yuyue.activity.YuYueActionDispatcher;
import com.drameto.mobile.views.roundimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约提醒列表适配器
 *
 */
public final class AppointmentListAdapter extends BaseAdapter
{

	// #region Properties

	Context context;

	/**
	 * Maps service code strings to display names in three groups keyed 100–106, 200–206 and
	 * 300–304, plus the single key "4".
	 */
	private Map<String, String> serviceNames;

	private ImageLoader imageLoader;

	/**
	 * While this is false, rows at positions 1 and 2 get the longer 400 ms and 500 ms start
	 * delays; once the owner sets it to true, those rows keep the animation resource's own offset.
	 */
	private boolean entryAnimationDone;

	/**
	 * Package-visible so that AppointmentClickListener can call handleAction on it with the
	 * clicked row's kind and appointment.
	 */
	YuYueActionDispatcher callback;

	private List<YuYueBean> appointments;

	// #endregion Properties

	// #region Properties - Setter

	public final void setAppointments(List<YuYueBean> appointments)
	{
		this.appointments = appointments;
		// The adapter keeps the caller's list reference, so later changes to that list appear only
		// after another notifyDataSetChanged.
		notifyDataSetChanged();
	}

	public final void setEntryAnimationDone(boolean entryAnimationDone)
	{
		this.entryAnimationDone = entryAnimationDone;
	}

	// #endregion Properties - Setter

	public AppointmentListAdapter(Context context, List<YuYueBean> appointments,
			YuYueActionDispatcher callback)
	{
		this.context = context;
		this.appointments = appointments;
		this.callback = callback;

		// Shared image loader taken from the application instance and used for the avatars in
		// getView.
		imageLoader = UILApplication.getInstance().getImageLoader();

		serviceNames = new HashMap<String, String>();

		serviceNames.put("100", "洗吹");
		serviceNames.put("101", "洗剪吹");
		serviceNames.put("102", "烫发");
		serviceNames.put("103", "染发");
		serviceNames.put("104", "护发");
		serviceNames.put("105", "接发");
		serviceNames.put("106", "其它");

		serviceNames.put("200", "基础美容");
		serviceNames.put("201", "面部护理");
		serviceNames.put("202", "局部护理");
		serviceNames.put("203", "养生SPA");
		serviceNames.put("204", "瘦身纤体");
		serviceNames.put("205", "仪器护理");
		serviceNames.put("206", "其它");

		serviceNames.put("300", "手部美甲");
		serviceNames.put("301", "足部美甲");
		serviceNames.put("302", "手部护理");
		serviceNames.put("303", "足部护理");
		serviceNames.put("304", "其它");

		serviceNames.put("4", "套餐");

	}

	// #region Overrided Methods

	@Override
	public final int getCount()
	{
		return appointments.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return appointments.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// Row ids are just positions, so they change whenever the list is replaced or reordered.
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent)
	{
		AppointmentViewHolder rowView;

		// A null view means no recycled row is available, so the layout is inflated, every child
		// is looked up once and the holder is kept with setTag; otherwise the holder comes back
		// from getTag.
		if (view == null)
		{
			rowView = new AppointmentViewHolder(this);

			view = LayoutInflater.from(context).inflate(R.layout.yuyue_mystore_appointment_list_item,
					null);

			view.findViewById(R.id.yuyue_mystore_appointment_list_item_lay_top);
			view.findViewById(R.id.yuyue_mystore_appointment_list_item_lay_bottom);

			RelativeLayout textLayout = (RelativeLayout) view
					.findViewById(R.id.yuyue_mystore_appointment_list_item_rly_text);
			LinearLayout sliderContent = (LinearLayout) view
					.findViewById(R.id.yuyue_mystore_appointment_list_item_lay_content);
			TextView customerName = (TextView) view
					.findViewById(R.id.yuyue_mystore_appointment_list_item_txt_customername);

			// 头像
			TextView vip = (TextView) view.findViewById(R.id.yuyue_mystore_appointment_list_item_txt_vip);
			RoundedImageView photo = (RoundedImageView) view
					.findViewById(R.id.yuyue_mystore_appointment_list_item_img_photo);

			// 预约状态
			LinearLayout doneLayout = (LinearLayout) view
					.findViewById(R.id.yuyue_mystore_appointment_list_item_lay_done);
			LinearLayout pendingLayout = (LinearLayout) view
					.findViewById(R.id.yuyue_mystore_appointment_list_item_lay_pending);
			LinearLayout orderLayout = (LinearLayout) view
					.findViewById(R.id.yuyue_mystore_appointment_list_item_lay_order);
			LinearLayout rejectLayout = (LinearLayout) view
					.findViewById(R.id.yuyue_mystore_appointment_list_item_lay_rejected);
			LinearLayout changeLayout = (LinearLayout) view
					.findViewById(R.id.yuyue_mystore_appointment_list_item_btn_change);

			LinearLayout detailLayout = (LinearLayout) view
					.findViewById(R.id.yuyue_mystore_appointment_list_item_lay_details);
			TextView serviceName = (TextView) view
					.findViewById(R.id.yuyue_mystore_appointment_list_item_txt_servicename);
			TextView dateTime = (TextView) view
					.findViewById(R.id.yuyue_mystore_appointment_list_item_txt_datetime);
			TextView date = (TextView) view
					.findViewById(R.id.yuyue_mystore_appointment_list_item_txt_date);
			TextView startTime = (TextView) view
					.findViewById(R.id.yuyue_mystore_appointment_list_item_txt_time);
			TextView statusText = (TextView) view
					.findViewById(R.id.yuyue_mystore_appointment_list_item_txt_status);
			ImageView statusIcon = (ImageView) view
					.findViewById(R.id.yuyue_mystore_appointment_list_item_img_status);
			TextView callButton = (TextView) view
					.findViewById(R.id.yuyue_mystore_appointment_list_item_btn_call);

			TextView waitingText = (TextView) view
					.findViewById(R.id.yuyue_mystore_appointment_list_item_txt_waiting);
			TextView finishedText = (TextView) view
					.findViewById(R.id.yuyue_mystore_appointment_list_item_txt_finished);

			// 变更
			TextView actionButton = (TextView) view
					.findViewById(R.id.yuyue_mystore_appointment_list_item_btn_action);

			rowView.itemLayout = textLayout;
			rowView.contentLayout = sliderContent;
			rowView.customerName = customerName;

			rowView.vipBadge = vip;
			rowView.avatar = photo;

			rowView.doneLayout = doneLayout;
			rowView.pendingLayout = pendingLayout;
			rowView.orderLayout = orderLayout;
			rowView.rejectLayout = rejectLayout;
			rowView.changeLayout = changeLayout;

			rowView.detailLayout = detailLayout;
			rowView.serviceName = serviceName;
			rowView.startTime = startTime;
			rowView.dateText = date;
			rowView.dateTime = dateTime;
			rowView.statusText = statusText;
			rowView.statusIcon = statusIcon;

			rowView.finishedText = finishedText;
			rowView.waitingText = waitingText;
			rowView.callButton = callButton;
			rowView.actionButton = actionButton;

			view.setTag(rowView);
		}
		else
		{
			rowView = (AppointmentViewHolder) view.getTag();
		}

		final YuYueBean item = appointments.get(position);

		rowView.customerName.setText(item.getName());
		rowView.serviceName.setText(item.getXiangmu());
		rowView.dateText.setText(AppHelper.formatDotDate(item.getAppointtime()));
		// The details line uses the start time, while the header date and the start-time text use
		// the appointment time.
		rowView.dateTime.setText(AppHelper.formatDotDate(item.getStarttime()) + "  " + AppHelper.formatTime(item
				                                                                                                     .getStarttime()));
		rowView.startTime.setText(AppHelper.formatTime(item.getAppointtime()));

		// Sex 1 takes the male avatar options and one border colour; every other value, including
		// 0, takes the female options and the other colour.
		if (item.getSex() == 1)
		{
			rowView.avatar.setBorderColor(0xFF24A2DD);
			imageLoader.displayImage(item.getPhoto(), rowView.avatar, ImageOptions.maleAvatarOptions);
		}
		else
		{
			rowView.avatar.setBorderColor(0xFFF181DD);
			imageLoader.displayImage(item.getPhoto(), rowView.avatar, ImageOptions.femaleAvatarOptions);
		}

		if (item.getVip() == 1)
		{
			rowView.vipBadge.setVisibility(View.VISIBLE);
		}
		else
		{
			rowView.vipBadge.setVisibility(View.GONE);
		}

		// Statuses 4 and 0 both show the pending layout with the appointment date and time in
		// statusText; they differ only in whether finishedText (4) or waitingText (0) is visible.
		if (item.getStatus() == 4)
		{
			rowView.doneLayout.setVisibility(View.GONE);
			rowView.pendingLayout.setVisibility(View.VISIBLE);

			rowView.finishedText.setVisibility(View.VISIBLE);
			rowView.waitingText.setVisibility(View.GONE);

			rowView.statusText.setText(AppHelper.formatDotDate(item.getAppointtime()) + "  "
					                           + AppHelper.formatTime(item.getAppointtime()));
		}
		else if (item.getStatus() == 0)
		{
			rowView.doneLayout.setVisibility(View.GONE);
			rowView.pendingLayout.setVisibility(View.VISIBLE);

			rowView.finishedText.setVisibility(View.GONE);
			rowView.waitingText.setVisibility(View.VISIBLE);

			rowView.statusText.setText(AppHelper.formatDotDate(item.getAppointtime()) + "  "
					                           + AppHelper.formatTime(item.getAppointtime()));
		}
		else
		{
			// Any other status shows the done layout. Rows are recycled, so a view that a branch
			// below leaves alone keeps whatever the row's previous item set on it.
			rowView.doneLayout.setVisibility(View.VISIBLE);
			rowView.pendingLayout.setVisibility(View.GONE);

			if (item.getStatus() == 5)
			{
				rowView.rejectLayout.setVisibility(View.GONE);
				rowView.orderLayout.setVisibility(View.VISIBLE);
				rowView.statusIcon.setVisibility(View.VISIBLE);
				rowView.statusIcon.setImageResource(R.drawable.yuyue_mystore_appointment_lstitem_image_coming_old);
			}
			else if (item.getStatus() == 1)
			{
				rowView.rejectLayout.setVisibility(View.GONE);
				rowView.orderLayout.setVisibility(View.VISIBLE);
				rowView.statusIcon.setVisibility(View.VISIBLE);
				rowView.statusIcon.setImageResource(R.drawable.yuyue_mystore_appointment_lstitem_image_coming);
			}
			else if (item.getStatus() == 2)
			{
				// Status 2 shows the reject layout instead of the order layout and leaves
				// statusIcon untouched.
				rowView.rejectLayout.setVisibility(View.VISIBLE);
				rowView.orderLayout.setVisibility(View.GONE);
			}
			else if (item.getStatus() == 3)
			{
				rowView.rejectLayout.setVisibility(View.GONE);
				rowView.orderLayout.setVisibility(View.VISIBLE);
				rowView.statusIcon.setVisibility(View.VISIBLE);
				rowView.statusIcon.setImageResource(R.drawable.yuyue_mystore_appointment_lstitem_image_canceled);
			}
		}


		// New listeners are attached on every bind so a recycled row never acts on its previous
		// item. Kind 1 goes on the change and order layouts, 2 on the action button and 3 on the
		// call button, and each is passed to callback.handleAction with this item.
		rowView.changeLayout.setOnClickListener(new AppointmentClickListener(this, 1, item));
		rowView.orderLayout.setOnClickListener(new AppointmentClickListener(this, 1, item));
		rowView.actionButton.setOnClickListener(new AppointmentClickListener(this, 2, item));
		rowView.callButton.setOnClickListener(new AppointmentClickListener(this, 3, item));
		rowView.detailLayout.setOnClickListener(new AppointmentDetailClickListener(this, item));

		// Both animations are loaded anew for each bind, so the offsets set below affect only this
		// row.
		Animation animation = AnimationUtils
				.loadAnimation(context, R.anim.list_item_anim_contentlayout_entry);

		Animation itemAnimation = AnimationUtils
				.loadAnimation(context, R.anim.list_item_anim_entry);

		// Example: before setEntryAnimationDone(true), position 1 starts after 400 ms and position
		// 2 after 500 ms, while position 0 keeps the resource's offset either way.
		if (!this.entryAnimationDone)
		{
			if (position == 1)
			{
				animation.setStartOffset(400);
				itemAnimation.setStartOffset(400);
			}

			if (position == 2)
			{
				animation.setStartOffset(500);
				itemAnimation.setStartOffset(500);
			}
		}

		// Positions 3 and up always get a 50 ms delay, whatever the value of entryAnimationDone.
		if (position > 2)
		{
			animation.setStartOffset(50);
			itemAnimation.setStartOffset(50);
		}

		// The animations run on every bind, including rows rebound while scrolling.
		rowView.itemLayout.startAnimation(itemAnimation);
		rowView.contentLayout.startAnimation(animation);

		return (view);
	}
	// #endregion Overrided Methods

}
