/*
 * Tests the list of consumption records awaiting the stylist's confirmation, opened from the
 * dashboard. It covers paging by pulling from the end, and confirming a record, which reloads the
 * list. It also covers editing a record's remark on the add-or-edit screen, a record deleted on
 * the server before it is confirmed, and a failed first load. Expected results are read back from
 * the backend store's tables.
 */
package com.drameto.mobile.ui.dynamic.consume.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.dynamic.DynamicTestBase;
import com.drameto.mobile.ui.manager.consume.activity.ConsumeAddOrEditActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** The consumption records waiting for the stylist's confirmation. */
public class ConsumeListActivityTest extends DynamicTestBase {

	private ConsumeListActivity open(TabMainActivity tabs) throws Exception {
		dashboard(tabs).findViewById(R.id.jingxiao_layout).performClick();
		ConsumeListActivity list = nextScreen(ConsumeListActivity.class);
		answer();
		return list;
	}

	private static View row(ConsumeListActivity list, int position) {
		return list.adapter.getView(position, null, list.listView.getRefreshableView());
	}

	/** Five more records of the salon, the latest first in the list. */
	private void fiveMoreRecords() {
		synchronized (backend.store) {
			for (int i = 0; i < 5; i++) {
				JSONObject record = new JSONObject(true);
				// Each record copies every field of the seeded record 9207. It gets a new id from
				// 930 to 934 and a ctime 1 to 5 minutes ago, so the new records sort first.
				record.putAll(row("records", "id", "9207"));
				record.put("id", "93" + i);
				record.put("ctime", System.currentTimeMillis() / 1000 - 60 * (i + 1));
				backend.store.table("records").add(record);
			}
		}
	}

	@Test
	public void pagesConfirmAndEdit() throws Exception {
		TabMainActivity tabs = loginBound(true);
		fiveMoreRecords();
		ConsumeListActivity list = open(tabs);
		// The first page holds 10 records.
		assertEquals(10, list.consumes.size());
		View first = row(list, 0);
		assertEquals("王丽", text(first.findViewById(R.id.customer_list_item_name)));
		assertEquals("￥80", text(first.findViewById(R.id.consume_item_money)));
		assertEquals("美发部 项目", text(first.findViewById(R.id.consume_item_type)));
		assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()),
				text(first.findViewById(R.id.customer_list_item_date)));

		// Pulling from the end loads the next page, 13 in all. The list then allows pulling from
		// the start only.
		pull(list.listView, false);
		answer();
		assertEquals(13, list.consumes.size());
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.listView.getMode());

		// confirm the first: the list reloads without it
		String id = list.consumes.get(0).getId();
		// The button with the delete id confirms the record. The list reloads its first 10 without
		// it, and a confirmations row with that id appears.
		row(list, 0).findViewById(R.id.customer_list_item_delete_button).performClick();
		answer();
		assertEquals(10, list.consumes.size());
		assertTrue(!id.equals(list.consumes.get(0).getId()));
		assertNotNull(row("confirmations", "id", id));

		// edit the first one's remark
		row(list, 0).findViewById(R.id.customer_list_item_edit_button).performClick();
		ConsumeAddOrEditActivity edit = nextScreen(ConsumeAddOrEditActivity.class);
		// The edit screen is opened with the save route ("url"), the back label and the record as
		// JSON.
		assertEquals("/dynamic/yeji/edit", lastIntent.getStringExtra("url"));
		assertEquals("业绩动态", lastIntent.getStringExtra("back"));
		String edited = JSON.parseObject(lastIntent.getStringExtra("consume")).getString("id");
		((EditText) edit.findViewById(R.id.remark)).setText("烫后护理");
		// btn_right saves, which updates the remark in the store and closes the screen.
		edit.findViewById(R.id.btn_right).performClick();
		answer();
		assertEquals("烫后护理", row("records", "id", edited).getString("remark"));
		assertTrue(edit.isFinishing());
	}

	@Test
	public void aRecordGoneMeanwhileIsReported() throws Exception {
		TabMainActivity tabs = loginBound(true);
		ConsumeListActivity list = open(tabs);
		int shown = list.consumes.size();
		String id = list.consumes.get(0).getId();
		synchronized (backend.store) {
			// The record is removed from the store while the list still shows it, so confirming it
			// fails with a toast and the list keeps its size.
			backend.store.table("records").remove(row("records", "id", id));
		}
		row(list, 0).findViewById(R.id.customer_list_item_delete_button).performClick();
		answer();
		assertEquals("该消费记录不存在", toast());
		assertEquals(shown, list.consumes.size());
	}

	@Test
	public void failedLoadIsReported() throws Exception {
		TabMainActivity tabs = loginBound(true);
		// The load route answers null, so the screen shows the failure toast and an empty list.
		backend.route("/dynamic/yeji/index", request -> null);
		ConsumeListActivity list = open(tabs);
		assertEquals("数据加载失败，请重试", toast());
		assertEquals(0, list.consumes.size());
	}
}
