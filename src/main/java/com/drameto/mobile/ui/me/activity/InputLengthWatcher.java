/*
 * Watches the edit field as its text changes. The confirm button shows only while the field holds
 * text. For type 5, input longer than 30 characters is cut back to 30.
 */
package com.drameto.mobile.ui.me.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class InputLengthWatcher implements TextWatcher  {
    private EditYearZhiWeiShaLongActivity activity;

    InputLengthWatcher(EditYearZhiWeiShaLongActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.activity.inputEdit.length() > 0) {
            this.activity.confirmButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.confirmButton.setVisibility(View.GONE);
        }
        // Deleting from index 30 to the end trims a 35-character paste to 30. That delete fires
        // this callback again, where the length is 30 and nothing more is removed.
        if(this.activity.type.intValue()==5)
        if(this.activity.inputEdit.length()>30)
            this.activity.inputEdit.getText().delete(30, this.activity.inputEdit.length());

    }
}
