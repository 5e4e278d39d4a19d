/*
 * Hosts a feed of items loaded first from the local dtmfq table and then from the server. onCreate
 * sets up the header and starts LocalLoadThread, which fills dataList from storage and then sends
 * message 200 so the handler calls loadData. The server reply is put in front of dataList and
 * drawn by a fresh MfqListAdapter. The listeners, handler and tasks in this package read and write
 * the package-private fields here directly.
 */
package com.drameto.mobile.ui.dynamic.mfq;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.DTMfq;
import com.drameto.mobile.db.mfq.MfqTable;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.DialogUtil;
import com.drameto.mobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DongTaiMeiFaQuanActivity extends BaseActivity {
	
	PullToRefreshListView listView;         //自定义的下拉刷新listview
	private String styleId = "0";     //圈子信息
	List<DTMfq> dataList;          //封装数据集合
	MfqListAdapter adapter;         //适配器
	TextView emptyView;               //界面数据为空时的提示信息
	DialogUtil dialog;
	
	MfqTable dbHelper;
	
	/**
	 * The handler is created while the activity is constructed, so it is bound to the main
	 * thread's looper. Its messages therefore run on the UI thread even when LocalLoadThread sends
	 * them.
	 */
	public Handler handler = new MfqHandler(this); 
	
	/**
	 * One shared instance serves both dialog buttons and tells them apart by view id.
	 */
	View.OnClickListener clickListener = new DeleteDialogClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.activity_dtmfq);
		
		//顶部菜单栏
		ActionBarHolder headerLayout = new ActionBarHolder(findViewById(R.id.content_top));
		
		headerLayout.applyButtonState("圈子", R.drawable.btn_title_back, R.drawable.btn_title_delete, "评论");
		headerLayout.leftButton.setOnClickListener(backListener);
		headerLayout.rightButton.setOnClickListener(new ShowDeleteDialogListener(this));
		
		//获取传递过来的圈子信息/发型模特ID
		styleId = this.getIntent().getStringExtra("styleid");
		// A missing or empty styleid extra falls back to "0".
		if(!isNotEmptyString(styleId)){
			//若styleid==null或者==""，则styleid=0
			styleId = "0";
		}
		
		new LocalLoadThread(this).start();
		
		
	}
	
	
	/** 变量初始化 **/
	@Override
	protected final void initVariables(){
		listView = (PullToRefreshListView)findViewById(R.id.pull_refresh_listview);   //自定义的下拉刷新listView
		emptyView = (TextView)findViewById(R.id.emptyView);
		// DISABLED turns off pulling in both directions on this list.
		listView.setMode(Mode.DISABLED);
        
	}
		

	/** 初始化控件 **/
	@Override
	public final void initViews(){
		listView.setOnRefreshListener(new RefreshListener(this));	
		listView.setOnItemClickListener(new ItemClickListener(this));
	}
	
	

	/**
	 * dataList must exist before LocalLoadThread runs, because that thread calls clear() on it
	 * before replacing it.
	 */
	@Override
	protected final void initListeners() {
		//list初始化
		dataList = new ArrayList<DTMfq>();
		
	}


	/** 加载数据（异步） **/
	protected final void loadData() {
		// No fields are added to the request; the reply goes to ListResponseHandler, which
		// prepends it to dataList.
		RequestParams params = new RequestParams();
		String uri = "/quanzi/index/news";
		
		LogUtil.e("FaXingQuanModelActivity", "params############"+params);
		AppHelper.postRequest(uri, params, new ListResponseHandler(this));	
	}

	@Override
	public void onClick(View v) {}
	
	
}
