package com.drameto.mobile;

import android.os.Environment;

import com.drameto.mobile.bean.DTDelete;
import com.drameto.mobile.config.AppConfig;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app's Application as each test's new process starts it: Robolectric keeps the app's static
 * fields from one test to the next in the same JVM, where a device starts a process afresh, so
 * AppConfig's run-time state gets its initial values before UILApplication.onCreate runs. The
 * device's external storage is mounted, for every test and the start.
 * Named in robolectric.properties.
 */
public class FreshProcessApplication extends UILApplication {
    @Override
    public void onCreate() {
        AppConfig.isReady = false;
        AppConfig.deleteInfo = new DTDelete();
        AppConfig.selectedIndex = -1;
        AppConfig.selectedPosition = -1;
        AppConfig.comments.clear();
        AppConfig.isRefreshing = false;
        AppConfig.pageIndex = -1;
        AppConfig.currentUser = null;
        AppConfig.isFirstLaunch = false;
        AppConfig.isUpdating = false;
        AppConfig.isLoggedIn = false;
        // The device's storage is mounted, as on a phone, before the app picks its image cache there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
        requests = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
        getHttpClient().setThreadPool(requests);
    }

    /** The app's HTTP requests of this test. */
    private static ThreadPoolExecutor requests;

    /**
     * Ends the test's HTTP requests still under way, so that none answers into the next test
     * (a process that ends takes its requests with it).
     */
    public static void endRequests() throws InterruptedException {
        if (requests != null) {
            requests.shutdownNow();
            requests.awaitTermination(2, TimeUnit.SECONDS);
        }
    }
}
