/*
 * Shows the merchant binding screen in one of two modes, chosen by the isSysReturn extra. In
 * confirmation mode it asks whether to bind with the named account, with the name highlighted, and
 * shows the bind button. Otherwise it posts to the binding index endpoint and hides that button,
 * and applyBindInfo fills the type, time and shop from a JSON object. Taps on the unbound area or
 * the scan text open CaptureActivity for a result, which is handled with the same extras as the
 * launch intent.
 */
package com.drameto.mobile.ui.me.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.code.CaptureActivity;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.LogUtil;

/**
 * 绑定商家
 */
public class BindActivity extends BaseActivity {
	private TextView captureText;// 扫码绑定
	private TextView bindTypeText;
	private TextView bindTimeText;
	private TextView bindShopText;
	private TextView bindStatusText;
	private TextView unbindButton;
	private TextView confirmText;
	private TextView confirmQuestionText;
	private LinearLayout unboundLayout;
	private LinearLayout boundLayout;
	/**
	 * Confirmation-mode flag, taken from the launch intent or a returned result. It picks the
	 * title, the prompt, the bind button's visibility and whether taps reopen the scanner.
	 */
	private boolean isSysReturn = false;
	/**
	 * Filled by applyBindInfo and read by showBoundState.
	 */
	String bindType;
	String bindTime;
	String bindShop;

	private String bossName = "";
	private String bossTag = "";

	/**
	 * 读取绑定信息并显示绑定状态
	 */
	static void applyBindInfo(BindActivity activity, JSONObject object) {
		// A null object changes nothing, leaving both layouts as they were.
		if (object != null) {
			activity.bindType = object.getString("bindtype");
			object.getIntValue("bindstatus");
			activity.bindTime = object.getString("bindtime");
			activity.bindShop = object.getString("bindshop");
			activity.showBoundState();
		}
	}

	private void setupTitleBar() {
		ActionBarHolder actionBarHolder = new ActionBarHolder(
				findViewById(R.id.title_bar));
		// Confirmation mode builds the bar without the left-hand "设置" text, and in either mode the
		// left button goes back.
		if (isSysReturn) {
			actionBarHolder.applyIconsAndText(R.drawable.market_arrow, null,
					"绑定确认");
		} else {
			actionBarHolder.applyButtonState("设置", R.drawable.market_arrow, null,
					"绑定管理");
		}
		actionBarHolder.leftButton.setOnClickListener(backListener);
	}

	/**
	 * 显示绑定状态
	 */
	final void showBoundState() {

		unboundLayout.setVisibility(View.GONE);
		boundLayout.setVisibility(View.VISIBLE);
		bindStatusText.setText("已绑定");
		bindStatusText.setTextColor(getResources().getColor(
				R.color.tag_gray_checked));
		bindTypeText.setText(bindType);
		// A null time leaves the old text. Otherwise the value must parse as an int, and
		// multiplying by 1000L widens it to long, so the product cannot overflow before it is
		// formatted as yyyy-MM-dd.
		if (bindTime != null) {
			bindTimeText.setText(AppHelper.formatWithPattern(Integer
					.parseInt(bindTime) * 1000L, "yyyy-MM-dd"));
		}
		bindShopText.setText(bindShop);
	}

	// 初始化组件
	@Override
	public final void initVariables() {
		bindTypeText = (TextView) findViewById(R.id.bind_way_textView);
		bindTimeText = (TextView) findViewById(R.id.bind_time_textView);
		bindShopText = (TextView) findViewById(R.id.shop_title_text);
		bindStatusText = (TextView) findViewById(R.id.bind_status_textView);
		unbindButton = (TextView) findViewById(R.id.bind_confirm_button);
		confirmText = (TextView) findViewById(R.id.bind_confirm_text);
		confirmQuestionText = (TextView) findViewById(R.id.bind_confirm_question_text);
		unboundLayout = (LinearLayout) findViewById(R.id.unbound_linear);
		boundLayout = (LinearLayout) findViewById(R.id.bound_linear);
		captureText = (TextView) findViewById(R.id.bind_code_textView);
		// Both layouts start hidden, and showBoundState makes the bound one visible.
		unboundLayout.setVisibility(View.GONE);
		boundLayout.setVisibility(View.GONE);
	}

	// 处理事件
	@Override
	public final void initViews() {
		unbindButton.setOnClickListener(this);
		captureText.setOnClickListener(this);
		confirmText.setOnClickListener(this);
		confirmQuestionText.setOnClickListener(this);
		unboundLayout.setOnClickListener(this);
	}

	@Override
	protected final void initListeners() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The request code is not checked, so any successful result with data is applied, and a
		// missing flag extra reads as false.
		if (resultCode == RESULT_OK && data != null) {
			isSysReturn = data.getBooleanExtra("isSysReturn", false);
			data.getStringExtra("id");
			bossName = data.getStringExtra("name");
			bossTag = data.getStringExtra("tag");
			setupTitleBar();
			if (isSysReturn) {
				String str = "您确定与" + bossName;
				SpannableString spannableString = new SpannableString(str);
				// The prefix "您确定与" is 4 characters, so the colour runs from index 4 to 4 plus the
				// name's length. For a name "AB" it covers indices 4 to 6, end exclusive.
				spannableString.setSpan(
						new ForegroundColorSpan(getResources().getColor(
								R.color.ff5555)), 4, bossName.length() + 4,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				confirmText.setText(spannableString);
				// Only tag "1" gives the BOSS account wording, and any other value gives the
				// cashier account wording.
				if (bossTag.equals("1")) {
					confirmQuestionText.setText("BOSS账号进行绑定吗？");
				} else {
					confirmQuestionText.setText("收银账号进行绑定吗？");
				}
				unbindButton.setVisibility(View.VISIBLE);
			} else {
				unbindButton.setVisibility(View.GONE);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Shows a toast and switches to the bound view locally, without sending a request.
		case R.id.bind_confirm_button:
			showToast("绑定:暂无接口");
			showBoundState();
			break;

		case R.id.bind_code_textView: // 扫码绑定
		case R.id.unbound_linear: // 扫码绑定
		case R.id.bind_confirm_text:

		case R.id.bind_confirm_question_text:
			// In confirmation mode these taps do nothing. Otherwise the scanner opens with request
			// code 101.
			if (!isSysReturn) {
				openActivityForResult(CaptureActivity.class, 101);
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_bind);
		Intent intent = getIntent();
		if (getIntent() != null) {
			isSysReturn = intent.getBooleanExtra("isSysReturn", false);
			intent.getStringExtra("id");
			bossName = intent.getStringExtra("name");
			bossTag = intent.getStringExtra("tag");
			setupTitleBar();
			if (isSysReturn) {
				String str = "您确定与" + bossName;
				SpannableString spannableString = new SpannableString(str);
				spannableString.setSpan(
						new ForegroundColorSpan(getResources().getColor(
								R.color.ff5555)), 4, bossName.length() + 4,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				confirmText.setText(spannableString);
				if (bossTag.equals("1")) {
					confirmQuestionText.setText("BOSS账号进行绑定吗？");
				} else {
					confirmQuestionText.setText("收银账号进行绑定吗？");
				}
				unbindButton.setVisibility(View.VISIBLE);
			} else {
				showLoadingData();
				// The request carries an empty parameter set, and the handler is given this
				// activity.
				RequestParams params = new RequestParams();
				LogUtil.e("FragmentBossManager", "params############" + params);
				AppHelper.postRequest("/xitongshezhi/binding/index", params,
						new BindResponseHandler(this));
				unbindButton.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void onResume() {

		super.onResume();
	}

}
