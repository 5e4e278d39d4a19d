/*
 * Closes the Flash3Activity it was built with when the clicked view is tapped, ending that screen.
 */
package com.drameto.mobile.ui.login.flash;

import android.view.View;

/**
 * 完成点击事件
 */
final class Flash3FinishClickListener implements View.OnClickListener {

    private Flash3Activity activity;

    Flash3FinishClickListener(Flash3Activity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
