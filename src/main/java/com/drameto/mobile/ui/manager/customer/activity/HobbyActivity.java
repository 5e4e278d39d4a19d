/*
 * Edits one customer's hobby. The customer arrives as JSON in the cus extra, and the names in
 * R.array.hobbyoption become checkable grid items, ticked according to the customer's current
 * hobby string. The text in hobbyInput, not the grid, is what gets saved. The right button posts
 * every editable customer field to /guanli/guke/edit, and handleSaveResult returns the new hobby
 * to the caller with result code 2.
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
import com.drameto.mobile.bean.dynamic.Hobby;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.data.DongTaiTable;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.manager.customer.adapter.HobbyAdapter;
import com.drameto.mobile.ui.manager.customer.unit.Customer;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.upload.UploadResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱好
 */
public class HobbyActivity extends BaseActivity {

	/**
	 * Parsed from the cus extra; its other fields are sent back unchanged with each save.
	 */
	private Customer customer;
	private String[] hobbyNames;
	List<Hobby> hobbies;
	TextView confirmText;
	HobbyAdapter adapter;
	String selected = "";
	EditText hobbyInput;
	private GridView gridView;
	private AdapterView.OnItemClickListener itemClickListener = new HobbyItemClickListener(
			this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			// A blank entry is refused with a toast and nothing is posted.
			String hobby = hobbyInput.getText().toString();
			if (AppHelper.isBlank(hobby)) {
				AppHelper.showToast("请选择爱好");
			} else {
				customer.setHobby(hobby);
				showLoadingDialog("正在提交。。。");
				RequestParams params = new RequestParams();
				params.put("photo", customer.getPhoto());
				params.put("calendar", customer.getCalendar() + "");
				// The birthday is sent with dots turned into dashes, e.g. 1990.01.02 becomes
				// 1990-01-02.
				params.put("birthday", customer.getBirthday().replaceAll("\\.",
						"-"));
				params.put("hobby", customer.getHobby());
				params.put("profession", customer.getProfession());
				params.put("remark", customer.getRemark());
				params.put("customerid", customer.getCustomerid());
				LogUtil.i("login", "params############" + params);
				AppHelper.postRequest("/guanli/guke/edit", params,
						new HobbyResponseHandler(this));
			}
			break;
		}
	}

	/**
	 * State 0 means saved: it deletes the DongTaiTable row for AppConfig.deleteInfo.dtId, sets the
	 * shared isDelete flag, and finishes with result code 2 and the hobby extra. Any other state
	 * only toasts the message and keeps the screen open.
	 */
	protected final void handleSaveResult(String result) {
		UploadResult jobj = JSON.parseObject(result, UploadResult.class);
		if (jobj.getState() == 0) {
			DongTaiTable dtb = new DongTaiTable(this);
			dtb.deleteStyle(AppConfig.deleteInfo.dtId);
			dtb.close();
			AppConfig.deleteInfo.isDelete = true;
			showToast("修改成功");
			Intent intent = new Intent();
			intent.putExtra("hobby", customer.getHobby());
			setResult(2, intent);
			finish();
		} else {
			showToast(jobj.getMsg());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.hobby);
		ActionBarHolder optionBar = new ActionBarHolder(
				findViewById(R.id.optionbar));
		optionBar.applyButtonState("返回", R.drawable.nav_button_fanhui,
				R.drawable.nav_button_next, "爱好");
		optionBar.leftButton.setOnClickListener(new HobbyBackListener(this));
		optionBar.rightButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Rebuilds the grid items in resource order. A name is ticked only when the hobby string
	 * contains that name followed by a slash, so A/B/ ticks both A and B, while A/B ticks only A.
	 * The hobby string must not be null.
	 */
	final void markChecked(String hobby) {
		hobbies.clear();
		for (String nme : hobbyNames) {
			Hobby hbto = new Hobby(nme);
			if (hobby.toString().contains(nme + "/")) {
				hbto.setCheck(true);
			} else {
				hbto.setCheck(false);
			}
			hobbies.add(hbto);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected final void initVariables() {
		gridView = (GridView) findViewById(R.id.gridview);
		hobbyInput = (EditText) findViewById(R.id.hobbyInput);
		confirmText = (TextView) findViewById(R.id.countText);
		confirmText.setOnClickListener(new HobbyClearListener(this));
		hobbyInput.addTextChangedListener(new HobbyTextWatcher(this));
	}

	@Override
	public final void initViews() {
		gridView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected final void initListeners() {
		// Uses gridView and hobbyInput, so initVariables must have run first; the adapter wraps
		// the hobbies list that markChecked refills.
		hobbies = new ArrayList<Hobby>();
		hobbyNames = this.getResources().getStringArray(R.array.hobbyoption);
		customer = JSON.parseObject(getIntent().getStringExtra("cus"),
				Customer.class);
		String hobby = customer.getHobby();
		adapter = new HobbyAdapter(this, hobbies);
		gridView.setAdapter(adapter);
		hobbyInput.setText(hobby);
		// Puts the cursor after the existing text.
		hobbyInput.setSelection(hobby.length());
		markChecked(hobby);
	}

}
