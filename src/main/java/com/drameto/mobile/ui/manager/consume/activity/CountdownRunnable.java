/*
 * Counts down the playback seconds in the add-or-edit screen's recording label once per second
 * through playHandler, then shows the total length again.
 */
package com.drameto.mobile.ui.manager.consume.activity;

/**
 * 播放录音在计时器
 */
final class CountdownRunnable implements Runnable {

    private ConsumeAddOrEditActivity activity;

    CountdownRunnable(ConsumeAddOrEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.playbackStartSeconds <= 0) {
            activity.playHandler.removeCallbacks(this);
            // At zero the label shows the length of the new recording if one was made, otherwise
            // the saved consume's recording time.
            if (activity.hasNewRecording) {
                activity.recordingDurationView.setText(activity.recordingSeconds + "s");
            } else {
                activity.recordingDurationView.setText(activity.consume.getRecordingtime() + "s");
            }
        } else {
            activity.recordingDurationView.setText(activity.playbackStartSeconds + "s");
            activity.playbackStartSeconds--;
            activity.playHandler.postDelayed(this, 1000);
        }
    }
}
