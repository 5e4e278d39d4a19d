/*
 * Rewinds the player to the start after each play so the next start() replays the whole beep.
 */
package com.drameto.mobile.code;

import android.media.MediaPlayer;

final class SeekToStartListener implements MediaPlayer.OnCompletionListener {

	SeekToStartListener(CaptureActivity captureActivity) {
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
}
