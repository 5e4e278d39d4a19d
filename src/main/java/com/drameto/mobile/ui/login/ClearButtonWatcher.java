/*
 * Text watcher on RegisterActivity2's phone field that shows the clear button while the field
 * holds text and hides it when the field is empty.
 */
package com.drameto.mobile.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;

final class ClearButtonWatcher implements TextWatcher {
    private RegisterActivity2 activity;
    ClearButtonWatcher( RegisterActivity2 activity){
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE, unlike GONE, keeps the button's space in the layout, so the field does not
        // shift when the button toggles. For example, typing one digit shows the button, and
        // deleting it hides the button again.
        if (activity.phoneInput.length() > 0)
        	activity.clearButton.setVisibility(LinearLayout.VISIBLE);
        else
        	activity.clearButton.setVisibility(LinearLayout.INVISIBLE);
	}
}
