/*
 * Reloads the consume list when message code 1 arrives. Other codes do nothing here.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import android.os.Handler;
import android.os.Message;

final class QuickAddHandler extends Handler {

    private ConsumeQuickAddActivity activity;

    QuickAddHandler(ConsumeQuickAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.loadConsumes();
                break;
        }
        // Every message, including code 1, is then passed on to the base Handler implementation.
        super.handleMessage(msg);
    }
}
