package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralnolio.api.AppHelper;

/**
 * Only warns and never shortens the text. The toast shows on each edit while the length is over
 * 100.
 */
final class ContentLengthWatcher implements TextWatcher {
    ContentLengthWatcher(EditJourneyContentActivity activity) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if(!AppHelper.isBlank(s.toString())) {
            if(s.toString().length() > 100)
                AppHelper.showToast("内容不能超过100个字符");
        }
    }
}
