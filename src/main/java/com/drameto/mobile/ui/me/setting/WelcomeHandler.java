/*
 * A Handler that ignores its constructor argument and does nothing with any message.
 */
package com.drameto.mobile.ui.me.setting;

import android.os.Handler;
import android.os.Message;

final class WelcomeHandler extends Handler {
    WelcomeHandler(WelcomeActivity1 welcomeActivity1) {
    }

    public final void handleMessage(Message message) {
    }
}
