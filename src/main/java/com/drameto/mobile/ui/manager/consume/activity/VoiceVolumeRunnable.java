/*
 * Refreshes the recording volume icon every 200 ms from the recorder's peak amplitude,
 * rescheduling itself on playHandler until it is removed.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import com.drameto.mobile.R;
import com.drameto.mobile.utils.AmrUtil;

/**
 * 显示语音音量图标
 */
final class VoiceVolumeRunnable implements Runnable {

    private ConsumeAddOrEditActivity activity;

    VoiceVolumeRunnable(ConsumeAddOrEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Integer division buckets the amplitude. Below 10000 shows small, 10000 to 14999 shows
        // middle, and 15000 or more shows large; for example, 12000 / 5000 = 2 shows middle.
        int amplify = AmrUtil.getInstance().getMaxAmplitude() / 5000;
        if (amplify <= 1) {
            activity.bottomIcon.setBackgroundResource(R.drawable.icon_voice_small);
        } else if (1 < amplify && amplify <= 2) {
            activity.bottomIcon.setBackgroundResource(R.drawable.icon_voice_middle);
        } else {
            activity.bottomIcon.setBackgroundResource(R.drawable.icon_voice_large);
        }
        activity.playHandler.postDelayed(this, 200);
    }
}
