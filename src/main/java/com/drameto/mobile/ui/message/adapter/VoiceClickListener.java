/*
 * Toggles voice playback for one audio row through the shared ChatVoiceAmrUtil player. A tap while
 * anything is playing only stops playback and resets this row's icon. Otherwise the tap plays the
 * clip, restarts the animation and marks the message read. It also hooks a completion listener to
 * reset the icon and refreshes the list.
 */
package com.drameto.mobile.ui.message.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.drameto.mobile.ui.message.unit.Chat;
import com.drameto.mobile.utils.ChatVoiceAmrUtil;

final class VoiceClickListener implements View.OnClickListener {
	private final AnimationDrawable animation;
	private final Chat chat;
	private final int position;
	private ChatAdapter adapter;

	VoiceClickListener(ChatAdapter adapter, AnimationDrawable animation,
			Chat chat, int position) {
			this.adapter = adapter;
		this.animation = animation;
		this.chat = chat;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (ChatVoiceAmrUtil.getInstance().isPlaying()) {
			animation.stop();
			animation.selectDrawable(0);
			ChatVoiceAmrUtil.getInstance().stopPlayer();
		} else {
			// A non-blank msg is played locally; otherwise the clip is fetched through playNet.
			if (chat.getMsg() != null && chat.getMsg().trim().length() > 0) {
				ChatVoiceAmrUtil.getInstance().playLocad(chat.getMsg(),
						animation);
			} else {
				ChatVoiceAmrUtil.getInstance().playNet(adapter.context, chat,
						animation);
			}

			// Calling stop before start makes the animation restart, since start does nothing on
			// an AnimationDrawable that is already running.
			animation.stop();
			animation.start();
			// The message is marked read by position, and notifyDataSetChanged then rebinds the
			// rows so this row's unread icon is hidden.
			adapter.chats.get(position).setIsRead(1);
			if (ChatVoiceAmrUtil.getInstance().getMediaPlayer() != null) {
				ChatVoiceAmrUtil.getInstance().getMediaPlayer()
						.setOnCompletionListener(new PlaybackCompletionListener(this,
								animation));
			}
			adapter.notifyDataSetChanged();
		}
	}
}
