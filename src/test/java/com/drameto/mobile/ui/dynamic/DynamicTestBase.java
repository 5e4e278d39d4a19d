package com.drameto.mobile.ui.dynamic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.dynamic.main.activity.DongTaiActivityCopy;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The 动态 tab's tests: a stylist (bound to the seed's salon 9001, or not), the tab's content
 * started as the tab host starts it, the screens the app opens from there.
 */
public abstract class DynamicTestBase extends AppTestBase {

	/** The 动态 tab's content (the tab's own intent), started under the tabs as the host does. */
	protected ActivityController<DongTaiActivityCopy> workTab(TabMainActivity tabs) {
		return startTab(tabs, "dongtai", DongTaiActivityCopy.class);
	}

	/** The 动态 tab once the server's answers are shown. */
	public DongTaiActivityCopy dashboard(TabMainActivity tabs) throws Exception {
		DongTaiActivityCopy copy = workTab(tabs).get();
		answer();
		// the rows' entry animations (the badges show when they end)
		idle(4000);
		return copy;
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

	/** A customer of the seed's salon books 护发 in three days at 11:00 (a new appointment). */
	protected void bookAppointment() {
		JSONObject appointment = new JSONObject(true);
		appointment.put("id", "9499");
		appointment.put("shopid", "9001");
		appointment.put("customerid", "9104");
		appointment.put("xiangmu", "护发");
		appointment.put("daysahead", 3);
		appointment.put("time", "11:00");
		appointment.put("hours", 1);
		appointment.put("bookedago", 0);
		appointment.put("status", 0);
		backend.store.table("appointments").add(appointment);
	}
}
