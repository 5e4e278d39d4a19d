package com.drameto.mobile;

import com.drameto.mobile.bean.DTDelete;
import com.drameto.mobile.config.AppConfig;

/**
 * The app's Application as each test's new process starts it: Robolectric keeps the app's static
 * fields from one test to the next in the same JVM, where a device starts a process afresh, so
 * AppConfig's run-time state gets its initial values before UILApplication.onCreate runs.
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
        super.onCreate();
    }
}
