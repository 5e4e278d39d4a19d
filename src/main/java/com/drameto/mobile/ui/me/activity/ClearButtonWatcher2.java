/*
 * Keeps the nickname dialog's clear button in step with the field. It reads the dialog's editText
 * through the activity, not the Editable passed in, and only afterTextChanged does any work; the
 * other two callbacks are empty.
 */
package com.drameto.mobile.ui.me.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the nickname dialog's clear button only while editText holds text.
 */
class ClearButtonWatcher2 implements TextWatcher {

    private PersonalDetailsActivity activity;

    ClearButtonWatcher2(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // GONE rather than INVISIBLE, so the hidden button takes no layout space and the field can
        // use the full width.
        if (activity.nicknameDialog.editText.length() > 0) {
            activity.nicknameDialog.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.nicknameDialog.clearButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

}
