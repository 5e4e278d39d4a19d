/*
 * Drives hold-to-talk voice messages. Pressing the button starts the recorder and two timers and
 * shows cameraLayout, and lifting it stops them, restores the button and, unless the gesture was
 * cancelled or the cap was already reached, appends and sends the clip.
 */
package com.drameto.mobile.ui.message.activity;

import android.view.MotionEvent;
import android.view.View;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.message.unit.Chat;
import com.drameto.mobile.utils.ChatVoiceAmrUtil;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.Tool;

final class VoiceRecordTouchListener implements View.OnTouchListener
{
	VoiceRecordTouchListener(ChatActivity activity)
	{
		this.activity = activity;
	}

	private ChatActivity activity;

	public final boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			activity.voiceTouchButton.setText("松开结束");
			activity.voiceTouchButton.setTextColor(activity.getResources().getColor(R.color.leftBackground));
			activity.voiceTouchButton
					.setBackgroundResource(R.drawable.quantity_reduce_background);
			ChatVoiceAmrUtil.getInstance().startRecorder();
			activity.cameraLayout.setVisibility(View.VISIBLE);
			// retryIndex must restart at 0 on each press, since release compares it with 59000 and
			// a stale value from a capped recording would block sending.
			activity.retryIndex = 0;
			
			// reconnectTask starts after 100 ms while pollTask runs at once, and both are removed
			// on release.
			activity.handler.postDelayed(activity.reconnectTask, 100);
			activity.handler.post(activity.pollTask);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// At 59 * 1000 = 59000 or more, release sends nothing. Below that, release stops both
			// timers and the recorder and sends; a cancelled press stops them and sends nothing.
			if (activity.retryIndex < 59*1000)
			{
				activity.handler.removeCallbacks(activity.pollTask);
				activity.handler.removeCallbacks(activity.reconnectTask);
				ChatVoiceAmrUtil.getInstance().stopRecorder();
				activity.cameraLayout.setVisibility(View.GONE);
				activity.voiceTouchButton.setTextColor(activity.getResources()
						.getColor(R.color.font_black));
				activity.voiceTouchButton
						.setBackgroundResource(R.drawable.quantity_add_background);
				activity.voiceTouchButton.setText("按住说话");
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					break;
				}

				// ctime comes from Tool.getDateFWQ with the activity's timeDiff and is both set on
				// the Chat and passed to sendMediaMessage, so both carry one time.
				Long ctime = Tool.getDateFWQ(activity.timeDiff);
				Chat chat = new Chat();
				chat.setIsSend(1);
				chat.setCtime(ctime);
				chat.setMsg(ChatVoiceAmrUtil.getInstance().getRecorderPath());
				chat.setType("audio");
				chat.setFrom(activity.chatList.getFrom());
				chat.setClient(activity.chatList.getClient());

				String length = ChatVoiceAmrUtil.getInstance().getRecorderLength(activity.context)+ "";
				LogUtil.i("jdoe", "getRecorderLength#################" + length);
				chat.setRemark(length);
				chat.setState(1);
				// The Chat is appended with state 1 before the send call runs.
				activity.appendChatMessage(chat);
				activity.sendMediaMessage("audio", "", length,ChatVoiceAmrUtil.getInstance().getRecorderPath(),ctime);
			}
			// Other actions change nothing.
			break;
		}
		// Returning true consumes every event, which keeps UP and CANCEL coming to this listener
		// after DOWN.
		return true;
	}
}
