/*
 * Covers the 我的业绩 screen reached from the 动态 tab's header button. The screen defaults to yesterday
 * for both ends of its range, shows five summary rows, and reloads when a start date is confirmed
 * in the date dialog. Further tests cover an unbound user, who gets a toast and no screen, a
 * binding that is missing on the server, and a stopped backend; each outcome is shown as a toast.
 * The tests wait on the update-time label or the latest toast instead of a fixed delay, because
 * the figures load asynchronously.
 */
package com.drameto.mobile.ui.yeji.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.dynamic.main.activity.DongTaiActivityCopy;
import com.drameto.mobile.ui.manager.ManagerTestBase;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的业绩, opened from the 动态 tab's header: the five categories of a date range. */
public class YejiMainActivityTest extends ManagerTestBase {

	/** Opens the figures from the 动态 tab's header button. */
	protected YejiMainActivity figures(TabMainActivity tabs) throws Exception {
		// Header button and tab lookup are shared with anUnboundStylistIsAskedToBind, which stops
		// before a screen opens.
		DongTaiActivityCopy dongtai = openTab(tabs, R.id.tab_dongtai_1, "dongtai", DongTaiActivityCopy.class).get();
		dongtai.findViewById(R.id.mi_header_bar).findViewById(R.id.btn_left).performClick();
		YejiMainActivity figures = nextScreen(YejiMainActivity.class);
		// The update-time label starts with 更新于 only once the figures have loaded, so the summary
		// cells can be read after this wait.
		waitFor(() -> text(figures, R.id.update_time).startsWith("更新于"));
		return figures;
	}

	static String cell(YejiMainActivity figures, int row, int id) {
		View view = figures.summaryAdapter.getView(row, null, null);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Builds the screen's date label format: Calendar months are 0-based, hence the +1, and
	 * neither month nor day is zero-padded.
	 */
	static String date(Calendar day) {
		return day.get(Calendar.YEAR) + "." + (day.get(Calendar.MONTH) + 1) + "." + day.get(Calendar.DAY_OF_MONTH);
	}

	@Test
	public void yesterdaysFiguresShowAndAStartDateWidensThem() throws Exception {
		YejiMainActivity figures = figures(loginBound(true));
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		assertEquals(date(yesterday), text(figures, R.id.start_date));
		assertEquals(date(yesterday), text(figures, R.id.end_date));
		// The five rows are 项目业绩 and four more categories; row 4 counts people, so its unit is 人
		// instead of a money value.
		assertEquals(5, figures.summaryAdapter.getCount());
		assertEquals("项目业绩", cell(figures, 0, R.id.name));
		assertEquals("80.0", cell(figures, 0, R.id.value));
		assertEquals("398.0", cell(figures, 1, R.id.value));
		assertEquals("1500.0", cell(figures, 2, R.id.value));
		assertEquals("120.0", cell(figures, 3, R.id.value));
		assertEquals("3", cell(figures, 4, R.id.value));
		assertEquals("人", cell(figures, 4, R.id.unit));

		Calendar fiveDaysAgo = Calendar.getInstance();
		fiveDaysAgo.add(Calendar.DAY_OF_MONTH, -5);
		figures.findViewById(R.id.start_date_layout).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(fiveDaysAgo.get(Calendar.YEAR), fiveDaysAgo.get(Calendar.MONTH),
				fiveDaysAgo.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Widening the range to five days ago raises the first row from 80.0 to 340.0, while the
		// customer count stays at 3.
		waitFor(() -> "340.0".equals(cell(figures, 0, R.id.value)));
		assertEquals(date(fiveDaysAgo), text(figures, R.id.start_date));
		assertEquals("3", cell(figures, 4, R.id.value));
	}

	@Test
	public void anUnboundStylistIsAskedToBind() throws Exception {
		DongTaiActivityCopy dongtai = openTab(loginBound(false), R.id.tab_dongtai_1, "dongtai",
				DongTaiActivityCopy.class).get();
		dongtai.findViewById(R.id.mi_header_bar).findViewById(R.id.btn_left).performClick();
		// An unbound user gets only the toast; opened() being null shows that the click started no
		// screen.
		assertEquals("请您绑定收银", ShadowToast.getTextOfLatestToast());
		assertNull(opened());
	}

	@Test
	public void aBindingTheTillNoLongerHasOrAFailedRequestIsShown() throws Exception {
		TabMainActivity tabs = loginBound(true);
		synchronized (backend.store) {
			// The binding is cleared after login, so the header button still opens the figures and
			// only the request that follows finds it missing.
			backend.store.users.values().iterator().next().put("bindshop", "");
		}
		DongTaiActivityCopy dongtai = openTab(tabs, R.id.tab_dongtai_1, "dongtai", DongTaiActivityCopy.class).get();
		dongtai.findViewById(R.id.mi_header_bar).findViewById(R.id.btn_left).performClick();
		YejiMainActivity figures = nextScreen(YejiMainActivity.class);
		waitFor(() -> "请先绑定收银".equals(ShadowToast.getTextOfLatestToast()));
		// A refused request leaves the update-time label empty.
		assertEquals("", text(figures, R.id.update_time));

		// With the backend stopped, confirming a new end date starts a request that fails, which
		// is reported as 请求失败请重试.
		backend.stop();
		figures.findViewById(R.id.end_date_layout).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "请求失败请重试".equals(ShadowToast.getTextOfLatestToast()));
	}
}
