/*
 * Toggles a tapped suggestion in the slash-separated remark text, the same way as hobbies but with
 * a 150-character limit. It also provides indexOfName, which the hobby listener reuses.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.bean.dynamic.Hobby;

final class OtherItemClickListener implements AdapterView.OnItemClickListener {

    private OtherActivity activity;

    OtherItemClickListener(OtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Hobby hobby = activity.hobbies.get(position);

        activity.selectedText = activity.remarkInput.getText().toString();

        if (hobby.isCheck()) {
            hobby.setCheck(false);

            // Cuts the name plus its trailing slash. Example: in "a/bb/", removing bb finds index
            // 2, giving "a/".
            int index = indexOfName(activity.selectedText, hobby.getName());
            if (index >= 0) {
                activity.selectedText = activity.selectedText.substring(0, index)
                        + activity.selectedText.substring(index + hobby.getName().length() + 1);
                activity.remarkInput.setText(activity.selectedText);
            }
        } else {
            // Only non-slash characters count, and the check runs before appending, so adding is
            // refused once 150 are reached.
            if (activity.selectedText.replace("/", "").length() >= 150) {
                AppHelper.showToast("其他最多150字");
                return;
            }
            // Appends only when the entry is absent, so a name already typed is not duplicated; in
            // that case the item stays unchecked.
            if (indexOfName(activity.selectedText, hobby.getName()) < 0) {
                activity.selectedText = activity.selectedText + hobby.getName() + "/";
                activity.remarkInput.setText(activity.selectedText);

                hobby.setCheck(true);
            }
        }

        // Moves the cursor to the end so further typing appends after the last entry.
        activity.remarkInput.setSelection(activity.selectedText.length());
        activity.hobbyAdapter.notifyDataSetChanged();
    }

    /**
     * Finds name as a whole slash-terminated entry: a match counts only at index 0 or directly
     * after a slash. Example: in "football/ball/", "ball/" first matches at 4 but follows 't', so
     * the search resumes and returns 9. It returns -1 when absent.
     */
    static int indexOfName(String text, String name) {
        String token = name + "/";
        int index = text.indexOf(token);
        // The loop stops on -1 or 0, because index 0 needs no preceding slash.
        while (index > 0 && text.charAt(index - 1) != '/') {
            index = text.indexOf(token, index + 1);
        }
        return index;
    }
}
