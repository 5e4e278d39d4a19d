/*
 * Shows a paged, pull-to-refresh list of consume records fetched from "/dynamic/yeji/index", ten
 * per request. initVariables builds the list, the adapter and the shared handler. onResume resets
 * to page 1 and loads, and each reply from LoadResponseHandler goes to handleListResponse, which
 * appends rows and decides whether more pages exist. The page counter, record list, list view and
 * adapter are package-visible so the handler, refresh listener and response handler can reset and
 * reload them. Pull-down and message 1 repeat the same page-1 reset.
 */
package com.drameto.mobile.ui.dynamic.consume.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ralnolio.api.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.dynamic.consume.adapter.ConsumeAdapter;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.manager.consume.unit.Consume;
import com.drameto.mobile.ui.manager.consume.unit.ConsumeInfo;

import java.util.ArrayList;
import java.util.List;

public class ConsumeListActivity extends BaseActivity{
	/**
	 * Created with the activity and handed to the adapter, so row actions can show or hide
	 * loading, finish the screen or reload the list through message codes.
	 */
	private Handler handler = new ConsumeListHandler(this);

	
	 /**
	  * Next page to request, starting at 1; it advances only after a full page arrives.
	  */
	 int page = 1;
	 private int pageSize = 10;
	 List<Consume> consumes;

	 PullToRefreshListView listView;
	 ConsumeAdapter adapter;
	 
	/**
	 * Sends the current page and page size; the reply arrives later on LoadResponseHandler, so
	 * nothing changes before this returns.
	 */
	protected final void loadConsumes() {

		RequestParams params = new RequestParams();
		params.put("curpage", new StringBuilder(
				String.valueOf(this.page)).toString());
		params.put("pagesize", new StringBuilder(
				String.valueOf(this.pageSize)).toString());
		AppHelper.postRequest("/dynamic/yeji/index", params,
				new LoadResponseHandler(this));

	}
	 protected final void handleListResponse(String responseString) {
	        ConsumeInfo consumeInfo = JSON.parseObject(responseString, ConsumeInfo.class);
	        if (consumeInfo.getStatus() == 0) {
	          //隐藏列表显示无数据
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
            // Rows animate in only for the first page; later pages are appended without animation.
            adapter.setAnimateEnabled(page == 1);
            // Appends rather than replaces, so every caller that reloads clears the list first.
            consumes.addAll(consumeInfo.getData());
            if (consumes.size() == 0) {
                listView.setEmptyView(emptyView);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                listView.setEmptyView(null);
                emptyView.setVisibility(View.GONE);
            }
           adapter.notifyDataSetChanged();
           // A short page marks the end. With 10 per page, 7 rows leave page unchanged and turn
           // off pull-up loading, while 10 rows move page from 1 to 2.
           if (consumeInfo.getData().size() < pageSize) {
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				page++;
			}
	        } else {
	            showToast(consumeInfo.getMsg());
	        }
    }

	
	@Override
	protected final void initVariables() {
		listView = (PullToRefreshListView) findViewById(R.id.consume_list);

		this.consumes = new ArrayList<Consume>();

		this.listView.setMode(PullToRefreshBase.Mode.BOTH);
		this.listView.setOnRefreshListener(new RefreshListener(this));
		// The adapter holds this same list, so clearing or appending here followed by
		// notifyDataSetChanged updates the rows.
		adapter = new ConsumeAdapter(this, consumes, handler);
		this.listView.setAdapter(adapter);
	}
	
	@Override
	public final void initViews() {}

	@Override
	protected final void initListeners() {
		
	}
	@Override
	public void onClick(View view) {}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.consume_list);

	    ActionBarHolder actionBarHolder = new ActionBarHolder(findViewById(R.id.consume_list_action_bar));
	    actionBarHolder.applyButtonState("工作", Integer.valueOf(R.drawable.back_icon), null, 
	    		"业绩动态");
	    actionBarHolder.leftButton.setOnClickListener(new BackClickListener(this));
	}

	
	@Override
	protected void onResume() {
		// Each return to the screen discards loaded rows and starts again from page 1; consumes,
		// adapter and listView must already be set by initVariables.
		this.page = 1;
		this.consumes.clear();
		this.adapter.notifyDataSetChanged();
		this.listView.setMode(PullToRefreshBase.Mode.BOTH);
		showLoadingData();
		this.loadConsumes();
		super.onResume();
	}
}
