/*
 * Resets the add-or-edit screen's playback controls when message -1 arrives; other messages are
 * ignored.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import android.os.Handler;
import android.os.Message;

import com.drameto.mobile.R;

final class PlaybackHandler extends Handler {

	private ConsumeAddOrEditActivity activity;

	PlaybackHandler(final ConsumeAddOrEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case -1:
			activity.playButton.setBackgroundResource(R.drawable.boiceplay);
			// A fresh recording shows recordingSeconds; otherwise the length stored on consume is
			// shown.
			if (activity.hasNewRecording) {
				activity.recordingDurationView
						.setText((activity.recordingSeconds) + "s");
			} else {
				activity.recordingDurationView
				.setText((activity.consume.getRecordingtime()) + "s");
			}
			break;
		default:
			break;
		}

	}
}
