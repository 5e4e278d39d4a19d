/*
 * Click listener that closes the agreement screen by finishing the activity it was built with,
 * whichever view was clicked.
 */
package com.drameto.mobile.ui.me.setting;

import android.view.View;

// 关闭按钮监听器
final class AgreementCloseListener implements View.OnClickListener {
    private UserXieYiActivity activity;

    AgreementCloseListener(UserXieYiActivity agreement) {
        this.activity = agreement;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
