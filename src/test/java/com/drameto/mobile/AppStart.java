package com.drameto.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drameto.mobile.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stub.backend.Backend;

/**
 * The start (README): the host's part only. Starts the backend stand-in, points the app at it,
 * launches the manifest's launcher activity under Robolectric and follows the screens the app
 * opens by itself (tapping the first-run guide's "跳过" and the advert's "立即登录" as a user would), printing each one and
 * saving a PNG of it in target/screens/.
 * Not a test: surefire runs it only when asked (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend backend = new Backend();
        backend.start();
        try {
            pointAppAt(backend);
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                System.out.println("start: the manifest names no launcher activity");
                return;
            }
            Intent next = launch;
            for (int screen = 0; screen < 8 && next != null; screen++) {
                Class<? extends Activity> type =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                giveTheAppItsTask(app, next.getComponent());
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                next = settle(app);
                System.out.println("start: reached " + type.getName());
                save(activity, type.getSimpleName());
                View skip = activity.findViewById(R.id.btn_skip);
                if (skip == null) {
                    skip = activity.findViewById(R.id.loginflash);
                }
                if (next == null && skip != null && skip.isShown()) {
                    // The first-run guide and the advert screen wait for the user: tap their "跳过" or
                    // "立即登录" as a user would.
                    System.out.println("start: tapping " + ((TextView) skip).getText());
                    skip.performClick();
                    next = settle(app);
                }
                while (next != null && next.getComponent() == null) {
                    next = shadowOf(app).getNextStartedActivity();
                }
            }
        } finally {
            backend.stop();
        }
    }

    /** Lets the screen run for up to 10 s; answers the next screen it opens, if any. */
    public static Intent settle(Application app) throws InterruptedException {
        Intent next = null;
        for (int tick = 0; tick < 100 && next == null; tick++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /** Points the app's server addresses at the backend stand-in, as the tests do. */
    public static void pointAppAt(Backend backend) {
        AppConfig.serverUrl = backend.url();
        AppConfig.cloudUrl = backend.url() + "/cloudv2.php";
        AppConfig.messageUrl = backend.url() + "/msgAndroid.html";
        com.a.c.a_2.uploadUrl = backend.url() + "/qiniu/upload";
    }

    /** Robolectric reports no running tasks where a device reports the app's own. */
    public static void giveTheAppItsTask(Application app, ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        task.baseActivity = top;
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: saved " + png.getPath());
    }
}
