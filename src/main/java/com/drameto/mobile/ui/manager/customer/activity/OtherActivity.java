/*
 * Edit screen for a customer's free-text remark, shown next to a grid of hobby chips built from
 * the hobby_array resource. The customer arrives as JSON in the "cus" extra, and its remark fills
 * the input and decides which chips start checked. The right action-bar button checks the text,
 * stores it in the customer and posts the customer's editable fields to the edit endpoint with an
 * OtherResponseHandler. handleUploadResult turns a server reply into the returned "other" extra.
 * The hobbies list is the one the grid adapter was built with, so changes to it appear only after
 * notifyDataSetChanged.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.bean.dynamic.Hobby;
import com.drameto.mobile.data.DongTaiTable;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.manager.customer.adapter.HobbyChipAdapter;
import com.drameto.mobile.ui.manager.customer.unit.Customer;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.upload.UploadResult;

import java.util.ArrayList;
import java.util.List;

public class OtherActivity extends BaseActivity {
	private GridView hobbyGrid;

	HobbyChipAdapter hobbyAdapter;

	String selectedText;

	TextView otherButton;

	EditText remarkInput;

	String[] hobbyNames;
	private Customer customer;
	List<Hobby> hobbies;

	private AdapterView.OnItemClickListener itemClickListener = new OtherItemClickListener(
			this);

	/**
	 * Rebuilds the hobby list, checking each entry that appears in the text
	 * followed by "/".
	 */
	static void updateHobbyChecks(OtherActivity activity, String text) {
		// The list is cleared and refilled in place, so the reference handed to the adapter in
		// initListeners stays the same object.
		activity.hobbies.clear();
		for (String name : activity.hobbyNames) {
			Hobby hobby = new Hobby(name);
			// A match needs the trailing slash. With the text "Read/Swim" and names Read and Swim,
			// both are checked, but "Read Swim" checks neither.
			if (text.toString().contains(name + "/"))
				hobby.setCheck(true);
			else
				hobby.setCheck(false);
			activity.hobbies.add(hobby);
		}
		activity.hobbyAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.customer_other_activity);
		ActionBarHolder actionBar = new ActionBarHolder(
				findViewById(R.id.action_bar));
		actionBar.applyButtonState("返回", R.drawable.back_pink,
				R.drawable.manager_title_bar_btn_bg, "其它");
		actionBar.leftButton.setOnClickListener(new OtherBackListener(this));
		actionBar.rightButton.setOnClickListener(this);
		otherButton = (TextView) findViewById(R.id.other_detail_clear_hobby);

		otherButton.setOnClickListener(new OtherClearListener(
				this));

		// This reads remarkInput, so initVariables must already have assigned it when this line
		// runs.
		remarkInput.addTextChangedListener(new OtherTextWatcher(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected final void initVariables() {
		hobbyGrid = (GridView) findViewById(R.id.gridView_other);
		remarkInput = (EditText) findViewById(R.id.other_detail_hobby_input);
	}

	@Override
	public final void initViews() {
		hobbyGrid.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected final void initListeners() {
		customer = JSON
				.parseObject(getIntent().getStringExtra("cus"), Customer.class);
		String remark = customer.getRemark();
		hobbyNames = getResources().getStringArray(R.array.hobby_array);
		remarkInput.setText(remark);
		// Move cursor to the end of the text
		remarkInput.setSelection(remark.length());
		hobbies = new ArrayList<Hobby>();
		hobbyAdapter = new HobbyChipAdapter(this, hobbies);
		hobbyGrid.setAdapter(hobbyAdapter);
		for (String name : hobbyNames) {
			Hobby hobby = new Hobby(name);
			// This test has no "/", unlike updateHobbyChecks, so any name found anywhere in the
			// remark starts checked, even inside a longer word.
			if (remark.toString().contains(name))
				hobby.setCheck(true);
			else
				hobby.setCheck(false);
			hobbies.add(hobby);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			String remark = remarkInput.getText().toString();
			// A blank remark, or one over 150 characters, is rejected with a toast and nothing is
			// sent. Slashes are removed before counting, so "ab/cd/" counts as 4.
			if (AppHelper.isBlank(remark))
				AppHelper.showToast("请选择其它");
			else if (remark.replace("/", "").length() > 150)
				AppHelper.showToast("其它最多150字以内");
			else {
				// The remark is set before the request, so both the posted "remark" and the extra
				// returned in handleUploadResult carry the new text.
				customer.setRemark(remark);
				showLoadingDialog("正在提交。。。");
				RequestParams params = new RequestParams();
				params.put("photo", customer.getPhoto());
				// calendar is sent as text by string concatenation. In birthday every "." becomes
				// "-" before sending.
				params.put("calendar", customer.getCalendar() + "");
				params.put("birthday", customer.getBirthday()
						.replaceAll("\\.", "-"));
				params.put("hobby", customer.getHobby());
				params.put("profession", customer.getProfession());
				params.put("remark", customer.getRemark());
				params.put("customerid", customer.getCustomerid());
				LogUtil.i("login", "params############" + params);
				AppHelper.postRequest("/guanli/guke/edit", params,
						new OtherResponseHandler(this));

			}
			break;
		default:
			break;
		}
	}

	/**
	 * State 0 is the only success. On success the cached entry for deleteInfo.dtId is deleted
	 * and the table closed, and the new remark goes back with result code 3. On any other state
	 * the server message is shown and the screen stays open.
	 */
	protected final void handleUploadResult(String content) {

		UploadResult result = JSON.parseObject(content, UploadResult.class);

		if (result.getState() == 0) {
			DongTaiTable dt = new DongTaiTable(this);
			dt.deleteStyle(AppConfig.deleteInfo.dtId);
			dt.close();
			// Shared flag in AppConfig.deleteInfo, set only after the local delete so later
			// readers see it done.
			AppConfig.deleteInfo.isDelete = true;
			showToast("修改成功");

			Intent intent = new Intent();
			intent.putExtra("other", customer.getRemark());
			setResult(3, intent);
			finish();
		} else
			showToast(result.getMsg());
	}

	
}
