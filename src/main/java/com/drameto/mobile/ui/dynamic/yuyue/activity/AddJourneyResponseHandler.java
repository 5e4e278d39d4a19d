/*
 * Handles the text reply of AddJourneyActivity's add or edit request. Every reply first closes the
 * loading dialog. A status of "0" shows a success toast, returns result code 11 and finishes the
 * screen. Other statuses and network failures only show a toast and leave the screen open.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class AddJourneyResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {

    AddJourneyResponseHandler(AddJourneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String content) {
        LogUtil.i((new StringBuilder("onSuccess==statusCode=")).append(statusCode).append("  onSuccess").append(content).toString());
        activity.dismissLoadingDialog();
        // An empty or missing body ends here with only the dialog closed and no toast.
        if(AppHelper.isNotEmptyString(content)){
            JSONObject jsonObject = JSONObject.parseObject(content);
            String status = jsonObject.getString("status");
            if(status.equals("0")){
                Intent intent = null;
                // A non-null journey selects the edit-success message; otherwise the add-success
                // message is shown.
                if(activity.journey != null)
                    activity.showToast("编辑成功");
                else
                    activity.showToast("添加成功");
                intent = new Intent(activity, JourneyListActivity.class);
                // The caller receives result code 11 in onActivityResult; the intent carries no
                // extras.
                activity.setResult(11, intent);
                activity.finish();
            } else{
                String msg = jsonObject.getString("msg");
                activity.showToast(msg);
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], String content, Throwable error) {
        LogUtil.i((new StringBuilder("failure############")).append(content).append("===").append(error.getMessage()).toString());
        activity.dismissLoadingDialog();
        activity.showToast("请求失败，请重试");
    }

    private AddJourneyActivity activity;
}
