/*
 * Drives voice recording by pressing and holding the save button. A press starts the recorder and
 * posts the periodic tasks on playHandler. A release or cancel stops the recorder, removes those
 * tasks and sends -1 to playHandler. UP and CANCEL take the same steps. Returning false leaves the
 * event to the view's other touch handling.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import android.view.MotionEvent;
import android.view.View;

import com.drameto.mobile.R;
import com.drameto.mobile.utils.AmrUtil;

/**
 * 点击显示录音按钮事件
 */
final class RecordTouchListener implements View.OnTouchListener {

    private ConsumeAddOrEditActivity activity;

    RecordTouchListener(ConsumeAddOrEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.bottomLayout.setVisibility(View.GONE);
            activity.saveButton.setBackgroundResource(R.drawable.button_long_press);
            // 录制停止
            AmrUtil.getInstance().stopRecorder();
            // Removing both tasks stops them from rescheduling themselves, so the label and icon
            // stop changing once recording ends.
            activity.playHandler.removeCallbacks(activity.uploadTask);
            activity.playHandler.removeCallbacks(activity.saveTask);
            activity.playHandler.sendEmptyMessage(-1);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.saveButton.setBackgroundResource(R.drawable.button_long_press_pressed);
            activity.playButton.setBackgroundResource(R.drawable.button_record_play);
            // Any playback task is removed before recording starts. hasNewRecording later makes
            // the upload step send this recording and makes the countdown show recordingSeconds.
            activity.playHandler.removeCallbacks(activity.playTask);
            // 录制开始
            AmrUtil.getInstance().startRecorder();
            activity.hasNewRecording = true;
            activity.bottomLayout.setVisibility(View.VISIBLE);
            // uploadTask runs at once and again after 200 ms, and saveTask first runs after 100
            // ms. recordingSeconds is zeroed before either delayed run.
            activity.playHandler.post(activity.uploadTask);
            activity.recordingSeconds = 0;
            activity.playHandler.postDelayed(activity.saveTask, 100);
            activity.playHandler.postDelayed(activity.uploadTask, 200);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.bottomLayout.setVisibility(View.GONE);
            activity.saveButton.setBackgroundResource(R.drawable.button_long_press);
            // 录制停止
            AmrUtil.getInstance().stopRecorder();
            activity.playHandler.removeCallbacks(activity.uploadTask);
            activity.playHandler.removeCallbacks(activity.saveTask);
            activity.playHandler.sendEmptyMessage(-1);
        }
        return false;
    }

}
