/*
 * Drives the login screens through Robolectric against the stub backend and checks what each login
 * leaves behind: the static user and flag in AppConfig, the saved preferences, the latest toast
 * and the next started screen. Logins go through typeAndLogin, which fills both fields and taps
 * the login button. Server answers arrive later than the tap, so tests wait on the latest toast
 * with waitIdle. The logout test walks from the tabs through settings to LoginActivity2 and back,
 * using openCurrentTab to start the tab's activity.
 */
package com.drameto.mobile.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.me.setting.SettingActivity;
import com.drameto.mobile.utils.SharePrefUtil;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;

public class LoginActivityTest extends AppTestBase {

    @Before
    public void noUserYet() {
        // AppConfig keeps the user in static fields, so without this reset a login from an earlier
        // test would still count here.
        AppConfig.currentUser = null;
        AppConfig.isLoggedIn = false;
    }

    @Test
    public void aKnownUserLogsInToTheTabs() throws Exception {
        TabMainActivity tabs = loginToTabs();
        assertEquals("13800000001", AppConfig.currentUser.username);
        assertEquals(TabMainActivity.class, tabs.getClass());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A successful login keeps the typed password in the application's preferences, next to
        // the username, where the splash's automatic login reads them.
        assertEquals("secret1", UILApplication.getInstance().getPreference("password"));
        assertTrue(UILApplication.getInstance().isLoggedIn());
        // Two separate records of being logged in are checked: the application's own flag and the
        // islogin boolean in shared preferences.
        assertTrue(SharePrefUtil.getBoolean(app, "islogin", false));
    }

    @Test
    public void theServersRefusalsAreShownOnTheLoginScreen() throws Exception {
        // The user exists on the stub, so the wrong-password and unknown-user answers come from
        // the backend's own checks rather than from a replaced route.
        knownUser("13800000001", "secret1");
        LoginActivity login = typeAndLogin(Robolectric.buildActivity(LoginActivity.class).setup().get(),
                "13800000001", "wrong");
        waitIdle(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The same activity is reused, because a refused login leaves the screen open for another
        // try.
        typeAndLogin(login, "13899999999", "secret1");
        waitIdle(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Replacing the login route makes the server answer an error with code 99 and this
        // message, and the screen shows the message as the toast.
        backend.route("/user/index/login", request -> Backend.fail(99, "账号已停用"));
        typeAndLogin(login, "13800000001", "secret1");
        waitIdle(() -> "账号已停用".equals(ShadowToast.getTextOfLatestToast()));
        // After three refusals no user is stored and no screen was started, so the user stays on
        // the login screen.
        assertNull(AppConfig.currentUser);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeAndLogin(login, "", "secret1");
        // Checked at once without waiting, because the empty-field checks run on the tap itself.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        typeAndLogin(login, "13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // No session was created on the stub, so neither attempt reached the server.
        assertTrue(backend.store.sessions.isEmpty());
    }

    @Test
    public void aFailedRequestForgetsTheSavedLogin() throws Exception {
        // A login saved as a successful one leaves it, so the test can see it erased.
        UILApplication.getInstance().putPreference("username", "13800000001");
        UILApplication.getInstance().putPreference("password", "secret1");
        backend.route("/user/index/login", request -> null); // answered 404
        typeAndLogin(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800000001", "secret1");
        waitIdle(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed request blanks the saved username to the empty string rather than keeping it.
        assertEquals("", UILApplication.getInstance().getPreference("username"));
        assertFalse(UILApplication.getInstance().isLoggedIn());
    }

    @Test
    public void skipOpensTheTabsWithoutLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Skip starts the tabs with no user: currentUser stays null.
        login.findViewById(R.id.login_skip).performClick();
        assertEquals(TabMainActivity.class, next().getClass());
        assertNull(AppConfig.currentUser);
    }

    @Test
    public void afterLogoutTheUserLogsInAgain() throws Exception {
        TabMainActivity tabs = loginToTabs();
        // Selecting the third tab only records it in Robolectric's TabHost, so openCurrentTab is
        // needed to get the tab's activity.
        tabs.findViewById(R.id.tab_me_3).performClick();
        Activity me = openCurrentTab(tabs);
        // The left button of the tab's header opens the settings screen.
        new ActionBarHolder(me.findViewById(R.id.header)).leftButton.performClick();
        SettingActivity setting = (SettingActivity) next();
        setting.findViewById(R.id.fragment_setting_logout_text).performClick();
        // Confirms the logout dialog through its tvValue view.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvValue).performClick();

        // Logout leads to LoginActivity2 rather than LoginActivity, with the username already
        // filled in and the logged-in flag cleared.
        LoginActivity2 again = (LoginActivity2) next();
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.login_username)).getText().toString());
        assertFalse(UILApplication.getInstance().isLoggedIn());
        ((EditText) again.findViewById(R.id.login_pwd)).setText("secret1");
        again.findViewById(R.id.login_login).performClick();
        Activity tabsAgain = next();
        assertEquals(TabMainActivity.class, tabsAgain.getClass());
        // The tabs opened from this second login carry isAgainLogin as the string 1.
        assertEquals("1", tabsAgain.getIntent().getStringExtra("isAgainLogin"));
        assertEquals("13800000001", AppConfig.currentUser.username);
    }

    @Test
    public void logInAgainShowsRefusalsAndCanBeLeft() throws Exception {
        knownUser("13800000001", "secret1");
        backend.route("/user/index/login", request -> Backend.fail(99, "账号已停用"));
        // The second login screen is built directly, with the login route already refusing.
        LoginActivity2 again = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        typeAndLogin(again, "13800000001", "secret1");
        waitIdle(() -> "账号已停用".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login keeps the screen open; only the back button finishes it.
        assertFalse(again.isFinishing());

        again.findViewById(R.id.login_back).performClick();
        assertTrue(again.isFinishing());
    }

    /**
     * Robolectric's TabHost only records the tab it switches to; this starts the tab's activity
     * as the host's LocalActivityManager would, with the tabs as its parent.
     */
    static Activity openCurrentTab(TabMainActivity tabs) {
        // Reads the content intent of the current tab spec through two shadows, first the
        // TabHost's and then the TabSpec's.
        Intent intent = shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        return hostTab(tabs, screenType(intent), intent).get();
    }

    /**
     * Returns the activity it was given, so a test can build a screen and log in in one
     * expression; it works for LoginActivity and LoginActivity2 alike, since both use these three
     * view ids.
     */
    private static <T extends Activity> T typeAndLogin(T login, String username, String password) {
        ((EditText) login.findViewById(R.id.login_username)).setText(username);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(password);
        // The fields are filled before the click, so empty strings reach the screen's own checks.
        login.findViewById(R.id.login_login).performClick();
        return login;
    }
}
