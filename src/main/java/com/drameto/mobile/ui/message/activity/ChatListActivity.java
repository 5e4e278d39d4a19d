/*
 * Shows the conversation list, paged from a local SQLite table and refreshed from the server. Each
 * visible refresh clears chatList and reloads the first page from the database, while the server
 * request for unread senders runs on resume and whenever the chat-list broadcast arrives. A
 * successful reply in onChatListResponse writes rows to the table and then reloads from it, so
 * rows reach chatList only through loadChatListFromDb. The adapter is given chatList, and each
 * change to the list is followed by notifyDataSetChanged.
 */
package com.drameto.mobile.ui.message.activity;

import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.ralnolio.api.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drameto.mobile.R;
import com.drameto.mobile.db.chat.ChatDbHelper;
import com.drameto.mobile.db.chat.ChatListTable;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.me.activity.FocusedUsersActivity;
import com.drameto.mobile.ui.message.adapter.ChatListAdapter;
import com.drameto.mobile.ui.message.unit.ChatList;
import com.drameto.mobile.ui.message.unit.ChatListInfo;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class ChatListActivity extends BaseActivity
{
	PullToRefreshListView listView;
	ChatListAdapter adapter;
	/**
	 * Its size is the OFFSET of the next page query, so clearing it restarts paging at the first
	 * row.
	 */
	List<ChatList> chatList;

	/**
	 * 分页大小
	 */
	private int pageSize = 20;
	private int screenWidth;
	private SQLiteDatabase database;
	private ChatListActivity$MessageReceiver messageReceiver;
	private Button rightTabButton;
	private ImageView rightTabIcon;
	private ImageView leftTabIcon;
	private Button leftTabButton;
	/**
	 * Static flag, true between onResume and the next onPause or onDestroy.
	 */
	public static boolean isResumed = false;

	Handler handler = new Handler();
	Runnable reloadRunnable = new ChatListRefreshThenLoadTask(this);
	Runnable refreshRunnable = new ChatListRefreshThenRedrawTask(this);

	/** 加载有未读消息的发送人信息 */
	final void loadUnreadSenders() 
	{
		// Sends an empty parameter set; the reply goes to ChatListLoadHandler, built with this
		// activity.
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		AppHelper.postRequest("/pmsg/test/gethasnoreadpmsgers", params,new ChatListLoadHandler(this));
	}

	protected final void loadChatListFromDb() 
	{
		// Loads the next page after the rows already held, newest first: with 20 rows in chatList
		// this is limit 20 OFFSET 20, giving rows 21 to 40.
		String sql = "select * from " + ChatListTable.tableName + " order by lmsgctime desc limit "+ pageSize + " OFFSET " + chatList.size();
		LogUtil.i("jdoe", "sql############" + sql);
		Cursor cursor = database.rawQuery(sql, null);
		// Any rows keep pull-up paging on and an empty page turns pulling off; a short page still
		// leaves it on, and the next pull then returns nothing and disables it.
		if (cursor.getCount() > 0) 
		{
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		} 
		else 
		{
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		
		while (cursor.moveToNext()) 
		{
			// Columns are read by position from select *, so this order has to match the column
			// order of ChatListTable.
			int i = 0;
			ChatList chatList2 = new ChatList();
			chatList2.setId(cursor.getString(i++));
			chatList2.setLmsgctime(cursor.getLong(i++));
			chatList2.setLmsg(cursor.getString(i++));
			chatList2.setLmsgid(cursor.getString(i++));
			chatList2.setToken(cursor.getString(i++));
			chatList2.setFrom(cursor.getString(i++));
			chatList2.setPhoto(cursor.getString(i++));
			chatList2.setContent(cursor.getString(i++));
			chatList2.setType(cursor.getString(i++));
			chatList2.setName(cursor.getString(i++));
			chatList2.setNewmsg(cursor.getInt(i++));
			chatList2.setClient(cursor.getInt(i++));
			chatList2.setSex(cursor.getInt(i++));
			chatList2.setVip(cursor.getInt(i++));
			chatList2.setRemark(cursor.getString(i++));
			chatList.add(chatList2);
		}
		LogUtil.i("jdoe","chatList_list############"+JSON.toJSONString(chatList));
		adapter.notifyDataSetChanged();
		cursor.close();
	}

	protected final void onChatListResponse(String str) 
	{
		LogUtil.i("jdoe", "str############" + str);
		final ChatListInfo parseObject = JSON.parseObject(str,ChatListInfo.class);
		// Only status 0 touches the list; any other status still records the server time below.
		if (parseObject.getStatus() == 0) 
		{
			final List<ChatList> data = parseObject.getData();
			if (data.size() > 0) 
			{
				ChatListTable.saveAll(this, data);
			}

			// Clearing first makes the reload start at offset 0, so the list is rebuilt from the
			// table with the saved rows included.
			chatList.clear();
			loadChatListFromDb();
		}
		Long servertime = parseObject.getServertime();
		if (servertime != null) 
		{
			// Stores the offset from Tool.getDateDiff in the login preferences under datediff.
			Tool.putSharePre(this,"login", "datediff",Tool.getDateDiff(servertime));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.u_chat_list);
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		listView = (PullToRefreshListView) findViewById(R.id.listView);
		View empty = LayoutInflater.from(this).inflate(R.layout.empty,null);
		listView.setEmptyView(empty);
		chatList = new ArrayList<ChatList>();
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new ChatListRefreshListener(this));

		// chatList must already exist here, since the adapter is handed this instance.
		adapter = new ChatListAdapter(this, chatList, screenWidth);
		listView.setAdapter(adapter);
		database = ChatDbHelper.getInstance(getApplicationContext()).getWritableDatabase();

		messageReceiver = new ChatListActivity$MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		// The receiver listens for the chat-list action at priority 1000; onDestroy unregisters
		// it, so the two calls must stay paired.
		filter.setPriority(1000);
		filter.addAction("com.calvilin.art.teacher.CHAT_LIST_ACTION");
		registerReceiver(messageReceiver, filter);

		final ActionBarHolder actionBarHolder = new ActionBarHolder(findViewById(R.id.action_bar_holder));
		actionBarHolder.applyButtonState("工作", R.drawable.franchise_user_icon,R.drawable.store_order_list_icon,"私信");
		actionBarHolder.leftButton.setOnClickListener(backListener);
		actionBarHolder.rightButton.setOnClickListener(this);
		
		rightTabButton = (Button) findViewById(R.id.right_chat_button);
		leftTabButton = (Button) findViewById(R.id.left_chat_button);
		rightTabIcon = (ImageView) findViewById(R.id.right_chat_icon);
		leftTabIcon = (ImageView) findViewById(R.id.left_chat_icon);
		leftTabButton.setOnClickListener(this);
		rightTabButton.setOnClickListener(this);
	}

	@Override
	protected final void initVariables() 
	{

	}

	@Override
	public final void initViews() 
	{

	}

	@Override
	protected final void initListeners() 
	{

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		
			case R.id.btn_right:
				// Opens FocusedUsersActivity with the leftValue extra.
				openActivityWithStringExtra(FocusedUsersActivity.class,"leftValue", "私信");
				break;
				
			case R.id.left_chat_button:
				// Highlights this tab and greys the other; both tab cases then run the same
				// first-page reload, so only the colours differ between them.
				leftTabButton.setTextColor(getResources().getColor(R.color.ullortext));
				leftTabButton.setBackgroundColor(getResources().getColor(R.color.leftBackground));
	          
				rightTabButton.setTextColor(getResources().getColor(R.color.font_black));
				rightTabButton.setBackgroundColor(getResources().getColor(R.color.background));
				
				// Both tab icons are hidden on either tab click.
				rightTabIcon.setVisibility(View.GONE);
				leftTabIcon.setVisibility(View.GONE);
				chatList.clear();
				adapter.notifyDataSetChanged();
				loadChatListFromDb();
				break;
				
			case R.id.right_chat_button:
				 rightTabButton.setTextColor(getResources().getColor(R.color.ullortext));
				 rightTabButton.setBackgroundColor(getResources().getColor(R.color.leftBackground));
		         	
				 leftTabButton.setTextColor(getResources().getColor(R.color.font_black));
				 leftTabButton.setBackgroundColor(getResources().getColor(R.color.background));
				
				 rightTabIcon.setVisibility(View.GONE);
				 leftTabIcon.setVisibility(View.GONE);
				 chatList.clear();
				 adapter.notifyDataSetChanged();
				 loadChatListFromDb();
				 break;
				 
			default:
				break;
		}
		
	}

	@Override
	protected void onDestroy()
	{
		isResumed = false;
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(messageReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		isResumed = false;
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		isResumed = true;
		// Each resume reloads the first page from the table right away, then asks the server for
		// unread senders.
		chatList.clear();
		loadChatListFromDb();
		loadUnreadSenders();
		super.onResume();
	}
}
