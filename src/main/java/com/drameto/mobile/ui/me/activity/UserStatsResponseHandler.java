/*
 * Fills four counters on the personal center from the stats reply, reading the counts out of the
 * "data" object as a User. Each count gets its unit suffix, e.g. a fannum of 8 shows as "8人".
 */
package com.drameto.mobile.ui.me.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.bean.User;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class UserStatsResponseHandler extends TextHttpResponseHandler {

    private PersonalCenterActivity activity;

    UserStatsResponseHandler(PersonalCenterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String content) {

        LogUtil.e("httpGetNum", "statusCode=" + statusCode + "  onSuccess" + content);
        activity.dismissLoadingDialog();
        if (AppHelper.isNotEmptyString(content)) {
            JSONObject jsonObject = JSONObject.parseObject(content);
            // When "data" is missing or does not map to a User, the views keep their old text.
            User user = JSON.parseObject(jsonObject.getString("data"), User.class);
            if (user != null) {
                activity.profileText.setText(user.hairstylenum + "条");
                activity.areaText.setText(user.zhanshi + "个");
                activity.signText.setText(user.fannum + "人");
                activity.accountText.setText(user.concernnum + "人");
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        // Failure is only logged; the loading dialog and the counters are left as they are.
        LogUtil.e("httpGetNum", "failure############" + content + "===" + error.getMessage());
    }
}
