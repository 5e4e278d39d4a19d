/*
 * Handles the reply to the per-user count request. A status "0" body has its integer data saved to
 * shared preferences under "myYeji" plus the current user id. The header badge is then shown when
 * that value is non-zero and hidden when it is zero. Empty bodies, other statuses and parse errors
 * close the loading dialog, and a network failure hides the badge.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SharePrefUtil;

import org.apache.http.Header;

final class YeJiResponseHandler extends TextHttpResponseHandler
{
	private DongTaiActivityCopy activity;
	
	YeJiResponseHandler(DongTaiActivityCopy activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(int statusCode, String response)
	{
		LogUtil.e(this, "responseString=" + response);
		AppConfig.isReady = false;
		if (!AppHelper.isNotEmptyString(response))
		{
			activity.dismissLoadingDialog();
		}
		else
		{
			try
			{
				JSONObject json = JSONObject.parseObject(response);
				if (json.getString("status").equals("0"))
				{
					int yeji = json.getIntValue("data");
					// AppConfig.currentUser must be set here; if it is null the exception is
					// caught and only the dialog closes.
					SharePrefUtil.saveInt(activity.getSelf(), "myYeji" + AppConfig.currentUser.userid, yeji);
					if (yeji == 0)
					{
						activity.headerBar.badgeView.setVisibility(View.GONE);
					}
					else
					{
						activity.headerBar.badgeView.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					activity.dismissLoadingDialog();
					LogUtil.e("statusCode=" + statusCode + "  onSuccess" + response);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				activity.dismissLoadingDialog();
			}
		}
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
	{
		LogUtil.e(" httpRequestMyYeJi failure############" + responseString + "===" + throwable.getMessage());
		activity.headerBar.badgeView.setVisibility(View.GONE);
	}
}
