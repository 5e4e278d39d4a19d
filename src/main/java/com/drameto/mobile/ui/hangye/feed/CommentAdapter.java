/*
 * Feeds a ListView whose first row is a ready-made header view, followed by one row per Comment,
 * with a footer view that can take the second slot. The header and footer come in through
 * setHeader and setFooter and are returned as they are. Comment rows are inflated once and then
 * recycled through a view holder stored as the row's tag. Each row shows a time relative to
 * currentTime, a reply prefix when the comment answers someone, and an avatar styled by sex, and
 * it gets click listeners that receive this adapter plus the row tags.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.Comment;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.views.roundimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

public final class CommentAdapter extends BaseAdapter {
	/**
	 * Backing comments; list index i is shown at adapter position i + 1 because position 0 belongs
	 * to the header.
	 */
	public List<Comment> messages;
	private FeedViewHolder header;
	private PopupLayout footer;
	private ImageLoader imageLoader;
	Context context;
	/**
	 * Reference time handed to formatTimeAgo for every row; it stays 0 until a caller assigns it.
	 */
	public long currentTime = 0L;
	Handler handler;

	public final void setHeader(FeedViewHolder header) {
		this.header = header;
	}

	public final void setFooter(PopupLayout footer) {
		this.footer = footer;
	}

	public final void setComments(List<Comment> messages) {
		this.messages = messages;
	}

	public CommentAdapter(Context context, List<Comment> messages,
			Handler handler) {
		super();
		this.context = context;
		this.messages = messages;
		this.handler = handler;
		this.imageLoader = ImageLoader.getInstance();
	}

	@Override
	public final int getCount() {
		// One extra slot for the header. An empty list still reports 2 so that position 1 exists
		// for the footer, so 0 comments gives 2 and 5 comments gives 6.
		int count = messages.size();
		if (count == 0) {
			count = 2;
		} else {
			count++;
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		// Position 0 returns the header holder, not a Comment; later positions shift back by one.
		return position == 0 ? header : messages.get(position - 1);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		LogUtil.e("getItemViewType  p = " + position);
		// Type 0 is the header, 2 the footer and 1 a comment row. Position 1 becomes the footer
		// whenever both header and footer are set, whatever the list size, and with no header
		// every position is type 1.
		int type = 1;
		if (header != null) {
			if (position == 0) {
				// 第0个为主体文件
				type = 0;

			} else {
				if (position == 1) {
					if (footer != null) {
						type = 2;
					}
				}
			}
		}
		return type;
	}

	@Override
	public final int getViewTypeCount() {
		if (footer == null) {
		}
		return 4;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		int type = getItemViewType(position);
		LogUtil.e("getView -->getItemViewType  type= " + type + " convertview = "
				+ convertView+" position = "+position);
		switch (type) {
		case 0:
			v = this.header.rootView;
			break;
		case 1:
			CommentViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new CommentViewHolder(this);
				LogUtil.e("------------------convertview = "+convertView);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.activity_message_item, null);
				viewHolder.avatarImage = (ImageView) convertView
						.findViewById(R.id.iv_vip);
				viewHolder.roundAvatarImage = (RoundedImageView) convertView
						.findViewById(R.id.iv_userlogo);
				viewHolder.nameText = (TextView) convertView
						.findViewById(R.id.tv_time);
				viewHolder.contentText = (EmojiconTextView) convertView
						.findViewById(R.id.tv_content);
				convertView.findViewById(R.id.iv_label);
				viewHolder.timeText = (TextView) convertView
						.findViewById(R.id.tv_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (CommentViewHolder) convertView.getTag();
			}
			// Position 1 onwards maps to messages index position - 1.
			Comment d = messages.get(position - 1);
			// timeText (bound to tv_name) shows the nickname, while nameText (bound to tv_time)
			// gets the relative time below.
			viewHolder.timeText.setText(d.nickname);
			TextView content = viewHolder.contentText;
			String name = d.nickname;
			String replyname = d.replyname;
			String comment = d.reply;

			if (AppHelper.isNotEmptyString(d.replyname)) {
				String reply_content = "回复" + replyname + ": " + d.comment;
				SpannableString span = new SpannableString(reply_content);
				LogUtil.e(" content = " + reply_content + " replyname length ="
						+ replyname.length());
				// Colors the replied-to name and the colon after it, since the prefix 回复 is two
				// characters. For replyname "Amy" the text is "回复Amy: hi" and the span covers
				// indices 2 to 5, "Amy:".
				span.setSpan(
						new ForegroundColorSpan(context.getResources()
								.getColor(R.color.propink)), 2, replyname
								.length() + 1 + 2,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				content.setText(span);
			} else {
				content.setText(d.comment);
			}
			viewHolder.nameText.setText(AppHelper.formatTimeAgo(currentTime,
					d.createtime));
			// Sex "1" gets the male border and placeholder options; any other value, or an empty
			// or null one, falls back to the female styling.
			if (AppHelper.isNotEmptyString(d.sex)) {
				if (d.sex.equals("1")) {
					viewHolder.roundAvatarImage.setBorderColor(context
							.getResources().getColor(
									R.color.color_male_boder));
					imageLoader.displayImage(d.photo, viewHolder.roundAvatarImage,
							ImageOptions.maleAvatarOptions);
				} else {
					viewHolder.roundAvatarImage.setBorderColor(context
							.getResources().getColor(
									R.color.color_female_boder));
					imageLoader.displayImage(d.photo, viewHolder.roundAvatarImage,
							ImageOptions.femaleAvatarOptions);
				}
			} else {
				viewHolder.roundAvatarImage.setBorderColor(context
						.getResources().getColor(R.color.color_female_boder));
				imageLoader.displayImage(d.photo, viewHolder.roundAvatarImage,
						ImageOptions.femaleAvatarOptions);
			}
			d.vip.equals("1");
			viewHolder.avatarImage.setImageBitmap(null);
			// The Comment object goes on the avatar tag and the adapter position on the content
			// text and row tags, for the click listeners to read back; new listener instances are
			// built on each bind.
			viewHolder.roundAvatarImage.setTag(R.id.tag_first, d);
			viewHolder.roundAvatarImage
					.setOnClickListener(new UserProfileClickListener(this));
			viewHolder.contentText.setTag(R.id.tag_first, position);
			viewHolder.contentText.setOnClickListener(new ReplyClickListener(
					this));
			viewHolder.contentText
					.setOnLongClickListener(new CopyLongClickListener(this));
			convertView.setTag(R.id.tag_first, position);
			convertView.setOnClickListener(new MessageClickListener(this));
			v = convertView;

			break;
		case 2:
			v = this.footer.view;
			break;

		default:
			LogUtil.e("++++++++++++++++++++++++convertview = "+convertView);
			break;
		}
		return v;
	}

}
