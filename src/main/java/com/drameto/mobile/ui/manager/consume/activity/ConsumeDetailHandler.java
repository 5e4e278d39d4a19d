/*
 * Updates the consume detail screen's voice-remark controls when it receives message codes, on the
 * thread whose looper this handler uses. It reads and writes the activity's playButton,
 * durationText, duration, counter, playTimer and playTimerTask fields directly, so those fields
 * are shared with whatever code sends the messages.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import android.os.Handler;
import android.os.Message;

import com.drameto.mobile.R;

final class ConsumeDetailHandler extends Handler {

    private ConsumeDetailActivity activity;

    ConsumeDetailHandler(ConsumeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Codes -1 and 14 do the same thing: they restore the play icon and show the full
            // length, so a duration of 12 shows as 12s.
            case -1:
                activity.playButton.setBackgroundResource(R.drawable.button_record_play);
                activity.durationText.setText(activity.duration + "s");
                break;
            case 13:
                // 显示语音播放失败
                activity.showToast("语音播放失败，请重新播放！");
                break;
            case 14:
                activity.playButton.setBackgroundResource(R.drawable.button_record_play);
                activity.durationText.setText(activity.duration + "s");
                break;
            case 15:
                activity.durationText.setText(activity.counter + "s");
                break;
            case 16:
                // The timer and its task are nulled after cancelling, so a repeated code 16 finds
                // nulls and skips the cancels; counter is then reset to the full duration.
                if (activity.playTimer != null) {
                    activity.playTimer.cancel();
                    activity.playTimer = null;
                }
                if (activity.playTimerTask != null) {
                    activity.playTimerTask.cancel();
                    activity.playTimerTask = null;
                }
                activity.counter = activity.duration;
                activity.durationText.setText(activity.counter + "s");
                break;
            default:
                break;
        }
    }
}
