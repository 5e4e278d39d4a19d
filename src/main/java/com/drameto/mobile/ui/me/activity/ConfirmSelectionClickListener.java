/*
 * Confirms the value picked in a dialog. It always closes the dialog, and for index 0, the gender
 * choice, it stores the picked option and starts saving the profile; other indexes only close the
 * dialog.
 */
package com.drameto.mobile.ui.me.activity;

import android.app.AlertDialog;
import android.view.View;

import com.drameto.mobile.utils.LogUtil;

class ConfirmSelectionClickListener implements View.OnClickListener {

    private final AlertDialog dialog;
    private final int index;
    private PersonalDetailsActivity activity;

    ConfirmSelectionClickListener(PersonalDetailsActivity activity, AlertDialog dialog, int index) {
        this.activity = activity;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        LogUtil.e("index = " + activity.genderValue);
        switch (index) {
            case 0:
                // genderValue is the picker's value starting at 1, so subtracting one gives the
                // array slot and the stored sex. A picker value of 2 selects genderOptions[1] and
                // sets sex to 1.
                activity.views.sexText.setTag(activity.genderOptions[activity.genderValue - 1]);
                activity.sex = activity.genderValue - 1;
                activity.updateProfile(2);
                activity.showLoadingData();
                activity.saveUserInfo();
                break;
        }
    }
}
