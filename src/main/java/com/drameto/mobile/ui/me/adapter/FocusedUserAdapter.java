/*
 * Adapter for a list of followed users that renders name, signature, avatar and a follow button
 * per row, plus a header label on the first row showing concernCount. Follow state lives in each
 * FocusedUser's string fields concern and concerned, where "1" selects the followed styling.
 * follow, unfollow, removeUser and addUsers change the list or those fields and then call
 * notifyDataSetChanged so visible rows rebind. Clicks go to separate listener classes that read
 * the context and handler fields directly and either post the row's user to the Handler or open a
 * chat.
 */
package com.drameto.mobile.ui.me.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.FocusedUser;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.views.roundimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class FocusedUserAdapter extends BaseAdapter {
	Context context;
	Handler handler;
	/**
	 * Total shown in the first row's header; callers set it, while removeUser and unfollow
	 * decrement it and nothing here increments it.
	 */
	public int concernCount = 0;
	private List<FocusedUser> users;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;

	public FocusedUserAdapter(Context context, List<FocusedUser> users, Handler handler) {
		this.context = context;
		this.users = users;
		this.handler = handler;
		imageLoader = ImageLoader.getInstance();
		displayOptions = ImageOptions.avatarOptions;
	}

	public final void follow(int position) {
		// -1 means no row to change, yet the list still refreshes; any other index outside the
		// list throws IndexOutOfBoundsException.
		if (position != -1) {
			users.get(position).concern = "1";
		}
		notifyDataSetChanged();
	}

	public final void addUsers(List<FocusedUser> list) {
		// Null or empty input only triggers a refresh; otherwise the backing list is appended to
		// in place, so it must be a mutable list.
		if (list != null && list.size() > 0)
			users.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Removing shifts later rows up by one; their user.position values are rewritten when getView
	 * binds them again.
	 */
	public final void removeUser(int position) {
		if (position != -1) {
			users.remove(position);
			concernCount--;
		}
		notifyDataSetChanged();
	}

	public final void unfollow(int position) {
		if (position != -1) {

			users.get(position).concern = "0";
			// The count drops only when concerned is "0"; a row whose concerned is "1" keeps its
			// share of the total after an unfollow.
			if (users.get(position).concerned.equals("0"))
				concernCount--;
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return users.size();
	}

	@Override
	public final Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// 获取子项
		View view = convertView;
		FocusedUserViewHolder holder = null;
		if (null == view) {
			holder = new FocusedUserViewHolder();
			// 获取子项
			view = LayoutInflater.from(context).inflate(R.layout.item_like_list, null);
			holder.followButton = ((TextView) view.findViewById(R.id.chat_fragment_follow));
			holder.signText = ((TextView) view.findViewById(R.id.chat_fragment_sign));
			holder.nameText = ((TextView) view.findViewById(R.id.chat_fragment_name));
			holder.avatarView = ((RoundedImageView) view.findViewById(R.id.rv_like_avatar));
			holder.followedLabel = ((TextView) view.findViewById(R.id.chat_fragment_followed_label));
			holder.concernedHint = ((TextView) view.findViewById(R.id.chat_fragment_concern_hint));
			holder.extraText = ((TextView) view.findViewById(R.id.chat_fragment_extra_text));
			view.setTag(holder);
		} else {
			holder = (FocusedUserViewHolder) view.getTag();
		}
		// Only the first row shows the header label, so recycled views used at other positions
		// must hide it again; the hint is hidden in both cases.
		if (position == 0) {
			holder.followedLabel.setVisibility(View.VISIBLE);
			holder.concernedHint.setVisibility(View.GONE);
		} else {
			holder.followedLabel.setVisibility(View.GONE);
			holder.concernedHint.setVisibility(View.GONE);
		}
		FocusedUser user = users.get(position);
		if (user != null) {

			holder.user = user;
			
			// The label text is rebuilt on each bind from the current count, so a count of 12
			// shows 共12个用户.
			if (!"".equals(concernCount))
				holder.followedLabel.setText("共" + concernCount + "个用户");
			
			// Records the current row index on the user, so whoever receives the user from a click
			// message can map it back to a row for follow, unfollow or removeUser.
			user.position = position;

			// These tags carry the user to ConcernClickListener and AvatarClickListener, which
			// read it back from the clicked view.
			holder.followButton.setTag(user);
			holder.avatarView.setTag(user);
			holder.nameText.setText(user.name);
			holder.signText.setText(user.sign);
			if (AppHelper.isNotEmptyString(user.photo)) {
				if (user.photo.contains("http"))
					imageLoader.displayImage(user.photo, holder.avatarView, displayOptions);
				else
					imageLoader.displayImage("http://" + user.photo, holder.avatarView, displayOptions);
			}
			if (!AppHelper.isNotEmptyString(user.name))
				holder.nameText.setText("");
			else
				holder.nameText.setText(user.name);

			// Each branch sets both text color and background, so a recycled row never keeps the
			// other state's style.
			if ("1".equals(user.concern)) {
				holder.followButton.setTextColor(context.getResources().getColor(R.color.adbfadf));
				holder.followButton.setBackgroundResource(R.drawable.like_selected);
			} else {
				holder.followButton.setTextColor(context.getResources().getColor(R.color.f6e73b));
				holder.followButton.setBackgroundResource(R.drawable.like_normal);
			}

			// A mutual follow replaces the background chosen above with like_each and keeps the
			// selected text color.
			if ("1".equals(user.concern) && "1".equals(user.concerned)) {
				holder.followButton.setBackgroundResource(R.drawable.like_each);
				holder.followButton.setTextColor(context.getResources().getColor(R.color.adbfadf));
			}

			// A missing sex and any value other than "1" both take the female border color and
			// image options.
			if (AppHelper.isNotEmptyString(user.sex)) {
				if ("1".equals(user.sex)) {
					holder.avatarView.setBorderColor(context.getResources().getColor(R.color.avatar_male));
					imageLoader.displayImage(AppHelper.resolveUrl(user.photo), holder.avatarView, ImageOptions.maleAvatarOptions);// 显示图片
				} else {
					holder.avatarView.setBorderColor(context.getResources().getColor(R.color.avatar_femal));
					imageLoader.displayImage(AppHelper.resolveUrl(user.photo), holder.avatarView, ImageOptions.femaleAvatarOptions);// 显示图片
				}
			} else {
				holder.avatarView.setBorderColor(context.getResources().getColor(R.color.avatar_femal));
				imageLoader.displayImage(AppHelper.resolveUrl(user.photo), holder.avatarView, ImageOptions.femaleAvatarOptions);// 显示图片
			}
		}

		// New listener objects are made on every bind; they hold only the adapter and read the
		// user from the view tag when clicked, so a recycled row acts on the user it was bound to
		// last.
		holder.followButton.setOnClickListener(new ConcernClickListener(this));
		holder.avatarView.setOnClickListener(new AvatarClickListener(this));

		// extraText carries the user for ChatClickListener, which opens the chat screen from it.
		holder.extraText.setTag(user);
		holder.extraText.setOnClickListener(new ChatClickListener(this));

		// Row clicks read the FocusedUserViewHolder tag, whose user field was set above, and post
		// that user as message 4, the same code avatar clicks send.
		view.setOnClickListener(new RowClickListener(this));
		return view;
	}
}
