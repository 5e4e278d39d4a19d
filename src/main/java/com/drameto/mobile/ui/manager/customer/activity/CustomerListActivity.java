/*
 * Shows a paged, pull-to-refresh list of customers loaded from /guanli/guke/getlist, with a
 * keyword search, an order toggle and a filter held in a Screen object that ScreenActivity edits.
 * The customers list is shared with the adapter, so each change to it is followed by
 * notifyDataSetChanged. Every reload runs the same steps in order: reset currentPage to 1, clear
 * customers, notify the adapter, allow both pull directions, show the loading view, then call
 * loadCustomers. handleListResponse then appends the parsed page and advances currentPage.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnolio.api.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.manager.customer.adapter.CustomerAdapter;
import com.drameto.mobile.ui.manager.customer.unit.Customer;
import com.drameto.mobile.ui.manager.customer.unit.CustomerListInfo;
import com.drameto.mobile.ui.manager.customer.unit.Screen;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class CustomerListActivity extends BaseActivity {

	/**
	 * Static, so once the first onResume clears it, later instances in the same process skip the
	 * initial load unless other code sets it back to true.
	 */
	public static boolean firstLoad = true;
	/**
	 * 1-based page number sent as curpage; each successful reply increments it and every reload
	 * resets it to 1.
	 */
	int currentPage = 1;
	/**
	 * Rows asked for per page; a reply with fewer rows than this is taken as the last page.
	 */
	private int pageSize = 10;
	/**
	 * Sent as order; the sort toggle flips it between 0 and 1 and swaps the icon and label to
	 * match.
	 */
	private int sortOrder = 0;
	String defaultOrder = "0";

	private TextView emptyText;
	private TextView countText;
	private LinearLayout filterLayout;
	private LinearLayout emptyLayout;
	private EditText keywordInput;
	private ImageView searchButton;
	private ImageView sortIcon;
	private TextView sortText;
	private ActionBarHolder titleBar;
	PullToRefreshListView listView;
	private int screenWidth;
	List<Customer> customers;
	CustomerAdapter adapter;
	private InputMethodManager inputMethodManager;
	private Screen screen;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the filter area and the title bar's right button open ScreenActivity with request
		// code 1 and the current filter. The right button is wired up only on a first resume with
		// a bound account.
		case R.id.screen:
		case R.id.btn_right:
			this.openActivityForResultWithExtra(ScreenActivity.class, 1,
					"screen", screen);
			break;
		case R.id.searchButton:
			if (inputMethodManager.isActive() && getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// Starts over from page 1 with an empty list; clearing without notifying would leave
			// the adapter showing rows that are gone.
			this.currentPage = 1;
			this.customers.clear();
			adapter.notifyDataSetChanged();
			this.listView.setMode(Mode.BOTH);
			showLoadingData();
			loadCustomers();
			break;
		case R.id.sortText:
			// Each tap flips sortOrder and reloads from page 1, e.g. 0 becomes 1 with the
			// positive-sort icon, and the next tap sets it back to 0.
			if (sortOrder == 0) {
				sortOrder = 1;
				sortIcon.setBackgroundResource(R.drawable.icon_positive_sort);
				sortText.setText("正序排列");
				this.currentPage = 1;
				this.customers.clear();
				adapter.notifyDataSetChanged();
				this.listView.setMode(Mode.BOTH);
				showLoadingData();
				loadCustomers();
				break;
			} else {
				sortOrder = 0;
				sortIcon.setBackgroundResource(R.drawable.icon_reverse_sort);
				sortText.setText("倒序排列");
				this.currentPage = 1;
				this.customers.clear();
				adapter.notifyDataSetChanged();
				this.listView.setMode(Mode.BOTH);
				showLoadingData();
				loadCustomers();
				break;
			}
		}

	}

	/**
	 * Parses one page reply. On status 0 it appends the rows, shows the total count and chooses
	 * between the empty view and the list; otherwise it only toasts the server message and leaves
	 * the list and page alone.
	 */
	protected final void handleListResponse(String result) {
		CustomerListInfo info = JSON.parseObject(result,
				CustomerListInfo.class);
		if (info.getStatus() == 0) {
			customers.addAll(info.getData());
			countText.setText("共" + info.getCount() + "位顾客");
			if (info.getCount() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				// All filter fields at their defaults (age 5, blank ranges, sex and shenfen -1,
				// blank keyword) means the account has no customers at all; anything else means
				// the filter matched nothing. Each text field is trimmed here, so none may be
				// null.
				if (screen.getAge() == 5
						&& screen.getMoneyEnd().trim().length() == 0
						&& screen.getMoneyStart().trim().length() == 0
						&& screen.getTimeEnd().trim().length() == 0
						&& screen.getTimeStart().trim().length() == 0
						&& screen.getNumStart().trim().length() == 0
						&& screen.getNumEnd().trim().length() == 0
						&& screen.getSex() == -1
						&& screen.getShenfen() == -1
						&& keywordInput.getText().toString().trim().length()==0) {
					emptyText.setText("你还没有任何顾客");
				} else {
					emptyText.setText("未找到符合条件的顾客");
				}
			} else {
				emptyLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// A short page ends paging: with pageSize 10 and 7 rows returned, only pull-down
				// refresh stays enabled, while a full page of 10 keeps pull-up for the next page.
				if (pageSize > info.getData().size()) {
					listView.setMode(Mode.PULL_FROM_START);
				} else {
					listView.setMode(Mode.BOTH);
				}
			}
			// Runs after every successful reply, even an empty one, so the next load asks for the
			// following page.
			currentPage++;
			adapter.notifyDataSetChanged();
		} else {
			Tool.showToast(this, info.getMsg());
		}
	}

	/**
	 * Builds the list request from the current state and posts it. Age 5 is sent as agegroup -1
	 * and any other age as age plus one (age 0 gives 1). Blank or null count and money bounds are
	 * sent as -1.
	 */
	protected final void loadCustomers() {
		RequestParams params = new RequestParams();
		params.put("order", String.valueOf(sortOrder));
		params.put("keywords", keywordInput.getText().toString().trim());
		params.put("curpage", String.valueOf(currentPage));
		params.put("pagesize", String.valueOf(pageSize));
		// 性别
		params.put("sex", String.valueOf(screen.getSex()));
		// 年龄
		if (screen.getAge() == 5) {
			// 年龄区间
			params.put("agegroup", "-1");
		} else {
			// 年龄区间
			params.put("agegroup", String.valueOf(screen.getAge() + 1));
		}
		// 身份
		params.put("shopvip", String.valueOf(screen.getShenfen()));
		// 消费时间
		params.put("starttime", String.valueOf(screen.getTimeStart()));
		params.put("endtime", String.valueOf(screen.getTimeEnd()));
		// 消费次数
		if(screen.getNumStart() == null || screen.getNumStart().trim().length() == 0){
			params.put("mincount", "-1");		
		}else{
			params.put("mincount", ""+screen.getNumStart());
		}
		if( screen.getMoneyEnd() == null || screen.getMoneyEnd().trim().length() == 0){
			params.put("maxmoney", "-1");
		}else{
			params.put("maxmoney",""+ screen.getMoneyEnd());
		}
		if( screen.getMoneyStart() == null ||screen.getMoneyStart().trim().length() == 0){
			params.put("minmoney", "-1");
		}else{
			params.put("minmoney", ""+screen.getMoneyStart());
		}
		if( screen.getNumEnd() == null || screen.getNumEnd().trim().length() == 0 ){
		    params.put("maxcount", "-1");
		}else{
			params.put("maxcount",""+ screen.getNumEnd());
		}
		LogUtil.i("CustomerListActivity", "params############" + params);
		AppHelper.postRequest("/guanli/guke/getlist", params,
				new CustomerListResponseHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.activity_customer_list);
	}

	@Override
	protected void onResume() {
		// The first resume either shows the unbound message or wires the right button and loads
		// page 1; later resumes only post a count request to /quanzi/index/newsCount.
		if (firstLoad) {
			firstLoad = false;
			// A bindid of "0" stops here: no list request is made and the title bar's filter
			// button stays unwired.
			if (AppConfig.currentUser.bindid.equals("0")) {
				emptyLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				emptyText.setText("绑定收银后，可获取顾客列表");
			} else {
				titleBar.rightButton.setOnClickListener(this);
				emptyLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				showLoadingData();
				loadCustomers();
			}
		} else {
			RequestParams params = new RequestParams();
			LogUtil.e("FaXingQuanModelActivity", "params############" + params);
			AppHelper.postRequest("/quanzi/index/newsCount", params,
					new CustomerCountHandler(this));
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with result code 1 replaces the filter, parsed from the JSON in the
		// screen extra; the reload below runs for any result and keeps the old filter otherwise.
		if (requestCode == 1 && resultCode == 1) {
			screen = JSON.parseObject(data.getStringExtra("screen"),
					Screen.class);
		}
		showLoadingData();
		currentPage = 1;
		customers.clear();
		adapter.notifyDataSetChanged();
		listView.setMode(Mode.BOTH);
		loadCustomers();
	}

	@Override
	protected final void initVariables() {
		keywordInput = (EditText) findViewById(R.id.keywordInput);
		searchButton = (ImageView) findViewById(R.id.searchButton);
		sortIcon = (ImageView) findViewById(R.id.sortIcon);
		filterLayout = (LinearLayout) findViewById(R.id.screen);
		countText = (TextView) findViewById(R.id.countText);
		sortText = (TextView) findViewById(R.id.sortText);
		emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
		emptyText = (TextView) findViewById(R.id.emptyText);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		customers = new ArrayList<Customer>();
		this.listView.setMode(Mode.PULL_FROM_END);
		this.listView.setOnRefreshListener(new CustomerListRefreshListener(
				this));
		this.listView.setOnItemClickListener(new CustomerItemClickListener(
				this));
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.widthPixels;
		adapter = new CustomerAdapter(this, customers);
		this.listView.setAdapter(adapter);
	}

	@Override
	protected final void initListeners() {
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		titleBar = new ActionBarHolder(findViewById(R.id.optionbar));
		titleBar.applyIconsAndText(null, R.drawable.nav_button_shezhi, "顾客列表");
		titleBar.leftButton.setOnClickListener(backListener);
		// These are the defaults that handleListResponse treats as no filter; -1 means any value.
		screen = new Screen();
		screen.setSex(-1);
		screen.setShenfen(-1);
		// 年龄 全部
		screen.setAge(5);
	}

	@Override
	public final void initViews() {
		filterLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		sortText.setOnClickListener(this);
	}

}
