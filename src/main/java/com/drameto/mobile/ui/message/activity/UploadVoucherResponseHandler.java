/*
 * Handles the voucher request for one file: on success the reply, the message time and the local
 * path are handed to uploadVoucherFile.
 */
package com.drameto.mobile.ui.message.activity;

import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class UploadVoucherResponseHandler extends com.loopj.android.http.TextHttpResponseHandler
{
	UploadVoucherResponseHandler(ChatActivity activity, Long messageTime,String voucherPath)
	{
		this.activity = activity;
		this.requestTime = messageTime;
		this.voucherPath = voucherPath;
	}

	private ChatActivity activity;
	private final Long requestTime;
	private final String voucherPath;

	@Override
	public final void onSuccess(int statusCode, String response)
	{
		LogUtil.i("jdoe", "getUpLoadVouchersussget############" + response.toString());
		activity.uploadVoucherFile(response, requestTime, voucherPath);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String response,Throwable throwable)
	{
		// On failure the path is never passed on, and the message state is set to 2 before
		// logging.
		activity.updateMessageState(requestTime, 2);
		LogUtil.i("jdoe", "getUpLoadVoucherfailget############" + response);
	}
}
