/*
 * Checks the app's reaction to an exception no code catches. The test hands the exception straight
 * to the default handler and polls until the crash dialog is showing, because the dialog appears
 * on a thread of its own. It then taps the dialog's neutral button on that thread's looper and
 * polls again until the process counts as killed. At that point the open login screen must be
 * finishing.
 */
package com.drameto.mobile.ui.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.drameto.mobile.AppStart;
import com.drameto.mobile.ui.login.LoginActivity;
import com.drameto.mobile.utils.SharePrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/** An exception nothing catches: the app says so and closes. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void anUncaughtExceptionShowsTheCrashDialogThatClosesTheApp() throws Exception {
        AppStart.giveTheAppItsTask(RuntimeEnvironment.getApplication(),
                new ComponentName(RuntimeEnvironment.getApplication(), LoginActivity.class));
        LoginActivity open = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the main thread dies: the runtime hands the exception to the default handler
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("boom"));

        AlertDialog dialog = null;
        // Polls every 100 ms, up to 150 times (about 15 s), and stops as soon as a showing dialog
        // is found.
        for (int i = 0; i < 150 && (dialog == null || !dialog.isShowing()); i++) {
            Thread.sleep(100);
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        }
        // The handler stores "iscrash" as true before the app closes.
        assertTrue(SharePrefUtil.getBoolean(RuntimeEnvironment.getApplication(), "iscrash", false));
        assertEquals("程序异常退出", shadowOf(dialog).getMessage().toString());
        assertTrue(dialog.isShowing());

        // the dialog lives on the crash thread's own looper: the tap is made there
        Looper crashLooper = ((Handler) ReflectionHelpers.getField(dialog, "mHandler")).getLooper();
        // An effectively final copy, so the lambda below can use the dialog.
        AlertDialog shown = dialog;
        new Handler(crashLooper).post(() -> shown.getButton(AlertDialog.BUTTON_NEUTRAL).performClick());
        // The same 15 s polling bound, waiting for the neutral button to kill the process.
        for (int i = 0; i < 150 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(100);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(open.isFinishing());
        // Ends the crash thread's looper so it doesn't run past the test.
        crashLooper.quitSafely();
    }
}
