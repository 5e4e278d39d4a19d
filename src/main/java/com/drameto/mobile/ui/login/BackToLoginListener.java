/*
 * Click listener for RegisterActivity2 that hides the keyboard from the phone field, opens
 * LoginActivity and finishes the registration screen.
 */
package com.drameto.mobile.ui.login;

import android.view.View;

import com.ralnolio.api.AppHelper;

final class BackToLoginListener implements View.OnClickListener {
    private RegisterActivity2 activity;
    BackToLoginListener( RegisterActivity2 activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        AppHelper.hideKeyboard(activity.getSelf(), activity.phoneInput.getWindowToken());
        activity.openActivity(LoginActivity.class);
        activity.finish();
    }
}
