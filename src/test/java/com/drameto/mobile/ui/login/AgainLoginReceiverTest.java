/*
 * Checks the re-login prompt along two paths. A broadcast addressed to AgainLoginReceiver must
 * start AgainLoginDialogActivity, whose back key is swallowed and whose confirm button opens
 * LoginActivity2. Cancel only finishes the prompt.
 */
package com.drameto.mobile.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The "log in again" prompt. Nothing in the app sends its broadcast (no action is named anywhere),
 * so the broadcast is sent to the receiver by name, as the manifest declares it.
 */
public class AgainLoginReceiverTest extends AppTestBase {

    @Test
    public void theBroadcastAsksTheUserToLogInAgain() throws Exception {
        app.sendBroadcast(new Intent(app, AgainLoginReceiver.class));
        // Broadcasts are delivered on the main looper, so it is idled before looking for the
        // started activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(AgainLoginDialogActivity.class.getName(), prompt.getComponent().getClassName());
        // The prompt is started from outside an activity, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((prompt.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        AgainLoginDialogActivity dialog = Robolectric.buildActivity(AgainLoginDialogActivity.class, prompt)
                .setup().get();
        // onKeyDown returning true means back was consumed, so the prompt stays open.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.confirm_button).performClick();
        assertEquals(LoginActivity2.class, next().getClass());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void cancelOnlyClosesThePrompt() throws Exception {
        // Built without the receiver's intent, the prompt still works, and cancel starts nothing.
        AgainLoginDialogActivity dialog = Robolectric.buildActivity(AgainLoginDialogActivity.class).setup().get();
        dialog.findViewById(R.id.cancel_button).performClick();
        assertTrue(dialog.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
