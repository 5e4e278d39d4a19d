/*
 * Validates the typed suggestion before sending. Empty input asks the user to enter one, text of 2
 * to 200 characters hides the keyboard and is submitted, and anything else shows the length rule.
 */
package com.drameto.mobile.ui.me.setting;

import android.view.View;

import com.ralnolio.api.AppHelper;

// 提交按钮
final class SuggestionSubmitListener implements View.OnClickListener {
    private SuggesstionActivity activity;

    SuggestionSubmitListener(SuggesstionActivity suggestion) {
        this.activity = suggestion;

    }

    @Override
    public final void onClick(View view) {
        String content = this.activity.contentEdit.getText().toString();
        if (!AppHelper.isNotEmptyString(content)) {
            this.activity.showToast("请输入您的建议");
        } else if (content.length() > 1 && content.length() <= 200) {
            AppHelper.hideKeyboard(this.activity.getSelf(), this.activity.contentEdit.getWindowToken());
            SuggesstionActivity.submitSuggestion(this.activity, content);
        } else {
            this.activity.showToast("建议内容字数要求2-200");
        }
    }
}
