/*
 * Caps voice recording at 59 seconds. Each run adds 100 to retryIndex and reposts itself after 100
 * ms, so the cap of 59000 is reached after 590 runs. It then stops pollTask and the recorder,
 * restores the button, and sends the clip as an audio message.
 */
package com.drameto.mobile.ui.message.activity;

import android.view.View;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.message.unit.Chat;
import com.drameto.mobile.utils.ChatVoiceAmrUtil;
import com.drameto.mobile.utils.Tool;

final class VoiceRecordTimerRunnable implements Runnable
{
	VoiceRecordTimerRunnable(ChatActivity activity)
	{
		this.activity = activity;
	}

	private ChatActivity activity;

	public final void run()
	{
		activity.retryIndex += 100;
		// Reaching 59000 leaves retryIndex at that value, so a later release sees it is not below
		// 59000 and sends nothing more.
		if (activity.retryIndex >= 1000 * 59)
		{
			activity.handler.removeCallbacks(activity.pollTask);
			ChatVoiceAmrUtil.getInstance().stopRecorder();
			activity.cameraLayout.setVisibility(View.GONE);
			activity.voiceTouchButton.setTextColor(activity.getResources()
					.getColor(R.color.font_black));
			activity.voiceTouchButton
					.setBackgroundResource(R.drawable.quantity_add_background);
			activity.voiceTouchButton.setText("按住说话");
			activity.handler.removeCallbacks(this);
			Long ctime = Tool.getDateFWQ(activity.timeDiff);

			Chat chat = new Chat();
			chat.setIsSend(1);
			chat.setCtime(ctime);
			chat.setMsg(ChatVoiceAmrUtil.getInstance().getRecorderPath());
			chat.setType("audio");
			chat.setFrom(activity.chatList.getFrom());
			chat.setClient(activity.chatList.getClient());
			String length = ChatVoiceAmrUtil.getInstance().getRecorderLength(
					activity.context)
					+ "";
			chat.setRemark(length);
			chat.setState(1);
			activity.appendChatMessage(chat);
			// The Chat and the send call share ctime and the recorder path.
			activity.sendMediaMessage("audio", "", length,ChatVoiceAmrUtil.getInstance().getRecorderPath(), ctime);
		} 
		else
		{
			activity.handler.postDelayed(this, 100);
		}
		
	}
}
