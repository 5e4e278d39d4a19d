/*
 * Resets VoiceUtil's progress bar to zero when one is saved and shows the default send icon; it
 * runs on the UI thread.
 */
package com.drameto.mobile.utils;

import com.drameto.mobile.R;

final class VoiceProgressResetRunnable implements Runnable {

    @Override
    public void run() {
        if (VoiceUtil.bar != null) {
            VoiceUtil.bar.setProgress(0);
        }
        VoiceUtil.iv_voice.setImageResource(R.drawable.chatting_voice_send_default);
    }
}
