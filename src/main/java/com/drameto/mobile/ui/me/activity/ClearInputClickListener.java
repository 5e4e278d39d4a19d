/*
 * Click handler that empties the owning edit screen's input field, leaving the field in place so
 * new text can be typed.
 */
package com.drameto.mobile.ui.me.activity;

import android.view.View;

final class ClearInputClickListener implements View.OnClickListener {
    private EditYearZhiWeiShaLongActivity activity;

    ClearInputClickListener(EditYearZhiWeiShaLongActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // Setting empty text also fires the input's text watcher, which then hides the confirm
        // button.
        this.activity.inputEdit.setText("");
    }
}
