/*
 * Keeps HobbyActivity in step with its hobby input. After each change it shows the remaining count
 * out of 20 non-slash characters in confirmText and re-syncs the checked hobbies via markChecked.
 * When previousText, kept from beforeTextChanged, exceeds 20 non-slash characters, it deletes the
 * character before the cursor and shows a toast.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralnolio.api.AppHelper;

final class HobbyTextWatcher implements TextWatcher {

    private int selectionStart;
    private int selectionEnd;
    private CharSequence previousText;

    private HobbyActivity activity;

    HobbyTextWatcher(HobbyActivity activity) {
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
        selectionStart = activity.hobbyInput.getSelectionStart();
        selectionEnd = activity.hobbyInput.getSelectionEnd();
        // Remaining is 20 minus the characters other than slashes: "run/swim/" has 7, leaving 13.
        int newLength = 20 - activity.hobbyInput.getText().toString().replace("/", "").length();
        activity.confirmText.setText(String.valueOf(newLength));

        activity.markChecked(activity.hobbyInput.getText().toString());

        // Over the limit (separators not counted): drop the last typed character
        if (previousText.toString().replace("/", "").length() > 20) {
            AppHelper.showToast("爱好最多20字以内");
            // Deletes from one before the cursor up to the selection end, the character just typed
            // when nothing is selected. setText then runs this watcher again, and the cursor is
            // restored to its earlier position.
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            activity.hobbyInput.setText(s);
            activity.hobbyInput.setSelection(tempSelection);
        }
    }
}
