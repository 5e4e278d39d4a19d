/*
 * Lists the fans of a user page by page and lets the user follow or unfollow them from the list.
 * onCreate picks the uid, builds the adapter with handler and loads page 1; pulling from the end
 * goes through PullRefreshListener. Fields such as page, position, selectedUser, users, isLoading
 * and dialog are package-visible, and the handlers and listeners built here receive this activity.
 * Follow posts to /user/concern/add, and unfollow posts to /user/concern/cancel after confirmation
 * in a dialog.
 */
package com.drameto.mobile.ui.me.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.drameto.mobile.config.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.FocusedUser;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.holder.ItemViewHolder;
import com.drameto.mobile.ui.me.adapter.FocusedUserAdapter;
import com.drameto.mobile.utils.DialogUtil;
import com.drameto.mobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FansUsersActivity extends BaseActivity implements View.OnClickListener {
	PullToRefreshListView listView;
	FocusedUserAdapter adapter;
	List<FocusedUser> users;
	TextView tipView;
	DialogUtil dialog;
	boolean isLoading = false;
	int page = 1;
	private String userId = "";
	int position = -1;
	// 取消粉丝
	FocusedUser selectedUser = null;
	Handler handler = new FansMessageHandler(this);
	private ActionBarHolder titleBar = null;
	ItemViewHolder dialogView = null;

	// 弹出确认对话框
	void showDialog(int index, String message) {
		// A fresh holder and dialog are built on each call, so dialog refers to the last one
		// shown, which is the one onClick dismisses.
		dialogView = new ItemViewHolder(this);
		dialog = new DialogUtil(this, dialogView.rootView);
		dialog.type = 0;
		dialogView.labelView.setText(message);
		dialogView.valueView.setOnClickListener(this);
		dialogView.subLabelView.setOnClickListener(this);
		dialog.show();
	}

	// 已到最后一页时停止上拉加载
	void checkLastPage(JSONObject result) {
		// "pages" arrives as a string, so page is turned into a string for the compare: page 3
		// with pages "3" disables pulling, while pages "5" keeps it on.
		String pages = result.getString("pages");
		if ((page + "").equals(pages)) {
			listView.setMode(Mode.DISABLED);
		}
	}

	/**
	 * Posts uid, curpage taken from page, and a fixed pagesize of 10; FocusedUsersResponseHandler
	 * receives the reply. page is not advanced here.
	 */
	protected final void loadFans() {
		RequestParams params = new RequestParams();
		params.put("uid", userId + "");
		// 当前页
		params.put("curpage", page + "");
		// 页面大小
		params.put("pagesize", "10");

		LogUtil.e("FocusedUsersActivity", "params############" + params);
		AppHelper.postRequest("/user/concern/myfans", params, new FocusedUsersResponseHandler(this));
	}

	/**
	 * 关注指定用户
	 * 
	 * @param uid
	 */
	protected final void follow(String uid) {
		showLoadingDialog("正在操作中");
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		LogUtil.e("FocusedUsersActivity", "params############" + params);
		AppHelper.postRequest("/user/concern/add", params, new FollowResponseHandler(this));
	}

	@Override
	public final void initVariables() {
		listView = (PullToRefreshListView) findViewById(R.id.list);
		// PULL_FROM_END allows only pulling up at the bottom to load further pages, not refreshing
		// from the top.
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new PullRefreshListener(this));
	}

	@Override
	public final void initViews() {
	}

	@Override
	protected final void initListeners() {
	}

	@Override
	public void onClick(View v) {
		// tvSubLabel only closes the dialog. tvValue closes it and then sends the cancel request
		// for selectedUser.
		switch (v.getId()) {
		case R.id.tvSubLabel:
			dialog.dismiss();
			break;
		case R.id.tvValue:
			dialog.dismiss();
			// Without a selectedUser the dialog just closes and no request is made.
			if (selectedUser != null) {
				String uid = selectedUser.uid;
				showLoadingDialog("正在操作中");
				RequestParams params = new RequestParams();
				params.put("uid", uid);
				LogUtil.e("FocusedUsersActivity", "params############" + params);
				AppHelper.postRequest("/user/concern/cancel", params, new CancelFollowHandler(this));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that it applies to the window this activity
		// creates.
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fans_layout);
		// Called right after setContentView because it looks up the list view from that layout.
		initVariables();
		tipView = (TextView) findViewById(R.id.loading_tip);
		tipView.setText("快去和好友互粉吧!");
		userId = getIntent().getStringExtra("uid");
		// The screens that open this list pass no uid: it is then the logged-in user's own list.
		if (userId == null) {
			userId = AppConfig.currentUser.userid;
		}

		users = new ArrayList<FocusedUser>();
		// The adapter receives handler, the FansMessageHandler bound to this activity.
		adapter = new FocusedUserAdapter(this, users, handler);
		titleBar = new ActionBarHolder(findViewById(R.id.title_bar));
		titleBar.applyButtonState("我", R.drawable.ic_back, null, "粉丝");
		titleBar.leftButton.setOnClickListener(new FinishClickListener(this));
		showLoadingData();
		loadFans();
	}
}
