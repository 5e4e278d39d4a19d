/*
 * Follows the app from its launcher: FlashActivity fetches a notice and tries an automatic login
 * with the saved username and password, then opens the guide on a first run, and the login screen
 * or the tabs on later runs. The seed's notice type selects the dialog tested: 1 offers an
 * upgrade, 2 is shown once per remark, and 3 ends the app. launch gives the app its task before
 * building the splash with the real launcher intent. The isflash preference marks the guide as
 * seen, and notifyVersion holds the remark of the last notice shown.
 */
package com.drameto.mobile.ui.login.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.AppStart;
import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.login.LoginActivity;
import com.drameto.mobile.ui.login.updateapk.UpdateAPKService;
import com.drameto.mobile.utils.SharePrefUtil;
import com.drameto.mobile.utils.Tool;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

/**
 * The app starts from its launcher: the splash with its notice and auto-login, then (first run) the
 * guide, then the login screen or the main tabs.
 */
public class FlashActivityTest extends AppTestBase {

    @Before
    public void noUserYet() {
        AppConfig.currentUser = null;
        AppConfig.isLoggedIn = false;
        // Notice type 0 keeps the splash from showing a dialog unless a test sets another type
        // through notice.
        backend.store.seed.getJSONObject("notice").put("type", 0);
    }

    @Test
    public void launcherLeadsThroughTheGuideToLogin() throws Exception {
        // With no splash advert the guide ends on the login screen; the next test keeps the advert
        // and goes through the advert screen.
        backend.store.seed.remove("splashad"); // the server has no splash advert
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher activity is the splash itself.
        assertEquals(FlashActivity.class.getName(), launch.getComponent().getClassName());
        launch();

        Activity guide = next();
        assertEquals(GuideActivity.class, guide.getClass());
        guide.findViewById(R.id.btn_skip).performClick();

        assertEquals(LoginActivity.class, next().getClass());
        // Leaving the guide sets isflash, and the saved login url is empty.
        assertTrue(Tool.getSharePreBoolean(app, "user", "isflash"));
        assertEquals("", Tool.getSharePreStr(app, "login", "url"));
    }

    @Test
    public void guidePagesOnWithNextAndTheLastPageEnters() throws Exception {
        launch();
        GuideActivity guide = (GuideActivity) next();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        View skip = guide.findViewById(R.id.btn_skip);

        guide.findViewById(R.id.btn_next).performClick();
        // Each tap on next moves one page; on the third page, index 2, the skip button is gone.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, skip.getVisibility());
        guide.findViewById(R.id.btn_next).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, skip.getVisibility());

        // the splash kept the server's advert: the last page enters through the advert screen
        guide.pages.get(2).performClick();
        Activity advert = next();
        assertEquals(Flash2Activity.class, advert.getClass());
        ImageView picture = (ImageView) advert.findViewById(R.id.up_flash_iv);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // The advert's picture is loaded from the stub after the screen opens, so the test polls
        // until a one-pixel bitmap is shown.
        until("the advert's picture (one pixel)", () -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 1);
        picture.performClick();
        // Tapping the picture opens the advert's page on the stub's host.
        assertEquals(backend.url() + "/ad/9301.html", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void laterRunsSkipTheGuide() throws Exception {
        // Marks the guide as seen, so the launch goes straight on.
        Tool.putSharePre(app, "user", "isflash", true);
        launch();
        assertEquals(LoginActivity.class, next().getClass());
    }

    @Test
    public void theSavedUserIsLoggedInAgainToTheTabs() throws Exception {
        // A saved login that the stub accepts.
        knownUser("13800000002", "secret2");
        UILApplication.getInstance().putPreference("username", "13800000002");
        UILApplication.getInstance().putPreference("password", "secret2");
        Tool.putSharePre(app, "user", "isflash", true);
        launch();

        // Waits for the static logged-in flag that the automatic login sets, then expects the
        // tabs.
        waitIdle(() -> AppConfig.isLoggedIn);
        assertEquals(TabMainActivity.class, next().getClass());
        assertEquals("13800000002", AppConfig.currentUser.username);
        assertTrue(SharePrefUtil.getBoolean(app, "islogin", false));
    }

    @Test
    public void aReminderOfAKindWithoutAScreenLogsInAndOpensNothing() throws Exception {
        knownUser("13800000002", "secret2");
        UILApplication.getInstance().putPreference("username", "13800000002");
        UILApplication.getInstance().putPreference("password", "secret2");
        // checkActivities makes starting an activity missing from the manifest throw, so opening
        // some screen for the unknown reminder type would fail the test.
        shadowOf(app).checkActivities(true);
        RemindFlashActivity remind = Robolectric.buildActivity(RemindFlashActivity.class,
                new Intent(app, RemindFlashActivity.class).putExtra("type", "yuyue")).setup().get();

        // The reminder screen logs in and then finishes itself.
        waitFor(remind::isFinishing);
        assertTrue(SharePrefUtil.getBoolean(app, "islogin", false));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRejectedSavedLoginIsForgotten() throws Exception {
        knownUser("13800000002", "secret2");
        UILApplication.getInstance().putPreference("username", "13800000002");
        // The saved password differs from the one the stub knows, so the automatic login is
        // refused.
        UILApplication.getInstance().putPreference("password", "changed");
        Tool.putSharePre(app, "user", "isflash", true);
        launch();

        // The refused login blanks the saved password; the test waits for that before checking the
        // next screen.
        waitIdle(() -> "".equals(UILApplication.getInstance().getPreference("password")));
        assertEquals(LoginActivity.class, next().getClass());
        assertNull(AppConfig.currentUser);
        assertFalse(UILApplication.getInstance().isLoggedIn());
    }

    @Test
    public void anUpgradeNoticeForAnotherVersionStartsTheDownload() throws Exception {
        // An upgrade naming version 2.0, with a download url on the stub.
        notice(1, "有新版本2.0", "2.0").put("url", backend.url() + "/apk/app.apk");
        FlashActivity splash = launch();
        // dialogUtil stays null until a notice dialog is shown, which makes it the signal to wait
        // on.
        waitIdle(() -> splash.dialogUtil != null);
        assertEquals("有新版本2.0", splash.dialogUtil.commonView.labelView.getText().toString());

        // Confirming starts UpdateAPKService with the notice's url, and the splash still goes on
        // to the guide.
        splash.dialogUtil.commonView.valueView.performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(UpdateAPKService.class.getName(), download.getComponent().getClassName());
        assertEquals(backend.url() + "/apk/app.apk", download.getStringExtra("url"));
        assertEquals(GuideActivity.class, next().getClass());
    }

    @Test
    public void anUpgradeNoticeForThisVersionIsNotShown() throws Exception {
        // The remark equals the installed version name, so no upgrade is offered.
        notice(1, "有新版本", splashVersion());
        FlashActivity splash = launch();
        // With no dialog there is nothing to wait for, so waitABit gives the splash about two
        // seconds first.
        waitABit();
        assertNull(splash.dialogUtil);
    }

    @Test
    public void aNoticeIsShownOncePerRemark() throws Exception {
        // Notice type 2 with remark n-7 and a url that the confirm button opens.
        notice(2, "店庆活动", "n-7").put("url", "http://127.0.0.1/notice/7");
        FlashActivity first = launch();
        waitIdle(() -> first.dialogUtil != null);
        first.dialogUtil.commonView.valueView.performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/notice/7", view.getDataString());
        // Confirming records the remark in notifyVersion, so a second launch with the same remark
        // shows nothing.
        assertEquals("n-7", SharePrefUtil.getString(app, "notifyVersion", null));

        FlashActivity second = launch();
        waitABit();
        assertNull(second.dialogUtil);
    }

    @Test
    public void aClosingNoticeAlwaysShowsAndEndsTheApp() throws Exception {
        notice(3, "本版本已停用，请下载新版", "x").put("url", "http://127.0.0.1/new");
        // notifyVersion already holds this remark, yet a type 3 notice is shown anyway.
        SharePrefUtil.saveString(app, "notifyVersion", "x");
        FlashActivity splash = launch();
        waitIdle(() -> splash.dialogUtil != null);
        // The closing notice hides its sub-label.
        assertEquals(View.GONE, splash.dialogUtil.commonView.subLabelView.getVisibility());

        // while the notice is up the splash waits
        assertNull(AppStart.settle(app));
        // Confirming opens the notice's url, finishes the splash and kills the process.
        splash.dialogUtil.commonView.valueView.performClick();
        assertEquals("http://127.0.0.1/new", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(splash.isFinishing());
        // ShadowProcess records the kill of the current process instead of ending the test run.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    private JSONObject notice(int type, String message, String remark) {
        // Edits the seed's notice in place and returns it, so a caller can add a url.
        JSONObject notice = backend.store.seed.getJSONObject("notice");
        notice.put("type", type);
        notice.put("message", message);
        notice.put("remark", remark);
        return notice;
    }

    private String splashVersion() throws Exception {
        // The installed version name, used as the remark that matches the running app.
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
    }

    private FlashActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // AppStart gives the app its task for the launcher component first; the splash is then
        // built with that same intent.
        AppStart.giveTheAppItsTask(app, launch.getComponent());
        return Robolectric.buildActivity(FlashActivity.class, launch).setup().get();
    }

    private static void waitABit() throws InterruptedException {
        // One hundred rounds of a 20 ms sleep and a main looper idle, about two seconds, let late
        // answers post their results to the main thread.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
