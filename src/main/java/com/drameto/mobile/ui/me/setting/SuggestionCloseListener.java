/*
 * Close button for the feedback screen; it hides the soft keyboard tied to the content input's
 * window, then finishes the activity.
 */
package com.drameto.mobile.ui.me.setting;

import android.view.View;

import com.ralnolio.api.AppHelper;

// 关闭按钮
final class SuggestionCloseListener implements View.OnClickListener {
    private SuggesstionActivity activity;

    SuggestionCloseListener(SuggesstionActivity suggestion) {
        this.activity = suggestion;
    }

    @Override
    public final void onClick(View view) {
        AppHelper.hideKeyboard(this.activity.getSelf(), this.activity.contentEdit.getWindowToken());
        this.activity.finish();
    }
}
