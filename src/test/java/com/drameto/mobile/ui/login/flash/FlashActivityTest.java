package com.drameto.mobile.ui.login.flash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.drameto.mobile.AppStart;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Backend;

/** The app starts from its launcher: splash, then (first run) the guide, then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {
    private final Backend backend = new Backend();

    @Before
    public void startBackend() throws Exception {
        backend.start();
        AppStart.pointAppAt(backend);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void launcherLeadsThroughTheGuideToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(FlashActivity.class.getName(), launch.getComponent().getClassName());
        AppStart.giveTheAppItsTask(app, launch.getComponent());
        Robolectric.buildActivity(FlashActivity.class, launch).setup();

        Intent guide = AppStart.settle(app);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        Activity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideActivity.findViewById(R.id.btn_skip).performClick();

        Intent login = AppStart.settle(app);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, login).setup();
    }
}
