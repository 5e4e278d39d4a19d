/*
 * Handles the ranking list HTTP reply. An empty body only closes the loading dialog. A JSON body
 * whose status is "0" has its data array parsed into DongTaiRanking objects and passed to the
 * activity's showRankingPages. Any other status, a parse error or a network failure ends with
 * showRankingPages(null) or a closed dialog. Both callbacks clear AppConfig.isReady first.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.bean.DongTaiRanking;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;

import java.util.List;

import org.apache.http.Header;

/**
 * 排行榜接口请求回调
 * */
final class RankingResponseHandler extends TextHttpResponseHandler
{
	private DongTaiActivityCopy activity;

	RankingResponseHandler(DongTaiActivityCopy activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String response)
	{
		LogUtil.e(this, "fenbianlv  responseString=" + response);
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
				// A missing status field makes getString return null, so this call throws and the
				// catch below only closes the dialog.
				if (json.getString("status").equals("0"))
				{
					JSONArray ja = json.getJSONArray("data");
					List<DongTaiRanking> rankingList = JSON.parseArray(ja.toString(), DongTaiRanking.class);
					if (rankingList != null && rankingList.size() > 0)
					{
						activity.showRankingPages(rankingList);
					}
					else
					{
						// An empty list is passed as null, the same value the error paths use.
						activity.showRankingPages(null);
					}
				}
				else
				{
					activity.dismissLoadingDialog();
					activity.showToast(json.getString("msg"));
					activity.showRankingPages(null);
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
		LogUtil.e("fenbianlv  failure############" + responseString + "===" + throwable.getMessage());
		AppConfig.isReady = false;
		activity.showRankingPages(null);
	}
}
