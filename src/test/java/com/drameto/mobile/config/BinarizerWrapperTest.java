/*
 * Tests BinarizerWrapper.login, which logs the saved account in again for a screen and reports the
 * result to that screen's handler. A main-looper handler records each message's what code. The
 * tests break the server's side in different ways: sessions cleared, the password changed, the
 * login route replaced. They also cover saved credentials that are empty or missing, where the
 * login screen opens and nothing is reported.
 */
package com.drameto.mobile.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stub.backend.Backend;

/**
 * The auto-login a screen asks for when the server has forgotten its session
 * (BinarizerWrapper.login): the saved account logs in again and the screen's handler hears how.
 */
public class BinarizerWrapperTest extends AppTestBase {

    private final List<Integer> heard = new ArrayList<Integer>();
    /**
     * Runs on the main looper and records each what code: 0 after a successful login, 1 after a
     * refused one, or the server's own error code.
     */
    private final Handler caller = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            heard.add(msg.what);
        }
    };

    /**
     * Each test starts with no current user and logged out.
     */
    @Before
    public void noUserYet() {
        AppConfig.currentUser = null;
        AppConfig.isLoggedIn = false;
    }

    @Test
    public void theSavedUserIsLoggedInAgainForTheCaller() throws Exception {
        loginToTabs();
        // With its sessions cleared the server has forgotten the login, so only the saved account
        // can restore it; exactly one new session must follow.
        synchronized (backend.store) {
            backend.store.sessions.clear(); // the server forgot the session
        }
        AppConfig.currentUser = null;
        BinarizerWrapper.login(screen(), caller);
        waitForAnswer();
        assertEquals(List.of(0), heard);
        assertEquals("13800000001", AppConfig.currentUser.username);
        assertTrue(AppConfig.isLoggedIn);
        assertEquals(1, backend.store.sessions.size());
    }

    @Test
    public void aRefusedSavedLoginIsReportedToTheCaller() throws Exception {
        loginToTabs();
        // Changing the stored password makes the saved one wrong: the caller hears 1 and the
        // current user stays null.
        backend.store.users.values().iterator().next().put("pwd", "changed elsewhere");
        BinarizerWrapper.login(screen(), caller);
        waitForAnswer();
        assertEquals(List.of(1), heard);
        assertNull(AppConfig.currentUser);

        // The login route now answers with error code 96, and the caller receives that code itself
        // rather than 1.
        backend.route("/user/index/login", request -> Backend.fail(96, "已在其它设备登录"));
        BinarizerWrapper.login(screen(), caller);
        waitForAnswer();
        assertEquals(List.of(1, 96), heard);
    }

    @Test
    public void withoutASavedLoginTheLoginScreenOpens() throws Exception {
        // what a failed login leaves behind
        UILApplication.getInstance().putPreference("username", "");
        UILApplication.getInstance().putPreference("password", "");
        // Empty strings count as no saved login, so the login screen opens instead of a request
        // being made.
        assertFalse(UILApplication.getInstance().isLoggedIn());
        BinarizerWrapper.login(screen(), caller);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // after a logout only the password is removed
        UILApplication.getInstance().putPreference("username", "13800000001");
        UILApplication.getInstance().removePreference("password");
        BinarizerWrapper.login(screen(), caller);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Neither case reported to the caller or created a session on the server.
        assertTrue(heard.isEmpty());
        assertTrue(backend.store.sessions.isEmpty());
    }

    /** The screen asking (a detail screen whose request the server refused). */
    private static Activity screen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void waitForAnswer() throws InterruptedException {
        // Polls at most 750 rounds of 20 ms, about 15 seconds, idling the main looper each round
        // so the handler's message is delivered; it stops as soon as a new code arrives.
        int before = heard.size();
        for (int i = 0; i < 750 && heard.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(heard.size() > before);
    }
}
