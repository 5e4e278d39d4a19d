/*
 * Handles the JSON reply of a login request started by FlashActivity and keeps the login state in
 * AppConfig, in preferences and in a serialized user file in step with it. A 200 reply with status
 * 0 and a data object becomes AppConfig.currentUser; a clock difference is stored and the user is
 * written to disk. Statuses 96, 1 and 99 clear the stored credentials and the user, then return,
 * and other nonzero statuses return with no change. Status 0 then also parses PersonInfo to set
 * the user agent and mark the user logged in. A network failure clears everything, as a rejected
 * login does.
 */
package com.drameto.mobile.ui.login.flash;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.bean.User;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.PersonInfo;
import com.drameto.mobile.utils.SerializableUtil;
import com.drameto.mobile.utils.SharePrefUtil;
import com.drameto.mobile.utils.Tool;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录回调函数
 */
final class FlashLoginHandler extends JsonHttpResponseHandler {

    private FlashActivity activity;

    FlashLoginHandler(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        LogUtil.w("---doop---", "---onFinish---");
    }

    @Override
    public final void onStart() {
        LogUtil.w("---doop---", "---onStart---");
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {

        // optInt gives 0 when status is missing, so a reply with no status field counts as status
        // 0 in this check and in those below.
        if (statusCode == HttpStatus.SC_OK
                && response.optInt("status") == 0
                && response.optJSONObject("data") != null) {
            LogUtil.e("---doop---", "---onSuccess---" + response.toString()
                    + "------" + statusCode + "------");
            AppConfig.currentUser = JSON.parseObject(response
                    .optJSONObject("data").toString(), User.class);

            // 记录时差
            Tool.putSharePre(activity, "login", "datediff",
                    Tool.getDateDiff(AppConfig.currentUser.timestamp));
            // The rejected-status branches below delete this same file again.
            SerializableUtil.writeObj(AppConfig.currentUser);
        } else if (response.optInt("status") == 96) {
            // 设置为没有登陆态
            UILApplication.getInstance().putPreference("username", "");
            UILApplication.getInstance().putPreference("password", "");

            AppConfig.currentUser = null;
            AppConfig.isLoggedIn = false;
            SerializableUtil.deleteFile();
            return;

        } else if (response.optInt("status") == 1) {
            // 设置为没有登陆态
            UILApplication.getInstance().putPreference("username", "");
            UILApplication.getInstance().putPreference("password", "");

            AppConfig.currentUser = null;
            AppConfig.isLoggedIn = false;
            SerializableUtil.deleteFile();
            return;
        } else if (response.optInt("status") == 99) {
            // 设置为没有登陆态
            UILApplication.getInstance().putPreference("username", "");
            UILApplication.getInstance().putPreference("password", "");

            AppConfig.currentUser = null;
            AppConfig.isLoggedIn = false;
            SerializableUtil.deleteFile();
            return;
        } else if (response.optInt("status") != 0) {
            // Statuses other than 0, 1, 96 and 99 leave every stored value as it was.
            return;
        }

        // Reached on success and on any other response with status 0, such as a non-200
        // reply with status 0.
        PersonInfo personInfo = null;
        try {
            // For a status-0 reply with no data, getString throws JSONException, so the login flag
            // and user agent are not set.
            personInfo = JSON.parseObject(response.getString("data"),
                    PersonInfo.class);

            // Only a reply that carries a timestamp overwrites the datediff stored above.
            if (personInfo.getTimestamp() != null)
                Tool.putSharePre(
                        activity,
                        "login",
                        "datediff",
                        Tool.getDateDiff(personInfo.getTimestamp()));

            UILApplication.userAgent = personInfo.getBindclient();
            AppConfig.isLoggedIn = true;
            SharePrefUtil.saveBoolean(activity, "islogin", true);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String content,
                          Throwable error) {
        LogUtil.e("---doop---", "---onFailure---" + content + "------"
                + statusCode + "------" + error.getLocalizedMessage());


        // Unlike the rejected-status branches, a failure also writes islogin false to preferences.
        AppConfig.isLoggedIn = false;
        AppConfig.currentUser = null;

        UILApplication.getInstance().putPreference("username", "");
        UILApplication.getInstance().putPreference("password", "");

        SerializableUtil.deleteFile();

        SharePrefUtil.saveBoolean(activity, "islogin", false);
    }

}
