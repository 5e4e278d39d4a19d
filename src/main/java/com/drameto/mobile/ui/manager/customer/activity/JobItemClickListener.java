/*
 * Single-choice profession picker: the tapped item becomes checked, and its name is written to the
 * customer's profession immediately.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.view.View;
import android.widget.AdapterView;

import com.drameto.mobile.bean.dynamic.Hobby;

final class JobItemClickListener implements AdapterView.OnItemClickListener {

    private JobActivity activity;

    JobItemClickListener(JobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Hobby hobby = activity.professions.get(position);
        hobby.setCheck(true);
        activity.customer.setProfession(hobby.getName());
        // Every other item is unchecked, so at most one stays checked, and the list is redrawn.
        for (int i = 0; i < activity.professions.size(); i++) {
            if (i != position) {
                activity.professions.get(i).setCheck(false);
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}
