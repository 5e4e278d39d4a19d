package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

import com.ralnolio.api.AppHelper;

/**
 * The clear button is VISIBLE (0) while the title has non-blank text and GONE (8) otherwise. The
 * warning starts past 15 characters, and the text is not cut.
 */
final class TitleLengthWatcher implements TextWatcher {
    TitleLengthWatcher(EditJourneyTitleActivity activity) {
        this.activity = activity;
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
            activity.clearButton.setVisibility(View.VISIBLE);
            if(s.toString().length() > 15)
                AppHelper.showToast("标题不能超过15个字符");
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
    }

    private EditJourneyTitleActivity activity;
}
