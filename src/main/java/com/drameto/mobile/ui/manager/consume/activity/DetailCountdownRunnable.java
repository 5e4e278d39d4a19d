package com.drameto.mobile.ui.manager.consume.activity;

/**
 * 播放录音在计时器
 */
final class DetailCountdownRunnable implements Runnable {

    private ConsumeDetailActivity activity;

    DetailCountdownRunnable(ConsumeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // At zero it shows the remark's full length again. Otherwise it shows playedSeconds,
        // decrements it and runs again after one second.
        if (activity.playedSeconds <= 0) {
            activity.handler.removeCallbacks(this);
            activity.durationText.setText(activity.remark.getRemarktime() + "s");
        } else {
            activity.durationText.setText(activity.playedSeconds + "s");
            activity.playedSeconds--;
            activity.handler.postDelayed(this, 1000);
        }
    }
}
