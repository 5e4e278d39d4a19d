/*
 * Lists the users someone follows page by page, with follow and unfollow available from the list.
 * onCreate picks the uid and the left title text, builds the adapter with handler, opens a loading
 * dialog and loads page 1; PULL_FROM_END lets RefreshListener load further pages. Follow posts to
 * /user/concern/add with AddConcernCallback. Unfollow posts to /user/concern/cancel with
 * CancelConcernCallback after the confirm dialog's tvValue is tapped. Both callbacks copy position
 * when they are built, so it must point at the affected row before the request is sent.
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

public class FocusedUsersActivity extends BaseActivity implements View.OnClickListener {
	PullToRefreshListView listView;
	FocusedUserAdapter adapter;
	List<FocusedUser> users;
	TextView tipView;
	DialogUtil dialog;
	boolean isLoading = false;
	int page = 1;
	private String userId = "";
	/**
	 * Row index read by AddConcernCallback and CancelConcernCallback at construction; it starts at
	 * -1.
	 */
	int position = -1;

	private String leftText = "";
	// 取消关注
	FocusedUser selectedUser = null;
	/**
	 * The adapter receives this FocusedUsersHandler, which is bound to the activity.
	 */
	Handler handler = new FocusedUsersHandler(this);
	private ActionBarHolder titleBar = null;
	ItemViewHolder dialogView = null;

	// 弹出确认对话框
	void showDialog(int index, String message) {
		// Each call makes a new holder and dialog; dialog keeps the latest one, which onClick
		// dismisses.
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
		String pages = result.getString("pages");
		// Example: page 2 with pages "2" disables pulling, while pages "4" keeps it on.
		if ((page + "").equals(pages)) {
			listView.setMode(Mode.DISABLED);
		}
	}

	/**
	 * Posts uid, curpage and a fixed pagesize of 10 to /user/concern/myconcern; the reply goes to
	 * LoadFocusedUsersHandler, and page is not changed here.
	 */
	protected final void loadFocusedUsers() {
		RequestParams params = new RequestParams();
		params.put("uid", userId + "");
		// 当前页
		params.put("curpage", page + "");
		// 页面大小
		params.put("pagesize", "10");

		LogUtil.e("FocusedUsersActivity", "params############" + params);
		AppHelper.postRequest("/user/concern/myconcern", params, new LoadFocusedUsersHandler(this));
	}

	protected final void follow(String uid) {
		// The dialog shown here is closed by AddConcernCallback on both success and failure.
		showLoadingDialog("正在操作中");
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		LogUtil.e("FocusedUsersActivity", "params############" + params);
		AppHelper.postRequest("/user/concern/add", params, new AddConcernCallback(this));
	}

	@Override
	public final void initVariables() {
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new RefreshListener(this));
	}

	@Override
	public final void initViews() {
	}

	@Override
	protected final void initListeners() {
	}

	@Override
	public void onClick(View v) {
		// tvSubLabel only closes the dialog. tvValue closes it and sends the cancel request for
		// selectedUser.
		switch (v.getId()) {
		case R.id.tvSubLabel:
			dialog.dismiss();
			break;
		case R.id.tvValue:
			dialog.dismiss();
			if (selectedUser != null) {
				String uid = selectedUser.uid;
				// This dialog is closed by CancelConcernCallback on every reply.
				showLoadingDialog("正在操作中");
				RequestParams params = new RequestParams();
				params.put("uid", uid);
				LogUtil.e("FocusedUsersActivity", "params############" + params);
				AppHelper.postRequest("/user/concern/cancel", params, new CancelConcernCallback(this));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the theme applies to the window.
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fans_layout);
		initVariables();
		tipView = (TextView) findViewById(R.id.loading_tip);
		tipView.setText("快去添加一些关注吧!");
		userId = getIntent().getStringExtra("uid");
		// The screens that open this list pass no uid: it is then the logged-in user's own list.
		if (userId == null) {
			userId = AppConfig.currentUser.userid;
		}
		leftText = getIntent().getStringExtra("leftValue");
		// A null or empty leftValue falls back to "返回" as the left button text.
		if (!AppHelper.isNotEmptyString(leftText)) {
			leftText = "返回";
		}
		users = new ArrayList<FocusedUser>();
		adapter = new FocusedUserAdapter(this, users, handler);
		titleBar = new ActionBarHolder(findViewById(R.id.title_bar));
		titleBar.applyButtonState(leftText, R.drawable.ic_back, null, "关注");
		titleBar.messageView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		titleBar.leftButton.setOnClickListener(new BackClickListener(this));
		showLoadingDialog("正在加载数据");
		loadFocusedUsers();
	}
}
