package com.drameto.mobile.ui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.AppStart;
import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.manager.consume.activity.ConsumeQuickAddActivity;
import com.drameto.mobile.ui.manager.customer.activity.CustomerActivity;
import com.drameto.mobile.ui.manager.customer.activity.CustomerListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The 管理 tab's tests: a stylist bound to the seed's salon (9001), the tabs' own content intents,
 * the screens the app opens and the results they hand back.
 */
public abstract class ManagerTestBase extends AppTestBase {

	/** The intent of the screen last opened by {@link #nextScreen}. */
	protected Intent lastIntent;

	@Before
	public void firstResumeLoads() {
		// The list loads on the first resume of the process (a static flag): each test is one run.
		CustomerListActivity.firstLoad = true;
	}

	/** A known user bound to the seed's salon (or unbound: bindid "0"), logged in to the tabs. */
	protected TabMainActivity loginBound(boolean bound) throws Exception {
		JSONObject user = knownUser("13800000001", "secret1");
		user.put("bindid", bound ? "9001" : "0");
		user.put("bindshop", bound ? "9001" : "");
		return (TabMainActivity) login("13800000001", "secret1");
	}

	/** Taps the tab and starts its content (the tab's own intent) as the tab host would. */
	protected <T extends Activity> ActivityController<T> openTab(TabMainActivity tabs, int tabButton,
			String tag, Class<T> type) {
		tabs.findViewById(tabButton).performClick();
		TabHost.TabSpec spec = ((ShadowTabHost) Shadow.extract(tabs.getTabHost())).getSpecByTag(tag);
		Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		shadowOf(controller.get()).setParent(tabs);
		controller.setup();
		((ShadowActivityGroup) Shadow.extract(tabs)).setCurrentActivity(controller.get());
		return controller;
	}

	/** Logs in bound and opens the 管理 tab; the customer list once its first page is shown. */
	protected ActivityController<CustomerListActivity> customerList(TabMainActivity tabs) throws Exception {
		final ActivityController<CustomerListActivity> list = openTab(tabs, R.id.tab_manager_2, "manager",
				CustomerListActivity.class);
		waitFor(() -> text(list.get(), R.id.countText).length() > 0);
		return list;
	}

	/** Taps the customer at that place of the list (0 = the first; the pull header comes before it). */
	protected static void tapCustomer(CustomerListActivity list, int place) {
		((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.listView))
				.getRefreshableView().performItemClick(null, place + 1, place + 1);
	}

	/** The customer's profile (J6) the hub was opened from, and the hub's own intent. */
	protected Activity profile;
	protected Intent hubIntent;

	/** Logs in bound and opens the info hub (顾客信息) of the customer at that place of the list. */
	protected CustomerActivity hub(int place) throws Exception {
		CustomerListActivity list = customerList(loginBound(true)).get();
		tapCustomer(list, place);
		profile = nextScreen(ConsumeQuickAddActivity.class);
		profile.findViewById(R.id.avatar).performClick();
		CustomerActivity hub = nextScreen(CustomerActivity.class);
		hubIntent = lastIntent;
		return hub;
	}

	/** Taps a row of the hub: the editor it opens, built. */
	protected <T extends Activity> T editor(CustomerActivity hub, int row, Class<T> type) throws Exception {
		hub.findViewById(row).performClick();
		return nextScreen(type);
	}

	/** Runs the main looper (and lets requests answer) until the condition holds, at most 20 s. */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int tick = 0; tick < 2000 && !condition.getAsBoolean(); tick++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		assertTrue("condition not met in time", condition.getAsBoolean());
	}

	/** Runs the main looper for that long of its time. */
	protected void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The screen the app opens next (it must be of that type), built through its lifecycle. */
	protected <T extends Activity> T nextScreen(Class<T> type) throws Exception {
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
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		idle(0);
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

	protected static String text(Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	/** A row of the seed's (or the store's) collection by its id field. */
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
}
