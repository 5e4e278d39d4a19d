package com.drameto.mobile.ui.hangye.feed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.AppStart;
import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.R;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.TabMainActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The hair circle's tests' common ground: the 行业 tab opened from the main tabs after a login
 * through the app, other users who post and comment as other clients of the stand-in, and short
 * waits on the main looper.
 */
public abstract class HangyeTestBase extends AppTestBase {

	/** The logged-in user (13800000001, "小美") as the stand-in keeps it. */
	protected JSONObject me;

	/** The main tabs after the login, and the controller of the 行业 tab's screen. */
	protected TabMainActivity tabs;
	protected ActivityController<MeiFaQuanActivity> circleController;

	/** Process-wide hand-offs between the circle's screens start empty for each test. */
	@Before
	public void resetHandOffs() {
		AppConfig.isUpdating = false;
		AppConfig.isRefreshing = false;
		AppConfig.selectedIndex = -1;
		AppConfig.selectedPosition = -1;
		AppConfig.pageIndex = -1;
		AppConfig.comments.clear();
	}

	/** Logs in through the app and opens the 行业 tab as TabMainActivity hosts it. */
	protected MeiFaQuanActivity openCircle() throws Exception {
		tabs = loginToTabs();
		for (JSONObject u : backend.store.users.values()) {
			if ("13800000001".equals(u.getString("username"))) {
				me = u;
			}
		}
		return circleTab(tabs);
	}

	/** Taps the 行业 tab; the tab host starts its content with the tabs as parent. */
	protected MeiFaQuanActivity circleTab(TabMainActivity tabs) throws Exception {
		circleController = openTab(tabs, R.id.tab_hangye_1, "hangye", MeiFaQuanActivity.class);
		return circleController.get();
	}

	/** Idles the main looper, letting requests run, until the condition holds (at most about 20 s). */
	protected static void until(String what, BooleanSupplier condition) throws Exception {
		for (int tick = 0; tick < 1000; tick++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("waited in vain for: " + what);
	}

	/** How many toasts the app had shown when the last awaited one came. */
	private int toastsSeen;

	/** Waits for a toast shown since the last awaited one to read text. */
	protected void untilToast(String text) throws Exception {
		until("toast " + text, () -> ShadowToast.shownToastCount() > toastsSeen
				&& text.equals(ShadowToast.getTextOfLatestToast()));
		toastsSeen = ShadowToast.shownToastCount();
	}

	/** Waits until the app starts another screen; answers its intent. */
	protected Intent started() throws Exception {
		Intent[] next = new Intent[1];
		until("a screen opens", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Builds the screen an intent names through its lifecycle, as the system would. */
	protected <T extends Activity> T open(Class<T> type, Intent intent) {
		return build(type, intent).get();
	}

	/** As open, answering the screen's controller (to pause and resume it). */
	protected <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
		assertTrue("expected " + type.getName() + ", got " + intent.getComponent(),
				intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName()));
		AppStart.giveTheAppItsTask(app, intent.getComponent());
		return Robolectric.buildActivity(type, intent).setup();
	}

	protected static String text(View row, int id) {
		return String.valueOf(((android.widget.TextView) row.findViewById(id)).getText());
	}

	/** The list's row for an adapter position, laid out (positions 0 and 1 of the circle are headers). */
	protected static View row(ListView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 480, 20000);
		View row = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
		assertNotNull(row);
		return row;
	}

	/** A 300x200 PNG picture, as a gallery would hold it. */
	protected static byte[] png() throws Exception {
		BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 300; x++) {
			image.setRGB(x, x % 200, 0xff6699);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	protected static File pictureFile(File dir, String name) throws Exception {
		dir.mkdirs();
		File file = new File(dir, name);
		java.nio.file.Files.write(file.toPath(), png());
		return file;
	}

	/** Another user of the stand-in, talking to it as its own client (own session cookie). */
	protected final class Client {
		private String cookie;
		final JSONObject user;

		Client(String username, String name) throws Exception {
			this(username, "pw" + username, name);
		}

		/** The user (registered if new), logged in; name null keeps the name it has. */
		Client(String username, String password, String name) throws Exception {
			user = knownUser(username, password);
			if (name != null) {
				user.put("name", name);
			}
			call("/user/index/login", "username=" + username + "&pwd=" + password);
		}

		String id() {
			return user.getString("userid");
		}

		JSONObject call(String path, String form) throws Exception {
			HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			if (cookie != null) {
				c.setRequestProperty("Cookie", cookie);
			}
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			String set = c.getHeaderField("Set-Cookie");
			if (set != null) {
				cookie = set.split(";")[0];
			}
			return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		}

		/** Uploads a picture to the cloud upload; answers its URL as the app joins it. */
		String upload() throws Exception {
			String boundary = "----hangye" + System.nanoTime();
			HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.cloudUrl).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			try (OutputStream out = c.getOutputStream()) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"pic\"; filename=\"a.png\"\r\n"
						+ "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
				out.write(png());
				out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
			}
			JSONObject answer = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
			return "http://" + answer.getString("server") + "/" + answer.getString("url") + "?300x200";
		}

		/** Posts a style with one picture; answers its id. */
		String publish(String remark) throws Exception {
			return call("/quanzi/index/add", "stylephoto=" + enc(upload()) + "&recording=&location=" + enc("广东深圳")
					+ "&recordingtime=0&remark=" + enc(remark)).getJSONObject("data").getString("styleid");
		}

		void comment(String styleid, String text) throws Exception {
			call("/quanzi/index/addcomment", "styleid=" + styleid + "&comment=" + enc(text) + "&reply=&replyname=");
		}

		void praise(String styleid) throws Exception {
			call("/quanzi/index/addpraise", "styleid=" + styleid);
		}
	}
}
