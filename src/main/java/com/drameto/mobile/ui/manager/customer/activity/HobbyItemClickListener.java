/*
 * Toggles a tapped hobby in the slash-separated hobby text. A checked hobby is unchecked and its
 * "name/" entry is cut out of the text. An unchecked one is appended as "name/" and checked, but
 * only if the text, not counting slashes, has fewer than 20 characters. The entry is found with
 * OtherItemClickListener.indexOfName.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.bean.dynamic.Hobby;

final class HobbyItemClickListener implements AdapterView.OnItemClickListener {

    private HobbyActivity activity;

    HobbyItemClickListener(HobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Hobby hobby = activity.hobbies.get(position);
        activity.selected = activity.hobbyInput.getText().toString();
        if (hobby.isCheck()) {
            hobby.setCheck(false);

            // Cuts the name plus its trailing slash. Example: in "run/swim/", removing swim finds
            // index 4, and "run/" plus the rest after index 9 gives "run/".
            int index = OtherItemClickListener.indexOfName(activity.selected, hobby.getName());
            if (index >= 0) {
                activity.selected = activity.selected.substring(0, index)
                        + activity.selected.substring(index + hobby.getName().length() + 1);
                activity.hobbyInput.setText(activity.selected);
            }

        } else {
            // Only non-slash characters count toward the limit, so "ab/cd/" counts as 4. The check
            // runs before the new name is added.
            if (activity.selected.replace("/", "").length() >= 20) {
                AppHelper.showToast("爱好最多20字以内");
                return;
            }
            // Appends only when the entry is absent, so a name already typed by hand is not
            // duplicated; in that case the item stays unchecked.
            if (OtherItemClickListener.indexOfName(activity.selected, hobby.getName()) < 0) {
                activity.selected = activity.selected + hobby.getName() + "/";
                activity.hobbyInput.setText(activity.selected);

                hobby.setCheck(true);
            }
        }
        // Moves the cursor to the end of the rebuilt text so further typing appends.
        activity.hobbyInput.setSelection(activity.selected.length());
        activity.adapter.notifyDataSetChanged();
    }
}
