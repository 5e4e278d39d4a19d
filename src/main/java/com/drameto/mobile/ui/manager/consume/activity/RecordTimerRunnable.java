/*
 * Counts the recording seconds once per second on playHandler and shows the count in the recording
 * label.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import android.view.View;

import com.drameto.mobile.utils.AmrUtil;

/**
 * 录制音频计时器
 */
final class RecordTimerRunnable implements Runnable {

    private ConsumeAddOrEditActivity activity;

    RecordTimerRunnable(ConsumeAddOrEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recordingSeconds++;
        activity.recordingDurationView.setText(activity.recordingSeconds + "s");
        // Caps a recording at 59 seconds. When the count reaches 59 it hides the recording panel,
        // stops the recorder and stops rescheduling itself.
        if (activity.recordingSeconds >= 59) {
            activity.bottomLayout.setVisibility(View.GONE);
            AmrUtil.getInstance().stopRecorder();
            activity.playHandler.removeCallbacks(this);
        } else {
            activity.playHandler.postDelayed(this, 1000);
        }
    }
}
