/*
 * Opens the code scanner from the personal center and waits for its result.
 */
package com.drameto.mobile.ui.me.activity;

import android.content.Intent;
import android.view.View;

import com.drameto.mobile.code.CaptureActivity;

final class OpenScanListener implements View.OnClickListener {

    private PersonalCenterActivity activity;

    OpenScanListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        Intent intent = new Intent(activity.getSelf(), CaptureActivity.class);
        intent.putExtra("lefttitle", "我");
        // Request code 101 comes back with the scan result, so the activity's result handling must
        // match it.
        activity.getSelf().startActivityForResult(intent, 101);
    }
}
