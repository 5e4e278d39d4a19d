/*
 * Shows a single-choice list of work-year options from the workyear string array and returns the
 * chosen one. The incoming "value" extra is parsed as a year count that maps to a 1-based row,
 * which is checked and scrolled to. The right title button returns selectedValue as "value" only
 * when it is non-empty.
 */
package com.drameto.mobile.ui.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.adapter.BaseListAdapter;
import com.drameto.mobile.bean.dynamic.Hobby;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;

import java.util.ArrayList;
import java.util.List;

public class EditWorkYearActivity extends BaseActivity {
	private ListView listView;
	BaseListAdapter<Hobby> adapter;
	String selectedValue = "";
	List<Hobby> hobbies;
	private int workYear = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.list_layout);

		ActionBarHolder titleBar = new ActionBarHolder(findViewById(R.id.title_bar));
		titleBar.applyIconsAndText(R.drawable.ic_back, null, "工作年限");
		titleBar.leftButton.setOnClickListener(backListener);
		titleBar.rightButton.setOnClickListener(this);

		String value = getIntent().getStringExtra("value");
		// A null or non-numeric extra throws here and is treated as -1, meaning no preset row.
		try {
			workYear = Integer.valueOf(value);
		} catch (Exception e) {
			workYear = -1;
			e.printStackTrace();
		}
		// The row index is years minus one: value "3" checks and selects row 2, while 0 and -1
		// select nothing.
		if (workYear != -1 && workYear != 0) {
			hobbies.get(workYear - 1).setCheck(true);
			listView.setSelection(workYear - 1);
		}

		// Called in every case, so the list redraws after the possible check above.
		adapter.notifyDataSetChanged();
	}

	private AdapterView.OnItemClickListener itemClickListener = new WorkYearItemClickListener(this);

	@Override
	protected final void initVariables() {
		listView = (ListView) findViewById(R.id.list);
	}

	@Override
	public final void initViews() {
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected final void initListeners() {
		String[] stringArray = getResources().getStringArray(R.array.workyear);
		hobbies = new ArrayList<Hobby>();
		for (String string : stringArray) {
			Hobby hobby = new Hobby(string);
			hobbies.add(hobby);
		}

		adapter = new WorkYearAdapter(this, this, hobbies, R.layout.concern_list_item);
		listView.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		if (AppHelper.isNotEmptyString(selectedValue)) {
			Intent intent = new Intent(this, PersonalDetailsActivity.class);
			intent.putExtra("value", selectedValue);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			showToast("请您选择擅长");
		}
	}
}
