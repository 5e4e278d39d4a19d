package com.drameto.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.bean.AreaInfo;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.login.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Field;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;

/**
 * The tests' common ground: the backend stand-in started and the app pointed at it, a user the
 * stand-in knows, logging in through the app's own login screen, following the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final Backend backend = new Backend();
    protected Application app;

    /** The stand-in's record of the user {@link #loginBound} logged in. */
    protected JSONObject user;

    /** The intent of the screen last opened by {@link #nextScreen}. */
    protected Intent lastIntent;

    @Before
    public void startBackend() throws Exception {
        backend.start();
        AppStart.pointAppAt(backend);
        app = RuntimeEnvironment.getApplication();
        AppStart.giveTheAppItsTask(app, new ComponentName(app, LoginActivity.class));
    }

    @After
    public void stopBackend() throws InterruptedException {
        FreshProcessApplication.endRequests();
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

    /** A known user bound to the seed's salon 9001 (or unbound: bindid "0"), logged in to the tabs. */
    protected TabMainActivity loginBound(boolean bound) throws Exception {
        user = knownUser("13800000001", "secret1");
        user.put("bindid", bound ? "9001" : "0");
        user.put("bindshop", bound ? "9001" : "");
        return (TabMainActivity) login("13800000001", "secret1");
    }

    /** Taps the tab and starts its content (the tab's own intent) as the tab host would. */
    protected static <T extends Activity> ActivityController<T> openTab(TabMainActivity tabs, int tabButton,
            String tag, Class<T> type) {
        tabs.findViewById(tabButton).performClick();
        return startTab(tabs, tag, type);
    }

    /** The content (the tab's own intent) of the tab of that tag, started under the tabs. */
    protected static <T extends Activity> ActivityController<T> startTab(TabMainActivity tabs, String tag,
            Class<T> type) {
        return hostTab(tabs, type, tabIntent(tabs, tag));
    }

    /** The tab's own intent: the content the tab of that tag starts. */
    protected static Intent tabIntent(TabMainActivity tabs, String tag) {
        TabHost.TabSpec spec = ((ShadowTabHost) Shadow.extract(tabs.getTabHost())).getSpecByTag(tag);
        return ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
    }

    /**
     * Robolectric's TabHost starts no tab activity: builds the tab's content from its intent, as the
     * tab host would, with the tabs as its parent and current activity.
     */
    protected static <T extends Activity> ActivityController<T> hostTab(TabMainActivity tabs, Class<T> type,
            Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        shadowOf(controller.get()).setParent(tabs);
        controller.setup();
        ((ShadowActivityGroup) Shadow.extract(tabs)).setCurrentActivity(controller.get());
        return controller;
    }

    /** The activity class an intent names. */
    protected static Class<? extends Activity> screenType(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the app opens another screen, then builds it through its lifecycle. */
    protected Activity next() throws Exception {
        Intent intent = AppStart.settle(app);
        for (int wait = 0; intent == null && wait < 10; wait++) { // a loaded machine answers late
            intent = AppStart.settle(app);
        }
        assertNotNull("the app opened no screen", intent);
        AppStart.giveTheAppItsTask(app, intent.getComponent());
        return Robolectric.buildActivity(screenType(intent), intent).setup().get();
    }

    /** The screen the app opens next (it must be of that type), built through its lifecycle. */
    public <T extends Activity> T nextScreen(Class<T> type) throws Exception {
        Intent intent = AppStart.settle(app);
        assertNotNull("the app opened no screen", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        lastIntent = intent;
        AppStart.giveTheAppItsTask(app, intent.getComponent());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent of the screen the app has just opened (no waiting), or null. */
    protected Intent opened() {
        idle(0);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Taps a view and answers the screen the app opens (built). */
    protected Activity open(Activity on, int viewId) throws Exception {
        on.findViewById(viewId).performClick();
        return next();
    }

    /** Hands a finished screen's result to the screen that opened it for a result. */
    protected static void handBack(Activity child, Intent request, Activity parent) {
        assertTrue("the screen is still open", child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle(0);
    }

    /** Hands the result of a screen that finished back to the screen that started it. */
    protected static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished + " has not finished", finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Lets the main looper and the app's requests run for a while (at most 10 s). */
    protected void settle() throws Exception {
        Intent opened = AppStart.settle(app);
        if (opened != null) {
            throw new AssertionError("unexpected screen " + opened);
        }
    }

    /** Runs the main looper for that long of its time. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, its clock running along, until the condition holds, at most 20 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int tick = 0; tick < 2000 && !condition.getAsBoolean(); tick++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Runs what is due on the main looper (its clock stands) until the condition holds, at most 15 s. */
    protected static void waitIdle(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs what is due on the main looper (and lets HTTP answer) until the condition holds, at most 20 s. */
    protected static void until(String what, BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until that text is the latest toast. */
    protected void untilToast(String text) throws Exception {
        until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What the pull-to-refresh library calls when the user pulls the list down (or up). */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    protected static void pull(PullToRefreshBase view, boolean down) throws Exception {
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) field.get(view);
        if (down) {
            listener.onPullDownToRefresh(view);
        } else {
            listener.onPullUpToRefresh(view);
        }
    }

    /** Taps the row of the area screen's list (AddressActivity) that shows that name. */
    protected static void tapArea(Activity address, String name) {
        ListView list = (ListView) address.findViewById(R.id.listview);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((AreaInfo) adapter.getItem(i)).getCityName())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    protected static void type(Activity on, int editId, String text) {
        ((EditText) on.findViewById(editId)).setText(text);
    }

    protected static String text(Activity on, int viewId) {
        return ((TextView) on.findViewById(viewId)).getText().toString();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A row of a stand-in collection by its id field. */
    protected JSONObject row(String table, String idField, String id) {
        synchronized (backend.store) {
            for (JSONObject row : backend.store.table(table)) {
                if (id.equals(row.getString(idField))) {
                    return row;
                }
            }
        }
        return null;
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
