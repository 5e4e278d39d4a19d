/*
 * Turns the HTTP reply to a request from OtherActivity into screen updates. Both outcomes close
 * the loading dialog first. A success passes the body to handleUploadResult, and a failure shows a
 * toast asking the user to retry.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class OtherResponseHandler extends TextHttpResponseHandler
{
	
	private OtherActivity activity;
	
	OtherResponseHandler(OtherActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int responseCode, String response)
	{
		Log.i("login", "onSuccess############" + response);
		activity.dismissLoadingDialog();
		activity.handleUploadResult(response);
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] header, String failure, Throwable arg2)
	{
		Log.i("login", "failure############" + failure);
		activity.dismissLoadingDialog();
		activity.showToast("修改失败，请重试");
	}
}
