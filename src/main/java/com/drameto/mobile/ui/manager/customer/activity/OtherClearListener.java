/*
 * Clears the remark text and unchecks every suggestion item, then redraws the list. Clearing the
 * input also fires OtherTextWatcher.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.view.View;

import com.drameto.mobile.bean.dynamic.Hobby;

final class OtherClearListener implements View.OnClickListener {

    private OtherActivity activity;

    OtherClearListener(OtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.remarkInput.setText("");
        for (int i = 0; i < activity.hobbies.size(); i++) {
            activity.hobbies.get(i).setCheck(false);
        }
        // The adapter is null-checked, so clearing works even when no adapter has been set.
        if (activity.hobbyAdapter != null) {
            activity.hobbyAdapter.notifyDataSetChanged();
        }

    }
}
