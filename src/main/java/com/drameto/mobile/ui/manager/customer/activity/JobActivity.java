/*
 * Edits one customer's profession. The customer comes as JSON in the cus extra, and the names in
 * R.array.jobOptions are listed as rows, each ticked when the current profession contains it. The
 * right button posts the customer's fields to /guanli/guke/edit, and handleSaveResult hands the
 * saved profession back with result code 1.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.dynamic.Hobby;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.data.DongTaiTable;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.manager.customer.adapter.HobbyRowAdapter;
import com.drameto.mobile.ui.manager.customer.unit.Customer;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.upload.UploadResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 职业
 */
public class JobActivity extends BaseActivity {

	private ListView listView;
	List<Hobby> professions;
	HobbyRowAdapter adapter;
	Customer customer;
	private AdapterView.OnItemClickListener itemClickListener = new JobItemClickListener(
			this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			// Sends whatever the customer object holds at the moment of the tap, with no check
			// that a profession is set; the birthday has its dots turned into dashes.
			showLoadingDialog("正在提交。。。");
			RequestParams params = new RequestParams();
			params.put("photo", customer.getPhoto());
			params.put("calendar", customer.getCalendar() + "");
			params.put("birthday",
					customer.getBirthday().replaceAll("\\.", "-"));
			params.put("hobby", customer.getHobby());
			params.put("profession", customer.getProfession());
			params.put("remark", customer.getRemark());
			params.put("customerid", customer.getCustomerid());
			LogUtil.i("login", "params############" + params);
			AppHelper.postRequest("/guanli/guke/edit", params,
					new JobResponseHandler(this));
			break;
		}
	}

	/**
	 * State 0 means saved: the DongTaiTable row for AppConfig.deleteInfo.dtId is removed, isDelete
	 * is set, and the activity finishes with the job extra. Any other state only shows the
	 * message.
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
			intent.putExtra("job", customer.getProfession());
			setResult(1, intent);
			finish();
		} else {
			showToast(jobj.getMsg());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.job);
		ActionBarHolder optionBar = new ActionBarHolder(
				findViewById(R.id.optionbar));
		optionBar.applyIconsAndText(R.drawable.nav_button_fanhui,
				R.drawable.nav_button_next, "职业");
		optionBar.rightButton.setOnClickListener(this);
		optionBar.leftButton.setOnClickListener(new JobBackListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected final void initVariables() {
		listView = (ListView) findViewById(R.id.jobListView);
	}

	@Override
	public final void initViews() {
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected final void initListeners() {
		String[] names = this.getResources()
				.getStringArray(R.array.jobOptions);
		customer = JSON.parseObject(getIntent().getStringExtra("cus"),
				Customer.class);
		String profession = customer.getProfession();
		professions = new ArrayList<Hobby>();
		for (String nme : names) {
			Hobby hbto = new Hobby(nme);
			// This is a substring test, so every name found anywhere in the profession string is
			// ticked and more than one row can be ticked. The profession must not be null.
			if (profession.toString().contains(nme)) {
				hbto.setCheck(true);
			} else {
				hbto.setCheck(false);
			}
			professions.add(hbto);
		}
		// The adapter is made once, over the professions list built on that call.
		if (adapter == null) {
			adapter = new HobbyRowAdapter(this, professions);
		}
		listView.setAdapter(adapter);
	}

}
