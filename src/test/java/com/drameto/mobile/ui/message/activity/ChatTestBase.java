package com.drameto.mobile.ui.message.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushConstants;
import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.AppStart;
import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.TabMainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The chat's common ground: the user "小美" logged in to the tabs, other users who write to her
 * through the stand-in as their own clients do, and waiting on the screens without a fixed sleep.
 */
public abstract class ChatTestBase extends AppTestBase {

    /** The logged-in user's tabs. */
    protected TabMainActivity tabs;

    @Before
    public void device() {
        // Every recording or sound reports 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** The logged-in user's id. */
    protected String me() {
        return com.drameto.mobile.config.AppConfig.currentUser.userid;
    }

    /** Hosts the tab of that tag in the tabs, as the tab host's activity manager does. */
    protected Activity tab(String tag) throws Exception {
        Intent intent = tabIntent(tabs, tag);
        return hostTab(tabs, screenType(intent), intent).get();
    }

    /** Logs in the user "13800000001" ("小美") to the tabs. */
    protected void logIn() throws Exception {
        tabs = loginToTabs();
    }

    /** The home tab, once hosted. */
    protected Activity home;

    /** Opens the chat list from the home tab's "私信" tile. */
    protected ChatListActivity openChatList() throws Exception {
        if (home == null) {
            home = tab("dongtai");
        }
        home.findViewById(R.id.sixinLayout).performClick();
        return (ChatListActivity) nextScreen();
    }

    /** Delivers a chat push about that sender, as the push service does. */
    protected void push(String from) {
        JSONObject custom = new JSONObject(true);
        custom.put("action", "pmsg");
        custom.put("from", from);
        custom.put("client", 0);
        JSONObject message = new JSONObject(true);
        message.put("title", "私信");
        message.put("description", "您有一条新私信");
        message.put("custom_content", custom.toJSONString());
        app.sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, message.toJSONString()));
    }

    /** The controller of the screen nextScreen built last (to pause or finish it as the system does). */
    protected ActivityController<? extends Activity> screen;

    /** Like next(): waits for the screen the app opens and builds it, keeping its controller. */
    protected Activity nextScreen() throws Exception {
        Intent intent = AppStart.settle(app);
        assertNotNull("the app opened no screen", intent);
        AppStart.giveTheAppItsTask(app, intent.getComponent());
        screen = Robolectric.buildActivity(screenType(intent), intent).setup();
        return screen.get();
    }

    /** Runs the main looper (and its clock) until the condition holds; at most 10 s. */
    protected void waitFor(String what, BooleanSupplier condition) throws Exception {
        for (int tick = 0; tick < 500; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Lets the looper's clock run that long (delayed tasks, timers). */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A finger pulling a pull-to-refresh list down (down true) or up, as far as the list goes and
     * beyond: a few drags across it until the list starts refreshing.
     */
    protected static void pull(PullToRefreshListView view, boolean down) {
        // The finger lands on the list, inside the view, then moves most of its height.
        float from = down ? 20 : view.getHeight() - 20;
        float to = down ? view.getHeight() - 20 : 20;
        for (int drag = 0; drag < 10 && !view.isRefreshing(); drag++) {
            long time = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, from, 0));
            for (int step = 1; step <= 10; step++) {
                view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 100,
                        from + (to - from) * step / 10, 0));
            }
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 100, to, 0));
            pass(100);
        }
    }

    /** The row view at that adapter position of a pull-to-refresh list, laid out. */
    protected static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    /** Another user of the stand-in, writing through its own client (its own session). */
    protected final class Peer {
        public final String userid;
        public final String name;
        private final String cookie;

        public Peer(String username, String name) throws Exception {
            JSONObject user = knownUser(username, "pw" + username);
            user.put("name", name);
            user.put("sex", "1");
            this.userid = user.getString("userid");
            this.name = name;
            HttpURLConnection c = open("/user/index/login", "username=" + username + "&pwd=pw" + username, null);
            cookie = c.getHeaderField("Set-Cookie").split(";")[0];
            c.getInputStream().close();
        }

        /** POSTs a form as this user; answers the body as JSON. */
        public JSONObject post(String path, String form) throws Exception {
            HttpURLConnection c = open(path, form, cookie);
            return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        }

        /** Sends a text message to that user, written secondsAgo before now. */
        public JSONObject says(String to, String text, long secondsAgo) throws Exception {
            JSONObject msg = new JSONObject(true);
            msg.put("type", "txt");
            msg.put("content", text);
            return post("/pmsg/test/sendpmsg", "to=" + to + "&client=0&msg=" + enc(msg.toJSONString())
                    + "&ctime=" + (System.currentTimeMillis() / 1000 - secondsAgo) + "&staffname=");
        }

        /**
         * Sends a picture ("img") or voice message ("audio", seconds in remark) as the chat does:
         * a token from the server, then the file to the upload host under that token.
         */
        public void sendsFile(String to, String type, String remark, String key, byte[] bytes) throws Exception {
            String token = post("/cloudupload/index/getupToken", "type=" + type + "&content=&remark=" + remark
                    + "&to=" + to + "&client=0&staffname=").getString("data");
            String boundary = "----peer" + System.nanoTime();
            java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token
                    + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"key\"\r\n\r\n" + key
                    + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + key
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
            body.write(head.getBytes(StandardCharsets.UTF_8));
            body.write(bytes);
            body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/qiniu/upload").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toByteArray());
            }
            c.getInputStream().close();
        }

        /** Fetches what that user sent this one and this one has not read yet. */
        public JSONObject unreadFrom(String from) throws Exception {
            return post("/pmsg/test/getnoreadpmsgs", "from=" + from + "&client=0");
        }

        private HttpURLConnection open(String path, String form, String cookie) throws Exception {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (cookie != null) {
                c.setRequestProperty("Cookie", cookie);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            return c;
        }
    }
}
