/*
 * Clears the hobby text and unchecks every hobby, then redraws the list. Clearing the input also
 * fires the activity's text watcher.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.view.View;

import com.drameto.mobile.bean.dynamic.Hobby;

final class HobbyClearListener implements View.OnClickListener {

    private HobbyActivity activity;

    HobbyClearListener(HobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hobbyInput.setText("");
        for (int i = 0; i < activity.hobbies.size(); i++) {
            activity.hobbies.get(i).setCheck(false);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
