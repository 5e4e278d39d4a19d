/*
 * Polls the recorder's peak amplitude, picks one of three preview backgrounds, and reposts itself
 * every 200 ms on the activity's handler until it is removed from that handler.
 */
package com.drameto.mobile.ui.message.activity;

import com.drameto.mobile.R;
import com.drameto.mobile.utils.ChatVoiceAmrUtil;
import com.drameto.mobile.utils.LogUtil;

final class AmplitudeUpdateRunnable implements Runnable
{
	AmplitudeUpdateRunnable(ChatActivity activity)
	{
		this.activity = activity;
	}

	private ChatActivity activity;

	public final void run()
	{
		LogUtil.i("jdoe", "run############");
		int size = ChatVoiceAmrUtil.getInstance().getMaxAmplitude();
		LogUtil.i("jdoe", "size############" + size);
		// Integer division buckets the amplitude: 9000 gives 0 and 15000 gives 1, both view 1;
		// 25000 gives 2, view 2; 30000 or more gives view 3.
		int level = size / 10000;
		LogUtil.i("jdoe", "a############" + level);

		if (level <= 1)
		{
			activity.attachmentPreview
					.setBackgroundResource(R.drawable.dialog_view_1);
		} 
		else if (1 < level && level <= 2)
		{
			activity.attachmentPreview
					.setBackgroundResource(R.drawable.dialog_view_2);
		} 
		else
		{
			activity.attachmentPreview
					.setBackgroundResource(R.drawable.dialog_view_3);
		}
		activity.handler.postDelayed(this, 200);
	}
}
