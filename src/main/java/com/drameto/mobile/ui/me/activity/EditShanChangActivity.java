/*
 * Shows a single-choice list of skills, built from the string_shanchang array, and returns the
 * chosen one. initListeners builds one Hobby per array entry and the adapter. onCreate then
 * checks, and scrolls to, the entry whose name equals the incoming "value" extra. The right title
 * button returns selectedValue as "value" only when it is non-empty.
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
import com.drameto.mobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class EditShanChangActivity extends BaseActivity {
	private ListView listView;
	BaseListAdapter<Hobby> adapter;
	String selectedValue = "";
	List<Hobby> hobbies;
	private String value = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.list_layout);

		ActionBarHolder titleBar = new ActionBarHolder(findViewById(R.id.title_bar));
		titleBar.applyIconsAndText(R.drawable.ic_back, null, "擅长");
		titleBar.leftButton.setOnClickListener(backListener);
		titleBar.rightButton.setOnClickListener(this);

		value = (String) getIntent().getSerializableExtra("value");

		LogUtil.e("EditShanChangActivity", "value = " + value);
		// Relies on hobbies and adapter already existing; they are built in initListeners. Only
		// the first matching name is checked, and with no match nothing is checked or scrolled.
		for (int i = 0; i < hobbies.size(); i++) {
			if (hobbies.get(i).getName().equals(value)) {
				hobbies.get(i).setCheck(true);
				adapter.notifyDataSetChanged();
				listView.setSelection(i);
				break;
			}
		}
	}

	// 选择擅长
	private AdapterView.OnItemClickListener itemClickListener = new ShanChangItemClickListener(this);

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
		String[] stringArray = getResources().getStringArray(R.array.string_shanchang);
		hobbies = new ArrayList<Hobby>();
		for (String string : stringArray) {
			Hobby hobby = new Hobby(string);
			hobbies.add(hobby);
		}

		adapter = new ShanChangAdapter(this, this, hobbies, R.layout.concern_list_item);
		listView.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		// An empty selectedValue keeps the screen open with a prompt instead of returning a
		// result.
		if (AppHelper.isNotEmptyString(selectedValue)) {
			Intent intent = new Intent(EditShanChangActivity.this, PersonalDetailsActivity.class);
			intent.putExtra("value", selectedValue);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			showToast("请您选择擅长");
		}
	}
}
