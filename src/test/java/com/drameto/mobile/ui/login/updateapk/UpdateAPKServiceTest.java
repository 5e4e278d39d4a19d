/*
 * Checks the update path: UpDateAPKDialogActivity shows the offered version's remark and starts
 * UpdateAPKService with its url. The service downloads the file from the stub with a progress
 * notification and then starts the installer on the saved file. The setup stores a 20000-byte file
 * on the stub, so the saved copy can be compared byte for byte. A path with no file on the stub
 * exercises the failure shown in the notification.
 */
package com.drameto.mobile.ui.login.updateapk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.R;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stub.backend.Store;

/** The update: the prompt, the download service with its notification, the install. */
public class UpdateAPKServiceTest extends AppTestBase {

    private final byte[] apk = new byte[20000];

    @Before
    public void anUpdateOnTheServer() {
        for (int i = 0; i < apk.length; i++) {
            // Each byte is i times 7 cut to a byte; for example byte 40 holds 280, kept as 24.
            apk[i] = (byte) (i * 7);
        }
        // Stored under the path the tests request as /apk/app-2.0.apk, with the installer's MIME
        // type.
        backend.store.files.put("apk/app-2.0.apk",
                new Store.StoredFile("app-2.0.apk", "application/vnd.android.package-archive", apk));
    }

    @Test
    public void theDownloadIsShownAndHandedToTheInstaller() throws Exception {
        UpdateAPKService service = start(backend.url() + "/apk/app-2.0.apk");
        // The progress notification is up as soon as the service starts, with a custom content
        // view.
        Notification progress = notifications().getActiveNotifications()[0].getNotification();
        assertNotNull(progress.contentView);

        // Waits until an activity start is recorded, which the service does once the file is
        // saved.
        Intent install = waitForScreen();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File saved = new File(install.getData().getPath());
        // kept in the app's own folder, where no other app can replace it before the install
        assertEquals(new File(app.getExternalFilesDir(null), "fxq/fxq-up.apk"), saved);
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        // When the download is done the notification is cancelled, and the service has stopped
        // itself or been stopped; either way counts.
        assertEquals(0, notifications().getActiveNotifications().length);
        assertTrue(shadowOf(service).isStoppedBySelf() || shadowOf(app).getNextStoppedService() != null);
    }

    @Test
    public void aFailedDownloadIsReported() throws Exception {
        // There is no file at this path on the stub, so the download fails.
        start(backend.url() + "/apk/none.apk");
        // String.valueOf turns a missing text extra into the string null instead of throwing.
        BooleanSupplier reported = () -> "下载失败".equals(String.valueOf(
                notifications().getActiveNotifications()[0].getNotification().extras
                        .getCharSequence(Notification.EXTRA_TEXT)));
        waitIdle(reported);
        // No installer is started after a failed download.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void thePromptStartsTheDownloadOfTheOfferedVersion() throws Exception {
        Intent prompt = new Intent(app, UpDateAPKDialogActivity.class)
                .putExtra("remark", "修复了已知问题")
                .putExtra("verurl", backend.url() + "/apk/app-2.0.apk");
        UpDateAPKDialogActivity dialog = Robolectric.buildActivity(UpDateAPKDialogActivity.class, prompt).setup().get();
        assertEquals("修复了已知问题", ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
        // update_later starts the download service with the verurl extra and closes the prompt.
        dialog.findViewById(R.id.update_later).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(UpdateAPKService.class.getName(), download.getComponent().getClassName());
        assertEquals(backend.url() + "/apk/app-2.0.apk", download.getStringExtra("url"));
        assertTrue(dialog.isFinishing());

        UpDateAPKDialogActivity later = Robolectric.buildActivity(UpDateAPKDialogActivity.class,
                new Intent(app, UpDateAPKDialogActivity.class)).setup().get();
        // A prompt with no extras hides the content text, and update_quxiao closes it without
        // starting a download.
        assertEquals(View.GONE, later.findViewById(R.id.update_content).getVisibility());
        later.findViewById(R.id.update_quxiao).performClick();
        assertTrue(later.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    private UpdateAPKService start(String url) {
        Intent intent = new Intent(app, UpdateAPKService.class).putExtra("url", url);
        // The service is created and given one start command with start id 1.
        return Robolectric.buildService(UpdateAPKService.class, intent).create().startCommand(0, 1).get();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Intent waitForScreen() throws InterruptedException {
        // Peeking leaves the recorded start in place for the get that follows.
        waitIdle(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }
}
