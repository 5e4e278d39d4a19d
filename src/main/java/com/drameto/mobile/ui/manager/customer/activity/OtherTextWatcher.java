/*
 * Keeps OtherActivity in step with its remark input. After each change it shows the remaining
 * count out of 150 non-slash characters on otherButton and re-syncs suggestion checks through
 * OtherActivity.updateHobbyChecks. When previousText, kept from beforeTextChanged, exceeds 150
 * non-slash characters, it deletes the character before the cursor and shows a toast.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralnolio.api.AppHelper;

final class OtherTextWatcher implements TextWatcher {

    private int selectionStart;
    private int selectionEnd;
    private CharSequence previousText;

    private OtherActivity activity;

    OtherTextWatcher(OtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = activity.remarkInput.getSelectionStart();
        selectionEnd = activity.remarkInput.getSelectionEnd();
        // Remaining is 150 minus the characters other than slashes: "a/bb/" counts 3, leaving 147.
        int newLength = 150 - activity.remarkInput.getText().toString().replace("/", "").length();

        activity.otherButton.setText(String.valueOf(newLength));

        OtherActivity.updateHobbyChecks(activity, activity.remarkInput.getText().toString());

        // Over the limit (separators not counted): drop the last typed character
        if (previousText.toString().replace("/", "").length() > 150) {
            AppHelper.showToast("其它最多150字以内");
            // Deletes from one before the cursor to the selection end, the character just typed
            // when nothing is selected. setText then runs this watcher again, and the cursor is
            // restored to its earlier position.
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            activity.remarkInput.setText(s);
            activity.remarkInput.setSelection(tempSelection);
        }
    }

}
