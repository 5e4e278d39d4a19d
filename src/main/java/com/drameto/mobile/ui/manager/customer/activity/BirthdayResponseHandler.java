package com.drameto.mobile.ui.manager.customer.activity;

import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

import com.loopj.android.http.TextHttpResponseHandler;

/**
 * Receives the text response of the birthday save request and hands it back to BirthdayActivity.
 */
final class BirthdayResponseHandler extends TextHttpResponseHandler {

    private BirthdayActivity activity;

    BirthdayResponseHandler(BirthdayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        LogUtil.i("login", "onSuccess############" + responseString);
        // The loading dialog is closed on both success and failure, before the result is handled;
        // parsing the body is left to onSaveResult.
        activity.dismissLoadingDialog();
        activity.onSaveResult(responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LogUtil.i("login", "failure############" + responseString);
        activity.dismissLoadingDialog();
        // On failure the body is only logged, and the user sees a fixed retry toast.
        activity.showToast("修改失败，请重试");
    }
}
