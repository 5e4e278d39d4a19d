/*
 * Relays the history request's text reply to the chat activity.
 */
package com.drameto.mobile.ui.message.activity;

import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class LoadHistoryResponseHandler extends com.loopj.android.http.TextHttpResponseHandler
{
	LoadHistoryResponseHandler(ChatActivity activity)
	{
		this.activity = activity;
	}

	private ChatActivity activity;

	@Override
	public final void onSuccess(int statusCode, String str)
	{
		LogUtil.i("jdoe", "sussget############" + str.toString());
		activity.onChatInfoLoaded(str);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String str,Throwable throwable)
	{
		// Failure only logs the body, and the activity gets no call, so nothing on it changes
		// here.
		LogUtil.i("jdoe", "failget############" + str);
	}
}
