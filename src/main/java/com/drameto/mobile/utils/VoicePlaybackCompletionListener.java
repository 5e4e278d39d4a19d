/*
 * Completion callback for VoiceUtil's players. It stops and releases the finished player, clears
 * VoiceUtil.isPlaying, sends 44 to VoiceUtil.handlerVoice when set, and resets the icon. If stop
 * or release throws, it still releases, clears the flag and resets the icon, but sends no message.
 */
package com.drameto.mobile.utils;

import android.media.MediaPlayer;

final class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != null) {
            try {
                mp.stop();
                mp.release();
                mp = null;
                VoiceUtil.isPlaying = false;
                if (VoiceUtil.handlerVoice != null) {
                    VoiceUtil.handlerVoice.sendEmptyMessage(44);
                }
                // 语音播放完成之后改变图标
                VoiceUtil.setImageResource();

            } catch (Exception e) {

                mp.release();

                e.printStackTrace();
                VoiceUtil.isPlaying = false;
                VoiceUtil.setImageResource();
            }

        }
    }
}
