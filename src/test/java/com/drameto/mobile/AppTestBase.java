package com.drameto.mobile;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.login.LoginActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Backend;

/**
 * The tests' common ground: the backend stand-in started and the app pointed at it, a user the
 * stand-in knows, logging in through the app's own login screen, following the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final Backend backend = new Backend();
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        backend.start();
        AppStart.pointAppAt(backend);
        app = RuntimeEnvironment.getApplication();
        AppStart.giveTheAppItsTask(app, new ComponentName(app, LoginActivity.class));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Registers a user through the stand-in's register path and gives it a full profile. */
    protected JSONObject knownUser(String username, String password) throws Exception {
        post("/user/index/register", "username=" + username + "&pwd=" + password + "&mtel=" + username);
        JSONObject user = null;
        for (JSONObject u : backend.store.users.values()) {
            if (username.equals(u.getString("username"))) {
                user = u;
            }
        }
        user.put("name", "小美");
        user.put("sex", "2");
        user.put("photo", backend.url() + "/pic/avatar.png");
        return user;
    }

    /** Logs in on the app's login screen; answers the screen the app opens next (built). */
    protected Activity login(String username, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(username);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(password);
        login.findViewById(R.id.login_login).performClick();
        return next();
    }

    /** Logs in a known user with a full profile; answers the main tabs. */
    protected TabMainActivity loginToTabs() throws Exception {
        knownUser("13800000001", "secret1");
        return (TabMainActivity) login("13800000001", "secret1");
    }

    /** Waits until the app opens another screen, then builds it through its lifecycle. */
    protected Activity next() throws Exception {
        Intent intent = AppStart.settle(app);
        for (int wait = 0; intent == null && wait < 10; wait++) { // a loaded machine answers late
            intent = AppStart.settle(app);
        }
        assertNotNull("the app opened no screen", intent);
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        AppStart.giveTheAppItsTask(app, intent.getComponent());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main looper and the app's requests run for a while (at most 10 s). */
    protected void settle() throws Exception {
        Intent opened = AppStart.settle(app);
        if (opened != null) {
            throw new AssertionError("unexpected screen " + opened);
        }
    }

    /** A form POST to the stand-in, as a client other than the app (e.g. another user). */
    protected String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    protected static String enc(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }
}
