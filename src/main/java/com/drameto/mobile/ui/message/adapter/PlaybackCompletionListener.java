/*
 * When a voice clip finishes, stops its row's animation and shows the first frame again, the same
 * reset VoiceClickListener does on a manual stop.
 */
package com.drameto.mobile.ui.message.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	private final AnimationDrawable animation;

	PlaybackCompletionListener(VoiceClickListener voiceClickListener, AnimationDrawable animation) {
		this.animation = animation;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		animation.stop();
		animation.selectDrawable(0);
	}
}
