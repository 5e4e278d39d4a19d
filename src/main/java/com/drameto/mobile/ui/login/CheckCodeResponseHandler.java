/*
 * JSON response handler for a verification-code check sent from RegisterActivity2 for one phone
 * number. A status of 0 hands that phone to goToRegister. Any other status, or a failed request,
 * dismisses the loading dialog and shows a toast.
 */
package com.drameto.mobile.ui.login;

import com.ralnolio.api.AppHelper;

import org.apache.http.Header;
import org.json.JSONObject;

final class CheckCodeResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    private RegisterActivity2 activity;
    private final String phone;
    CheckCodeResponseHandler( RegisterActivity2 activity, String phone){
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public final void onFailure(int statusCode,Header[] headers,String content,Throwable error) {
        activity.dismissLoadingDialog();
        AppHelper.showToast("请求失败，请重新再试");
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        int status = response.optInt("status");
        // optInt returns 0 when "status" is missing or not a number, so such a response also
        // counts as a success.
        if (status == 0) {
            activity.goToRegister(phone);
        } else {
            activity.dismissLoadingDialog();
            AppHelper.showToast(response.optString("msg"));
        }
    }
}
