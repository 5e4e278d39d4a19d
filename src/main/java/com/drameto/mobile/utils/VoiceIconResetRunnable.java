/*
 * Sets VoiceUtil's saved voice icon to the send animation drawable; VoiceUtil.startPlaying posts
 * it to the UI thread.
 */
package com.drameto.mobile.utils;

import com.drameto.mobile.R;

final class VoiceIconResetRunnable implements Runnable {

    @Override
    public void run() {
        VoiceUtil.iv_voice.setImageResource(R.drawable.chatting_voice_send_animlist);
    }
}
