/*
 * Reports the outcome of one send request back to the activity, keyed by the request time captured
 * at construction.
 */
package com.drameto.mobile.ui.message.activity;

import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class SendMessageResponseHandler extends com.loopj.android.http.TextHttpResponseHandler
{
	SendMessageResponseHandler(ChatActivity activity,Long requestTime)
	{
		this.activity = activity;
		this.requestTime = requestTime;
	}

	private ChatActivity activity;
	private final Long requestTime;

	@Override
	public final void onSuccess(int statusCode, String str)
	{
		LogUtil.i("jdoe", "suss############" + str);
		activity.handleSendResult(str, requestTime);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String str,Throwable throwEroor)
	{
		LogUtil.i("jdoe", "fail############" + str);
		// Failure sets that message's state to 2, while success hands the body and time to
		// handleSendResult to decide.
		activity.updateMessageState(requestTime, 2);
	}
}
