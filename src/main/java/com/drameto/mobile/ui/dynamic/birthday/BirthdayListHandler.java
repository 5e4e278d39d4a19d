/*
 * Handles the reply to the birthday list request. It logs the reply, closes the loading dialog and
 * reads the status. On status "0" it fills the activity's todayList and tomorrowList from data1
 * and data2 and copies today's entries into birthdays. It then sets a new BirthdayAdapter over
 * birthdays and shows the empty view when today has none. Status "98" shows the empty view and the
 * server message; any other status shows only the message.
 */
package com.drameto.mobile.ui.dynamic.birthday;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.bean.DTBirthday;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class BirthdayListHandler extends TextHttpResponseHandler {
    private DongTaiBirthdayActivity activity;

    BirthdayListHandler(DongTaiBirthdayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode,String content) {
        LogUtil.e("DongTaiBirthdayActivity", "statusCode=" + statusCode + "  onSuccess" + content);
        // Closed first so that every outcome, including empty content, removes the spinner; the
        // later dismiss calls repeat it.
        activity.dismissLoadingDialog();

        if (AppHelper.isNotEmptyString(content)){

            try {
                JSONObject jsonObject = JSONObject.parseObject(content);

                if (jsonObject.getString("status").equals("98")){
                    activity.dismissLoadingDialog();
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.showToast(jsonObject.getString("msg"));
                } else if (!jsonObject.getString("status").equals("0")){
                    activity.dismissLoadingDialog();
                    activity.showToast(jsonObject.getString("msg"));
                    LogUtil.e("FaXingQuanModelActivity", "statusCode=" + statusCode + "  onSuccess" + content);
                } else {

                    // These replace the lists created in onCreate, so DateSwitchListener reads the
                    // parsed lists from then on.
                    activity.todayList = JSON.parseArray(jsonObject.getJSONArray("data1").toString(),DTBirthday.class);
                    activity.tomorrowList = JSON.parseArray(jsonObject.getJSONArray("data2").toString(),DTBirthday.class);

                    LogUtil.e("----------size = "+activity.todayList.size());
                    if (activity.todayList != null && activity.todayList.size() > 0){
                        // Cleared before adding so that a second successful reply does not append
                        // duplicates.
                        activity.birthdays.clear();
                        activity.birthdays.addAll(activity.todayList);
                        activity.emptyView.setVisibility(View.GONE);
                    } else if (activity.todayList.size() == 0){
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }

                    // A new adapter is set on every successful reply instead of notifying the old
                    // one.
                    activity.adapter = new BirthdayAdapter(activity.getSelf(), activity.birthdays);
                    activity.listView.setAdapter(activity.adapter);

                }

            } catch (Exception e){
                // A parse error or a missing field ends here, with only the dialog closed.
                e.printStackTrace();
                activity.dismissLoadingDialog();
            }

        } else {
            activity.dismissLoadingDialog();
        }

    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Only logs and closes the dialog; the list and the empty view are left as they were.
        LogUtil.e("DongTaiBirthdayActivity", "failure############" + responseString + "===" + throwable.getMessage());
        activity.dismissLoadingDialog();
    }
}
