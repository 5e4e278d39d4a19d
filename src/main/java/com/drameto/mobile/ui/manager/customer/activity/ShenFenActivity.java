/*
 * Single-choice list of customer identities from customer_shenfen_array. Each entry becomes a
 * Hobby whose id is its array index. It is checked when the "shenfen" extra contains its text.
 * Taps go to a ShenFenItemClickListener built with this activity. items and shenFenAdapter are
 * package-visible for such classes.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drameto.mobile.R;
import com.drameto.mobile.bean.dynamic.Hobby;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.manager.customer.adapter.HobbyRowAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShenFenActivity extends BaseActivity {
	private ListView listView;
	HobbyRowAdapter shenFenAdapter;
	List<Hobby> items;
	private AdapterView.OnItemClickListener itemClickListener = new ShenFenItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.customer_simple_list_item1);
		ActionBarHolder actionBar = new ActionBarHolder(
				findViewById(R.id.action_bar));
		actionBar.applyIconsAndText(R.drawable.back_pink, null, "身份");
		actionBar.leftButton.setOnClickListener(backListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected final void initVariables() {
		listView = (ListView) findViewById(R.id.listView_common);
		
	}

	@Override
	public final void initViews() {
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected final void initListeners() {
		String[] shenFen = getResources().getStringArray(R.array.customer_shenfen_array);
		String shenfen = getIntent().getStringExtra("shenfen");

		items = new ArrayList<Hobby>();
		for (int i = 0; i < shenFen.length; i++) {
			String element = shenFen[i];
			Hobby h = new Hobby(element);
			// The id is the array position: 0 for the first identity, 1 for the second, and so on.
			h.setId(i);
			// This is a substring test, so an extra holding two identity names checks both
			// entries. A missing extra throws here.
			if (shenfen.toString().contains(element))
				h.setCheck(true);
			else
				h.setCheck(false);
			items.add(h);
		}
		// The adapter is built only once per instance, so a second run of initListeners keeps the
		// adapter and the list it was made with.
		if (shenFenAdapter == null) {
			shenFenAdapter = new HobbyRowAdapter(this, items);
		}
		listView.setAdapter(shenFenAdapter);
	}

	@Override
	public void onClick(View v) {
	}
}
