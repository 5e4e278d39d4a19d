/*
 * Closes the add-or-edit consume screen when the view this listener is bound to is clicked, by
 * finishing the held activity.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import android.view.View;

/**
 * 点击关闭按钮事件
 */
final class CloseClickListener implements View.OnClickListener {

    private ConsumeAddOrEditActivity activity;

    CloseClickListener(ConsumeAddOrEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
