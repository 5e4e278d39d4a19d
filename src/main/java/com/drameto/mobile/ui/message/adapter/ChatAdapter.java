/*
 * Binds a list of Chat messages to conversation rows. getView picks an incoming (isSend 0) or own
 * (isSend 1) layout, reusing a recycled row only if it carries a holder for that side. It then
 * sets the send progress bar, status icon, time label, avatar and a body for "txt", "img" or
 * "audio" messages. Taps and long presses go to small listener classes that reach back into this
 * adapter's package fields: the shared copy dialog and clipboard, the handler (what 0 for a
 * picture, what 1 for a resend) and the chats list, which the voice listener marks read.
 */
package com.drameto.mobile.ui.message.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.ui.message.unit.Chat;
import com.drameto.mobile.ui.message.unit.ChatList;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.PhoneInfoUtil;
import com.drameto.mobile.utils.Tool;
import com.drameto.mobile.views.ProgressImageView;
import com.drameto.mobile.views.roundimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 
 * @ClassName: ChatAdapter
 * @Description: 聊天界面adapter
 * 
 */
public final class ChatAdapter extends BaseAdapter {
	/**
	 * Used for inflating, resources and dip conversion, and passed on by VoiceClickListener for
	 * network playback.
	 */
	Context context;
	/**
	 * The other party of the chat; its sex, client flag, photo and name are used for every
	 * incoming row.
	 */
	ChatList contact;
	/**
	 * Kept by reference; VoiceClickListener writes the read flag into its entries and then
	 * refreshes the adapter.
	 */
	List<Chat> chats;
	/**
	 * Receives what 0 with the picture URL under "img" from ImageClickListener, and what 1 with
	 * the row position under "position" from ResendClickListener.
	 */
	Handler handler;
	/**
	 * Text clipboard used by CopyClickListener; the constructor casts
	 * getSystemService(serviceName), so the caller must pass the clipboard service name or the
	 * cast throws ClassCastException.
	 */
	ClipboardManager clipboard;

	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private View dialogView;
	private DisplayImageOptions imageOptions;
	/**
	 * Derived from the server time in the constructor and passed with each message's ctime to
	 * Tool.getYMDHMSDate.
	 */
	private Long baseDate = (long) 0;
	/**
	 * Width budget given by the caller, used only to size audio bubbles.
	 */
	private int maxBubbleWidth;

	/**
	 * One dialog shared by all text rows; CopyDialogListener fills nameView and rebinds copyButton
	 * each time it opens it.
	 */
	public Dialog dialog;
	TextView nameView, copyButton;

	public ChatAdapter(Context context, List<Chat> chats, ChatList contact,
			int maxBubbleWidth, Handler handler, long serviceTime,
			String serviceName) {
		this.chats = chats;
		this.context = context;
		this.contact = contact;
		this.maxBubbleWidth = maxBubbleWidth;
		this.handler = handler;
		baseDate = Tool.getDateFWQ(serviceTime);
		inflater = LayoutInflater.from(this.context);
		clipboard = (ClipboardManager) this.context
				.getSystemService(serviceName);
		imageLoader = UILApplication.getInstance().getImageLoader();
		new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.pic_error)
				.showImageOnFail(R.drawable.pic_error).resetViewBeforeLoading(true)
				.showImageOnLoading(R.drawable.pic_error).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Options for picture messages: nothing is shown while loading or for an empty URI, and
		// pic_load_fail is shown on error. The view is cleared before each load, so a recycled row
		// does not keep the previous picture. Results are cached in memory and on disk as RGB_565
		// bitmaps, two bytes per pixel.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(null)
				.showImageOnFail(R.drawable.pic_load_fail).resetViewBeforeLoading(true)
				.showImageOnLoading(null).cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// The copy dialog is built once here and reused; its window is set to 80% of the screen
		// width, e.g. 864 px on a 1080 px wide screen.
		dialog = new Dialog(this.context, R.style.popup_loading_dialog);
		dialogView = inflater.inflate(R.layout.activity_chat_dialog, null);
		dialog.getWindow().setContentView(dialogView);
		nameView = (TextView) dialogView.findViewById(R.id.name_view);
		copyButton = (TextView) dialogView.findViewById(R.id.copy_but);
		android.view.WindowManager.LayoutParams params = dialog.getWindow()
				.getAttributes();
		params.width = (int) (PhoneInfoUtil.widthPixels * 0.8);
		dialog.getWindow().setAttributes(params);
	}

	@Override
	public int getCount() {
		// chats must not be null; an empty list gives zero rows.
		return chats.size();
	}

	@Override
	public Object getItem(int position) {
		return chats.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ChatViewHolder holder = null;
		final Chat chat = chats.get(position);

		if (convertView != null) {
			if (chat.getIsSend() == 0) {
				// Each side stores its holder under its own tag key (tag_first incoming,
				// tag_second own). A recycled row of the other layout yields null here, so a fresh
				// layout is inflated instead of binding to the wrong views.
				holder = (ChatViewHolder) convertView
						.getTag(R.id.tag_first);
			} else {
				holder = (ChatViewHolder) convertView
						.getTag(R.id.tag_second);
			}
		}
		if (convertView == null || holder == null) {
			if (chat.getIsSend() == 0) {
				convertView = inflater
						.inflate(R.layout.activity_chat_item_sender, null);
			} else {
				convertView = inflater
						.inflate(R.layout.activity_chat_item_sen, null);
			}
			holder = new ChatViewHolder(this);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.statusIcon);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.contentView);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.timeView);
			holder.imageView = (ProgressImageView) convertView
					.findViewById(R.id.imageView);
			holder.avatarView = (RoundedImageView) convertView
					.findViewById(R.id.avatarView);
			holder.textContainer = (LinearLayout) convertView
					.findViewById(R.id.text_container);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressBar);
			holder.audioDurationView = (TextView) convertView
					.findViewById(R.id.audio_duration_view);
			holder.audioLayout = (LinearLayout) convertView
					.findViewById(R.id.audio_layout);
			holder.audioClickArea = (LinearLayout) convertView
					.findViewById(R.id.audio_click_area);
			holder.audioIcon = (ImageView) convertView
					.findViewById(R.id.audio_icon);
			// Tagging under the side's key is what the lookup at the top of getView relies on.
			if (chat.getIsSend() == 0) {
				convertView.setTag(R.id.tag_first, holder);
			} else {
				convertView.setTag(R.id.tag_second, holder);
			}
		}

		/* 发送状态 */
		if (chat.getState() == 1) {
			// State 1 shows the progress bar and every other state hides it, so a recycled row
			// never keeps a stale bar.
			holder.progressBar.setVisibility(View.VISIBLE);
		} else {
			holder.progressBar.setVisibility(View.GONE);
		}

		/* 未读状态 */
		if (chat.getIsSend() == 0) {
			// Incoming rows show the status icon only for unread audio whose msg is null or blank;
			// VoiceClickListener plays a non-blank msg locally and otherwise fetches the clip from
			// the network.
			if (chat.getIsRead() == 0) {
				if ("audio".equals(chat.getType())) {
					if (chat.getMsg() == null
							|| chat.getMsg().trim().length() == 0) {
						holder.statusIcon.setVisibility(View.VISIBLE);
					} else {
						holder.statusIcon.setVisibility(View.GONE);
					}
				} else {
					holder.statusIcon.setVisibility(View.GONE);
				}
			} else {
				holder.statusIcon.setVisibility(View.GONE);
			}
		} else {
			// Own rows show the status icon only in state 2, where it also becomes a resend button
			// below.
			if (chat.getState() == 2) {
				holder.statusIcon.setVisibility(View.VISIBLE);
			} else {
				holder.statusIcon.setVisibility(View.GONE);
			}
		}
		// The label is always filled; only its visibility depends on the neighbouring message.
		holder.timeView.setText(Tool.getYMDHMSDate(chat.getCtime(), baseDate));
		// 判断是否是第一条消息，是就显示时间，不是就跟上一条消息的时间比较，
		// 需要显示就显示相应时间，
		// 否则隐藏时间
		if (position == 0) {
			holder.timeView.setVisibility(View.VISIBLE);
		} else {
			// Later rows show the label when Tool.DateCompare returns true for this and the
			// previous message's ctime, and hide it otherwise. If the comparison throws, the
			// visibility stays as the recycled row had it.
			Chat preChat = chats.get(position - 1);
			try {
				if (Tool.DateCompare(chat.getCtime(), preChat.getCtime())) {
					holder.timeView.setVisibility(View.VISIBLE);
				} else {
					holder.timeView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The position is captured so ResendClickListener can tell the handler which message to
		// send again.
		if (chat.getState() == 2) {
			holder.statusIcon.setOnClickListener(new ResendClickListener(this,
					position));
		}

		/* 头像显示 */
		if (chat.getIsSend() == 1) {
			// Your own avatar is drawn only when a current user with a photo exists. Sex "1"
			// selects the male options and border colour, anything else the female ones.
			if (AppConfig.currentUser != null
					&& AppConfig.currentUser.getPhoto() != null) {
				if ("1".equals(AppConfig.currentUser.sex)) {
					if (AppConfig.currentUser.getPhoto().contains("http")) {
						imageLoader.displayImage(
								Tool.replaceAll(AppConfig.currentUser
										.getPhoto()), holder.avatarView,
								ImageOptions.maleAvatar);
					} else {
						imageLoader.displayImage(
								"http://"
										+ Tool.replaceAll(AppConfig.currentUser
												.getPhoto()), holder.avatarView,
								ImageOptions.maleAvatar);
					}
					
					holder.avatarView.setBorderColor(context.getResources()
							.getColor(R.color.male));
				} else {
					if (AppConfig.currentUser.getPhoto().contains("http")) {
						imageLoader.displayImage(
								Tool.replaceAll(AppConfig.currentUser
										.getPhoto()), holder.avatarView,
								ImageOptions.femaleAvatar);
					} else {
						imageLoader.displayImage(
								"http://"
										+ Tool.replaceAll(AppConfig.currentUser
												.getPhoto()), holder.avatarView,
								ImageOptions.femaleAvatar);
					}
					
					holder.avatarView.setBorderColor(context.getResources()
							.getColor(R.color.famale));
				}
			}
		} else {
			// Incoming rows use the contact. Sex 1 picks the male options and border colour,
			// anything else the female ones, and client 1 switches to the client variant of those
			// options. The contact's photo must be non-null, since contains is called on it.
			if (contact.getSex() == 1) {
				if (contact.getClient() == 1) {
					if (contact.getPhoto().contains("http")) {
						imageLoader.displayImage(
								Tool.replaceAll(contact.getPhoto()),
								holder.avatarView, ImageOptions.maleClientAvatar);
					} else {
						imageLoader.displayImage(
								"http://" + Tool.replaceAll(contact.getPhoto()),
								holder.avatarView, ImageOptions.maleClientAvatar);
					}
				} else {
					if (contact.getPhoto().contains("http")) {
						imageLoader.displayImage(
								Tool.replaceAll(contact.getPhoto()),
								holder.avatarView, ImageOptions.maleAvatar);
					} else {
						imageLoader.displayImage(
								"http://" + Tool.replaceAll(contact.getPhoto()),
								holder.avatarView, ImageOptions.maleAvatar);
					}
				}
				holder.avatarView.setBorderColor(context.getResources()
						.getColor(R.color.male));
			} else {
				if (contact.getClient() == 1) {
					if (contact.getPhoto().contains("http")) {
						imageLoader.displayImage(
								Tool.replaceAll(contact.getPhoto()),
								holder.avatarView, ImageOptions.femaleClientAvatar);
					} else {
						imageLoader.displayImage(
								"http://" + Tool.replaceAll(contact.getPhoto()),
								holder.avatarView, ImageOptions.femaleClientAvatar);
					}
				} else {
					if (contact.getPhoto().contains("http")) {
						imageLoader.displayImage(contact.getPhoto(),
								holder.avatarView, ImageOptions.femaleAvatar);
					} else {
						imageLoader.displayImage("http://" + contact.getPhoto(),
								holder.avatarView, ImageOptions.femaleAvatar);
					}
				}
				holder.avatarView.setBorderColor(context.getResources()
						.getColor(R.color.famale));
			}
		}

		/* 消息类型 */
		if (chat.getType().equals("txt")) {
			// getType must be non-null because equals is called on it. Only text rows get the
			// long-press copy dialog, and the listener captures this chat so the copy button
			// copies its content.
			holder.textContainer.setOnLongClickListener(new CopyDialogListener(
					this, chat));
			holder.contentView.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.GONE);
			holder.audioDurationView.setVisibility(View.GONE);
			holder.audioLayout.setVisibility(View.GONE);
			holder.contentView.setText(chat.getContent());
		} else if (chat.getType().equals("img")) {
			// For pictures the content is the image URI. The load listener shows and hides the
			// progress overlay, the progress listener reports percent, and a tap sends the URI to
			// the handler.
			holder.contentView.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.VISIBLE);
			holder.audioLayout.setVisibility(View.GONE);
			holder.audioDurationView.setVisibility(View.GONE);
			LogUtil.i("wancp", "getContent###########" + chat.getContent());
			ProgressImageView imageView = holder.imageView;
			imageLoader.displayImage(chat.getContent(), imageView.getImg(),
					imageOptions, new ImageLoadListener(this, imageView),
					new ImageProgressListener(this, imageView));
			holder.imageView.setOnClickListener(new ImageClickListener(this,
					chat));
		} else if (chat.getType().equals("audio")) {
			// remark is shown in the duration label and parsed as a whole number for the bubble
			// width below.
			holder.audioLayout.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.GONE);
			holder.audioDurationView.setText(chat.getRemark() + "\u201c");
			holder.audioDurationView.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.audioLayout
					.getLayoutParams();
			// A null remark wraps content. 60 or more takes the full span maxBubbleWidth -
			// dip2px(110) - 120, and less scales that span by remark/70 and adds 63. E.g. a 450 px
			// span and remark 10 give 4500/70 = 64 (integer division) + 63 = 127 px; remark 59
			// gives 379 + 63 = 442, just under 450. A non-numeric remark makes parseInt throw
			// NumberFormatException out of getView.
			if (chat.getRemark() == null) {
				params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			} else {
				if (Integer.parseInt(chat.getRemark()) >= 60) {
					params.width = maxBubbleWidth
							- Tool.dip2px(context, 110) - 120;
				} else {
					params.width = ((maxBubbleWidth - Tool.dip2px(context, 110)) - 120)
							* Integer.parseInt(chat.getRemark())
							/ 70
							+ 60 + 3;
				}
			}
			holder.audioLayout.setLayoutParams(params);
			// Own messages use the right-facing animation, incoming ones the left; the background
			// is then cast to AnimationDrawable, so both resources must be animation lists.
			if (chat.getIsSend() == 1) {
				holder.audioIcon
						.setBackgroundResource(R.anim.play_anim_right);
			} else {
				holder.audioIcon
						.setBackgroundResource(R.anim.play_anim_left);
			}
			AnimationDrawable animation = (AnimationDrawable) holder.audioIcon
					.getBackground();
			// The listener gets this row's animation and position so it can start, stop and reset
			// the icon and mark the message read.
			holder.audioClickArea.setOnClickListener(new VoiceClickListener(
					this, animation, chat, position));
		} else {
			// Any other type shows a fixed "format not supported" text in the content view.
			holder.contentView.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.GONE);
			holder.audioDurationView.setVisibility(View.GONE);
			holder.audioLayout.setVisibility(View.GONE);
			holder.contentView.setText("格式不支持");
		}

		return convertView;
	}
}
