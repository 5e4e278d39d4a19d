/*
 * Screen that lists twenty placeholder rows, the integers 0 through 19, in a pull-to-refresh list
 * backed by MaiPinAdapter. The rows sit under an action bar whose left button runs backListener.
 */
package com.drameto.mobile.ui.dynamic.maipin;

import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 卖品页，目前只是一个Demo
 */
public class MaiPinActivity extends BaseActivity
{
	private PullToRefreshListView listView;
	
	private List<Object> items;
	
	private MaiPinAdapter adapter;
	
	@Override
	protected final void initVariables()
	{
		listView = (PullToRefreshListView) findViewById(R.id.common_listview);
	}
	
	@Override
	public final void initViews()
	{
		
	}
	
	@Override
	protected final void initListeners()
	{
		// The adapter keeps this same list object, so deletions made through its dialog remove
		// entries here too.
		items = new ArrayList<Object>();
		// 添加一些假数据
		for (int i = 0; i < 20; i++)
		{
			items.add(i);
		}
		adapter = new MaiPinAdapter(this, items);
		// listView comes from initVariables and must already be set when this runs.
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v)
	{
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.maipin_activity);
		ActionBarHolder actionBar = new ActionBarHolder(findViewById(R.id.action_title));
		actionBar.applyIconsAndText(R.drawable.back, null, "卖品");
		actionBar.leftButton.setOnClickListener(backListener);
	}
	
}
