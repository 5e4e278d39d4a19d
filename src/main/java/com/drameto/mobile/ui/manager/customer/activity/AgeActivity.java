/*
 * Shows the age groups as checkable rows and marks the row whose label appears in the "age" extra.
 * initListeners builds the rows from the ages string array and binds them to a HobbyRowAdapter,
 * and taps go to AgeItemClickListener. listView must be found in initVariables before
 * initListeners fills it.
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

public class AgeActivity extends BaseActivity
{
	private AdapterView.OnItemClickListener itemClickListener = new AgeItemClickListener(this);
	private ListView listView;
	HobbyRowAdapter adapter;
	List<Hobby> hobbies;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_consumer_job);
		
		ActionBarHolder actionbar = new ActionBarHolder(findViewById(R.id.action_bar_view));
		actionbar.applyIconsAndText(R.drawable.ic_back_btn, null, "年龄");
		actionbar.leftButton.setOnClickListener(backListener);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void initVariables()
	{
		listView = (ListView)findViewById(R.id.list_view);
	}

	@Override
	public void initViews()
	{
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void initListeners()
	{
		String[] ages = getResources().getStringArray(R.array.ages);
		// The extra is the label the caller currently shows. A row is checked when that text
		// contains its label, so a label that is part of another label is checked too.
		String age = getIntent().getStringExtra("age");
		hobbies = new ArrayList<Hobby>();
		for(int i=0;i<ages.length;i++)
		{
			Hobby hobby = new Hobby(ages[i]);
			// Ids start at 1, which matches CustomerActivity: it reads ages[agegroup - 1] and
			// treats 0 as no age group.
			hobby.setId(i+1);
			if(age.toString().contains(ages[i])){
				hobby.setCheck(true);
			}else{
				hobby.setCheck(false);
			}
			hobbies.add(hobby);
		}
		// The adapter is built only once, and later runs reuse it.
		if(adapter == null){
			adapter = new HobbyRowAdapter(this, hobbies);
		}
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v)
	{
	}

}
