/*
 * Tracks one file upload for the message stamped messageTime: progress is only logged, an error
 * sets its state to 2, and a response sets it to 0.
 */
package com.drameto.mobile.ui.message.activity;

import com.drameto.mobile.utils.LogUtil;

final class UploadProgressHandler extends com.a.e.a_2
{
	UploadProgressHandler(ChatActivity activity,Long messageTime)
	{
		this.activity = activity;
		this.messageTime = messageTime;
	}

	private ChatActivity activity;
	private final Long messageTime;

	@Override
	public final void a(long current, long total)
	{
		// Logs whole percent: 512 of 2048 gives 100 * 512 / 2048 = 25.
		LogUtil.i("jdoe", "percent############上传"+ (int) (100 * current / total));
	}

	@Override
	public final void a(com.a.e.b error)
	{
		activity.updateMessageState(messageTime, 2);
		LogUtil.i("jdoe", "onFailure############上传" + error.toString());
	}

	@Override
	public final void a(com.a.e.e response)
	{
		LogUtil.i("jdoe", "onSuccess############上传"+ response.toString());
		response.f();
		activity.updateMessageState(messageTime, 0);
	}
}
