/*
 * Shows one customer's profile header and a paged list of their consumption records, with entry
 * points to chat and to the customer editor. The customer arrives as a JSON extra and fills the
 * header in initListeners. Each onResume resets paging and calls loadConsumes for page 1.
 * showConsumes appends each successful page into consumes and decides whether pulling from the end
 * stays enabled. Returning from the editor with result 1 replaces customer before onResume reloads
 * the list with it.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnolio.api.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.manager.consume.adapter.ConsumeAdapter;
import com.drameto.mobile.ui.manager.consume.unit.Consume;
import com.drameto.mobile.ui.manager.consume.unit.ConsumeInfo;
import com.drameto.mobile.ui.manager.customer.activity.CustomerActivity;
import com.drameto.mobile.ui.manager.customer.unit.Customer;
import com.drameto.mobile.ui.message.activity.ChatActivity;
import com.drameto.mobile.ui.message.unit.ChatList;
import com.drameto.mobile.views.NoScrollListView;
import com.drameto.mobile.views.roundimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ConsumeQuickAddActivity extends BaseActivity {
	// 下拉刷新的布局
	PullToRefreshScrollView refreshView;

	private ActionBarHolder titleBar;

	Context context;

	// 会员头像
	private RoundedImageView avatar;
	// 会员标示
	private ImageView vipBadge;
	// 会员名字
	private TextView nameText;
	// 会员年龄
	private TextView ageText;
	// 会员消费总金额
	private TextView spendText;
	// 会员消费总次数
	private TextView countText;
	// 会员消费列表
	private NoScrollListView consumeList;

	// 聊天按钮
	private Button chatButton;

	private LinearLayout emptyLayout;

	private ImageLoader imageLoader;

	// 消费Adapter
	ConsumeAdapter adapter;

	// 消费历史列表
	List<Consume> consumes;

	// 客户模型
	Customer customer;

	/**
	 * Next page to request, one-based; reset to 1 in onResume and advanced after each successful
	 * page.
	 */
	int page = 1;

	/**
	 * A page shorter than this is taken as the last one.
	 */
	private int pageSize = 10;

	public ConsumeQuickAddActivity() {
		new QuickAddHandler(this);
	}

	/**
	 * Requests page number page, pageSize records long, for the current customer id; all three
	 * values are sent as strings.
	 */
	protected final void loadConsumes() {
		RequestParams params = new RequestParams();
		params.put("customerid", customer.getCustomerid() + "");
		params.put("curpage", page + "");
		params.put("pagesize", pageSize + "");
		AppHelper.postRequest("/guanli/guke/getInfo", params,
				new ListResponseHandler(this));
	}

	/**
	 * Example with 23 records and pageSize 10: pages 1 and 2 return 10 each and keep
	 * PULL_FROM_END; page 3 returns 3, so pulling is disabled and page ends at 4. A non-zero
	 * status shows msg and leaves page and the list unchanged.
	 */
	protected final void showConsumes(final String result) {
		ConsumeInfo consumeInfo = JSON.parseObject(result, ConsumeInfo.class);
		if (consumeInfo.getStatus() == 0) {
			if (consumeInfo.getData().size() < pageSize) {
				refreshView.setMode(Mode.DISABLED);
			} else {
				refreshView.setMode(Mode.PULL_FROM_END);
			}
			page++;
			consumes.addAll(consumeInfo.getData());

			// The empty view shows only when no page so far has returned a record.
			if (consumes.size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}

			adapter.notifyDataSetChanged();
		} else {
			showToast(consumeInfo.getMsg());
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_consume_quick_add);
		titleBar = new ActionBarHolder(this.findViewById(R.id.actionbar));
		// The right edit button goes to onClick's btn_right case; the left one uses the base class
		// backListener.
		titleBar.applyButtonState("顾客列表",
				R.drawable.selector_title_bar_back_button,
				R.drawable.selector_title_bar_edit_button, customer.getName());
		titleBar.rightButton.setOnClickListener(this);
		titleBar.leftButton.setOnClickListener(backListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request 1 is the CustomerActivity started from onClick, and result 1 carries the updated
		// customer as JSON under cus. Only the customer field is replaced here; since
		// onActivityResult runs before onResume, the reload there uses the new customer id.
		if (resultCode == 1 && requestCode == 1) {
			customer = JSON.parseObject(data.getStringExtra("cus"),
					Customer.class);
		}
	};

	@Override
	protected final void initVariables() {
		// 主页头像
		vipBadge = (ImageView) findViewById(R.id.vip);
		avatar = (RoundedImageView) findViewById(R.id.avatar);
		nameText = (TextView) findViewById(R.id.customer_name);

		ageText = (TextView) findViewById(R.id.customer_age);
		spendText = (TextView) findViewById(R.id.amount);
		countText = (TextView) findViewById(R.id.quantity);

		chatButton = (Button) findViewById(R.id.chat);

		consumeList = (NoScrollListView) findViewById(R.id.list);
		emptyLayout = (LinearLayout) findViewById(R.id.empty);

		// 消费ListView
		consumeList.setOnItemClickListener(new ItemClickListener(this));

		// 下拉加载更多
		refreshView = (PullToRefreshScrollView) findViewById(R.id.refresh_view);
		// Starts in pull-from-end mode; showConsumes and onResume switch it from here on.
		refreshView.setMode(Mode.PULL_FROM_END);

		refreshView.setOnRefreshListener(new RefreshListener(this));

		// The list handed to the adapter; showConsumes and onResume change it, then call
		// notifyDataSetChanged.
		consumes = new ArrayList<Consume>();
		adapter = new ConsumeAdapter(this, consumes);
		consumeList.setAdapter(adapter);
	}

	@Override
	public final void initViews() {
		chatButton.setOnClickListener(this);
		avatar.setOnClickListener(this);

	}

	@Override
	public void finish() {
		// Every call to finish reports result code 2 to the caller.
		setResult(2);
		super.finish();
	}

	@Override
	protected final void initListeners() {
		context = this;
		imageLoader = UILApplication.getInstance().getImageLoader();

		new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.empty_photo_friend)
		.showImageOnFail(R.drawable.empty_photo_friend)
		.resetViewBeforeLoading(true).showImageOnLoading(R.drawable.empty_photo_friend).cacheInMemory(true)
		.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565).build();

		// 从Intent中获取customer
		String temp = getIntent().getStringExtra("customer");
		// The customer extra must parse to a non-null object, since every header line below reads
		// it.
		customer = JSON.parseObject(temp, Customer.class);

		spendText.setText(customer.getConsumemoney());
		countText.setText(customer.getConsumecounts());
		// Only a clientuserid exactly equal to the string 0 counts as non-member; null goes to the
		// member branch because the constant is on the left.
		if ("0".equals(customer.getClientuserid())) {
			// 非会员用户，聊天按钮为灰色
			chatButton.setClickable(false);
			chatButton.setBackgroundResource(R.drawable.selector_chat_hui);
		} else {
			// 会员用户，可使用聊天
			chatButton.setClickable(true);
			chatButton.setBackgroundResource(R.drawable.selector_chat_blue);
		}

		if (customer.getSex() == 1) {
			if (customer.getPhoto().contains("http")) {
				imageLoader.displayImage(customer.getPhoto(),
						avatar, ImageOptions.maleAvatarOptions);
			} else {
				imageLoader.displayImage("http://" + customer.getPhoto(),
						avatar, ImageOptions.maleAvatarOptions);
			}
			avatar.setBorderColor(getResources().getColor(
					R.color.secondBackground));
		} else {
			if (customer.getPhoto().contains("http")) {
				imageLoader.displayImage(customer.getPhoto(),
						avatar, ImageOptions.femaleAvatarOptions);
			} else {
				imageLoader.displayImage("http://" + customer.getPhoto(),
						avatar, ImageOptions.femaleAvatarOptions);
			}
			avatar.setBorderColor(getResources().getColor(
					R.color.mainBackground));
		}
		// Only shopvip 1 shows the badge.
		if (customer.getShopvip() == 1) {
			vipBadge.setVisibility(View.VISIBLE);
		} else {
			vipBadge.setVisibility(View.GONE);
		}

		String[] agegrouptable = getResources().getStringArray(
				R.array.agegrouptable);

		// Age group is one-based, so 3 shows agegrouptable[2]; 0 shows the placeholder text
		// instead.
		if (customer.getAgegroup() != 0) {
			ageText.setText(agegrouptable[customer.getAgegroup() - 1] + "");
		} else {
			ageText.setText("暂无");
		}
		nameText.setText(customer.getName());
		// The setRead request is posted, with the customer id, only for customers flagged new; its
		// reply goes to EmptyResponseHandler.
		if (customer.getIsnew() == 1) {
			RequestParams params = new RequestParams();
			params.put("id", customer.getCustomerid());

			AppHelper.postRequest("/guanli/guke/setRead", params,
					new EmptyResponseHandler(this));
		}

	}

	@Override
	public void onClick(final View v) {
		Intent mIntent;
		switch (v.getId()) {
		case R.id.chat:
			// The chat target is built from the customer's clientuserid, photo and name, with
			// client set to 1, and is passed to ChatActivity as JSON.
			ChatList mChatContact = new ChatList();
			mChatContact.setFrom(customer.getClientuserid());
			mChatContact.setPhoto(customer.getPhoto());
			mChatContact.setName(customer.getName());
			mChatContact.setClient(1);
			mIntent = new Intent(context, ChatActivity.class);
			mIntent.putExtra("chatlist", JSON.toJSONString(mChatContact));
			startActivity(mIntent);
			break;
		// The edit button and the avatar both open CustomerActivity with request code 1, so their
		// results reach onActivityResult the same way.
		case R.id.btn_right:
			mIntent = new Intent(this, CustomerActivity.class);
			mIntent.putExtra("customer", JSON.toJSONString(customer));
			startActivityForResult(mIntent, 1);
			break;
		case R.id.avatar:
			mIntent = new Intent(this, CustomerActivity.class);
			mIntent.putExtra("customer", JSON.toJSONString(customer));
			startActivityForResult(mIntent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Paging restarts on every resume with page 1, an empty list, pulling re-enabled and a
		// fresh request, so returning from another screen does not append duplicates.
		page = 1;
		consumes.clear();
		adapter.notifyDataSetChanged();
		refreshView.setMode(Mode.PULL_FROM_END);
		loadConsumes();
		super.onResume();
	}

}
