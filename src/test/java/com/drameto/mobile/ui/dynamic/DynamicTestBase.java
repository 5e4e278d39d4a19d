package com.drameto.mobile.ui.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.AppStart;
import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.dynamic.main.activity.DongTaiActivityCopy;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The 动态 tab's tests: a stylist (bound to the seed's salon 9001, or not), the tab's content
 * started as the tab host starts it, the screens the app opens from there.
 */
public abstract class DynamicTestBase extends AppTestBase {

	/** The stand-in's record of the logged-in user. */
	protected JSONObject user;

	/** The intent of the screen last opened by {@link #nextScreen}. */
	protected Intent lastIntent;

	/** A known user, bound to the seed's salon or not (bindid "0"), logged in to the tabs. */
	protected TabMainActivity loginBound(boolean bound) throws Exception {
		user = knownUser("13800000001", "secret1");
		user.put("bindid", bound ? "9001" : "0");
		user.put("bindshop", bound ? "9001" : "");
		return (TabMainActivity) login("13800000001", "secret1");
	}

	/** The 动态 tab's content (the tab's own intent), started under the tabs as the host does. */
	protected ActivityController<DongTaiActivityCopy> workTab(TabMainActivity tabs) {
		TabHost.TabSpec spec = ((ShadowTabHost) Shadow.extract(tabs.getTabHost())).getSpecByTag("dongtai");
		Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
		ActivityController<DongTaiActivityCopy> controller = Robolectric.buildActivity(DongTaiActivityCopy.class,
				intent);
		shadowOf(controller.get()).setParent(tabs);
		controller.setup();
		((ShadowActivityGroup) Shadow.extract(tabs)).setCurrentActivity(controller.get());
		return controller;
	}

	/** The 动态 tab once the server's answers are shown. */
	public DongTaiActivityCopy dashboard(TabMainActivity tabs) throws Exception {
		DongTaiActivityCopy copy = workTab(tabs).get();
		answer();
		// the rows' entry animations (the badges show when they end)
		idle(4000);
		return copy;
	}

	/** Runs the main looper (and lets requests answer) until the condition holds, at most 20 s. */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int tick = 0; tick < 2000 && !condition.getAsBoolean(); tick++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		assertTrue("condition not met in time", condition.getAsBoolean());
	}

	/**
	 * Lets the app's requests answer: runs the main looper until no request is running and
	 * nothing is due on the looper for a while (at most 20 s: builds may share the machine).
	 */
	public void answer() throws InterruptedException {
		ThreadPoolExecutor requests = ReflectionHelpers.getField(UILApplication.getInstance().getHttpClient(),
				"threadPool");
		int quiet = 0;
		for (int tick = 0; tick < 2000 && quiet < 8; tick++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			boolean done = requests.getTaskCount() == requests.getCompletedTaskCount()
					&& shadowOf(Looper.getMainLooper()).isIdle();
			quiet = done ? quiet + 1 : 0;
		}
	}

	/** Runs the main looper for that long of its time. */
	protected void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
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

	/** Hands a finished screen's result to the screen that opened it for a result. */
	protected void handBack(Activity child, Intent request, Activity parent) {
		assertTrue("the screen is still open", child.isFinishing());
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle(0);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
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

	/** A customer of the salon whose solar birthday is today + offset days (the till adds it). */
	protected JSONObject customerBornIn(int offset, String name, String clientuserid) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		JSONObject customer = new JSONObject(true);
		synchronized (backend.store) {
			customer.put("customerid", String.valueOf(backend.store.nextId()));
			customer.put("shopid", "9001");
			customer.put("name", name);
			customer.put("photo", "");
			customer.put("sex", 1);
			customer.put("shopvip", 1);
			customer.put("agegroup", 3);
			customer.put("birthday", (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
			customer.put("calendar", 1);
			customer.put("mtel", "13900000099");
			customer.put("clientuserid", clientuserid);
			customer.put("isnew", 0);
			backend.store.table("customers").add(customer);
		}
		return customer;
	}
}
