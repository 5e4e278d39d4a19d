/*
 * Binds JourneyBean entries to reminder rows, caching each row's child views in a
 * JourneyViewHolder kept as the view's tag. getView picks one of two row layouts from the
 * journey's type. The appointment type shows the client's name, avatar and a call area, while
 * every other type shows the memo, an edit area and the avatar and name from
 * AppConfig.currentUser. Click handling goes to ActionClickListener by mode, and the dialog field
 * is shared between the mode-2 listener that opens it and JourneyItemClickListener that closes it.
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
import com.drameto.mobile.bean.JourneyBean;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.ui.dynamic.yuyue.activity.RemindActionHandler;
import com.drameto.mobile.utils.DialogUtil;
import com.drameto.mobile.views.roundimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 行程列表适配器
 */
public final class JourneyListAdapter extends BaseAdapter
{

	// #region Properties

	Context context;

	/**
	 * Receives deleteAt(position) from the row's delete actions and from the details dialog's
	 * action.
	 */
	RemindActionHandler callback;

	List<JourneyBean>	journeys;
	/**
	 * Holds the most recent details dialog. ActionClickListener replaces it on each details click
	 * and JourneyItemClickListener dismisses it, so the dialog's action always acts on the last
	 * dialog opened.
	 */
	DialogUtil dialog = null;


	// #endregion Properties

	// #region Properties - Setter

	public final void setJourneys(List<JourneyBean> journeys)
	{
		this.journeys = journeys;
		// Replaces the list reference and asks the list view to rebind every visible row.
		notifyDataSetChanged();
	}

	public final void setCompact(boolean compact)
	{
	}

	// #endregion Properties - Setter

	public JourneyListAdapter(Context context, List<JourneyBean> journeys, RemindActionHandler callback)
	{
		this.context = context;
		this.journeys = journeys;
		this.callback = callback;
	}

	// #region Overrided Methods

	@Override
	public final int getCount()
	{
		return journeys.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return journeys.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// Ids are positions, not journey identities.
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent)
	{
		JourneyViewHolder rowView;

		// Child views are inflated and looked up only when there is no recycled row; otherwise the
		// holder saved with setTag is reused.
		if (view == null)
		{
			rowView = new JourneyViewHolder(this);

			view = LayoutInflater.from(context).inflate(R.layout.yuyue_mystore_remind_list_item,
					                                           null);

			view.findViewById(R.id.yuyue_mystore_remind_list_item_lay_title);
			rowView.contentText = (TextView) view
					                                 .findViewById(R.id.yuyue_mystore_remind_list_item_txt_remark);
			rowView.itemLayout = (RelativeLayout) view
					                                      .findViewById(R.id.yuyue_mystore_remind_list_item_rly_text);

			// 头像
			rowView.avatar = (RoundedImageView) view
					                                    .findViewById(R.id.yuyue_mystore_remind_list_item_img_photo);
			view.findViewById(R.id.yuyue_mystore_remind_list_item_lay_right);

			// 到期图标
			rowView.contentLayout = (LinearLayout) view
					                                       .findViewById(R.id.yuyue_mystore_remind_list_item_lay_top);
			rowView.expiredIcon = (ImageView) view
					                                  .findViewById(R.id.yuyue_mystore_remind_list_item_img_expired);

			rowView.memoLayout = (LinearLayout) view
					                                    .findViewById(R.id.yuyue_mystore_remind_list_item_lay_memo);
			rowView.showLayout = (LinearLayout) view
					                                    .findViewById(R.id.include_lay_remind_show);
			rowView.titleText = (TextView) view
					                               .findViewById(R.id.yuyue_mystore_remind_list_item_txt_title);

			// 事件信息
			rowView.callLayout = (LinearLayout) view
					                                    .findViewById(R.id.yuyue_mystore_remind_list_item_lay_call);
			rowView.editLayout = (LinearLayout) view
					                                    .findViewById(R.id.include_lay_remind_edit);
			rowView.startDateText = (TextView) view
					                                   .findViewById(R.id.yuyue_mystore_remind_list_item_txt_event_startdate);
			rowView.startTimeText = (TextView) view
					                                   .findViewById(R.id.yuyue_mystore_remind_list_item_txt_event_starttime);
			rowView.actionText = (TextView) view
					                                .findViewById(R.id.yuyue_mystore_remind_list_item_txt_action);
			view.findViewById(R.id.yuyue_mystore_remind_list_item_lay_edit_content);
			rowView.reminderText = (TextView) view
					                                  .findViewById(R.id.yuyue_mystore_remind_list_item_txt_event_reminderdatetime);

			rowView.typeText = (TextView) view
					                              .findViewById(R.id.yuyue_mystore_remind_list_item_txt_type);
			view.findViewById(R.id.yuyue_mystore_remind_list_item_lay_root);
			view.findViewById(R.id.yuyue_mystore_remind_list_item_lay_left);
			rowView.nameText = (TextView) view
					                              .findViewById(R.id.yuyue_mystore_remind_list_item_txt_name);
			rowView.detailText = (TextView) view
					                                .findViewById(R.id.yuyue_mystore_remind_list_item_txt_detail);

			view.setTag(rowView);
		}
		else
		{
			rowView = (JourneyViewHolder) view.getTag();
		}

		final JourneyBean item = journeys.get(position);

		// The type string is shown followed by a full-width colon.
		rowView.typeText.setText(item.getXtype() + "：");
		rowView.titleText.setText(item.getTitle());

		// The time fields are numeric strings; Long.parseLong throws NumberFormatException on null
		// or non-numeric text, and that exception leaves getView.
		rowView.startDateText.setText(AppHelper.formatDotDate(Long.parseLong(item.getStarttime())));


		rowView.reminderText.setText(AppHelper.formatDotDate(Long.parseLong(item.getRemindertime()))
				                 + "  " + AppHelper.formatTime(Long.parseLong(item
						                                                         .getRemindertime())));
		rowView.startTimeText.setText(AppHelper.formatTime(Long.parseLong(item.getStarttime())));

		// Only an exact match on this type string selects the appointment layout, and equals is
		// called on the type, so the type must not be null.
		if (item.getXtype().equals("预约"))
		{
			rowView.typeText.setTextColor(0xFF8FB700);
			rowView.titleText.setTextColor(0xFF8FB700);

			rowView.memoLayout.setVisibility(View.GONE);
			rowView.editLayout.setVisibility(View.GONE);

			rowView.showLayout.setVisibility(View.VISIBLE);
			rowView.callLayout.setVisibility(View.VISIBLE);

			rowView.nameText.setText(item.getName());

			// Here sex 0 picks the female options and anything else the male ones, which is the
			// reverse of the appointment adapter's test for 1.
			if(item.getSex() == 0){
				rowView.avatar.setBorderColor(0xFFF181DD);
				ImageLoader.getInstance().displayImage(item.getPhoto(), rowView.avatar, ImageOptions.femaleAvatarOptions);

			}else {
				rowView.avatar.setBorderColor(0xFF24A2DD);
				ImageLoader.getInstance().displayImage(item.getPhoto(), rowView.avatar, ImageOptions.maleAvatarOptions);

			}

		}
		else
		{
			// For non-appointment rows, the memo and edit areas replace the show and call areas,
			// and the avatar comes from AppConfig.currentUser.
			rowView.typeText.setTextColor(0xFF68C0F8);
			rowView.titleText.setTextColor(0xFF68C0F8);

			rowView.memoLayout.setVisibility(View.VISIBLE);
			rowView.contentText.setText(item.getContent());
			rowView.editLayout.setVisibility(View.VISIBLE);
			rowView.showLayout.setVisibility(View.GONE);
			rowView.callLayout.setVisibility(View.GONE);

			rowView.avatar.setBorderColor(0xFF8FB700);

			// A failure while loading the current user's avatar is swallowed so the rest of the
			// row still binds. A null sex field on currentUser gets the male options.
			try {

				if (AppConfig.currentUser != null){
					if ("0".equals(AppConfig.currentUser.sex)) {
						ImageLoader.getInstance().displayImage(AppConfig.currentUser.photo, rowView.avatar, ImageOptions.femaleAvatarOptions);
					} else  {
						ImageLoader.getInstance().displayImage(AppConfig.currentUser.photo, rowView.avatar, ImageOptions.maleAvatarOptions);
					}
				}
		  } catch (Exception e) {
			}

			// With no current user, the name is cleared rather than left over from the recycled
			// row.
			rowView.nameText.setText(AppConfig.currentUser != null ? AppConfig.currentUser.name : "");
		}

		// The expired icon is set on both branches, so a recycled row never shows a stale icon.
		if (item.isOutTimed())
		{
			rowView.expiredIcon.setVisibility(View.VISIBLE);
			rowView.expiredIcon.setImageResource(R.drawable.yuyue_mystore_remind_list_item_img_expired);
		}
		else
		{
			rowView.expiredIcon.setVisibility(View.GONE);
		}


		// Mode 1 on the show layout and on the action text deletes by position through
		// callback.deleteAt.
		rowView.showLayout.setOnClickListener(new ActionClickListener(this, position, 1));
		rowView.actionText.setOnClickListener(new ActionClickListener(this, position, 1));

		// Modes 2 and 3 are built from the item, so ActionClickListener finds the position with
		// indexOf, and mode 3 has the journey it needs for the phone number.
		rowView.detailText.setOnClickListener(new ActionClickListener(this, item, 2));// 点击查看
		rowView.callLayout.setOnClickListener(new ActionClickListener(this, item, 3)); // 拨打电话

		final Animation animation = AnimationUtils
				                            .loadAnimation(context,
						                                          R.anim.list_item_anim_contentlayout_entry);
		final Animation itemAnimation = AnimationUtils
				                                .loadAnimation(context,
						                                              R.anim.list_item_anim_entry);
		// Freshly loaded animation instances are started on every bind.
		rowView.itemLayout.startAnimation(itemAnimation);
		rowView.contentLayout.startAnimation(animation);

		// Offsets grow by 50 ms per row for the first four positions, giving 0, 50, 100 and 150
		// ms; later rows keep the resource's offset.
		if (position < 4)
		{
			animation.setStartOffset(position * 50);
			itemAnimation.setStartOffset(position * 50);
		}

		return (view);
	}


	// #endregion Overrided Methods
}
