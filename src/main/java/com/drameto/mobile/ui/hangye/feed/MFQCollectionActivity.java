/*
 * Lets the user choose style, length, curl, color and sex options for an item and send them as a
 * collection request. Tapping a row opens a bottom dialog whose number picker is filled from a
 * string array for that row. The picker, confirm, cancel and submit listeners are each given this
 * activity, whose pickerValue, options and selected fields are package-visible. addCollect posts
 * the selected fields together with the styleid taken from the intent.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.LogUtil;

import net.simonvt.numberpicker.NumberPicker;

public class MFQCollectionActivity extends BaseActivity {

	/**
	 * Reset to 1 each time a picker opens, so it matches the picker's first item.
	 */
	int pickerValue = 1;
	private RelativeLayout styleLayout;
	private RelativeLayout lengthLayout;
	private RelativeLayout curlLayout;
	private RelativeLayout colorLayout;
	private RelativeLayout sexLayout;
	TextView styleText;
	TextView lengthText;
	TextView curlText;
	TextView colorText;
	TextView sexText;
	/**
	 * Labels of the picker that is open now; showPicker replaces them with the array for the
	 * tapped row.
	 */
	String[] options = null;
	/**
	 * These defaults are sent if the user never picks: "0" for style, length, curl and color, and
	 * empty text for sex.
	 */
	String selectedStyle = "0";
	String selectedLength = "0";
	String selectedCurl = "0";
	String selectedColor = "0";
	String selectedSex = "";
	/**
	 * Read from the intent in onCreate and set to empty text when isNotEmptyString rejects it.
	 */
	private String styleId;

	// 选择框的编号0风格，1长度，2弯度，3颜色，4性别
	private void showPicker(int index) {
		// The dialog is shown before its window is changed, so the layout set below replaces the
		// content the dialog installs while showing. MATCH_PARENT width with bottom gravity places
		// it as a full-width panel at the bottom.
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		window.setContentView(R.layout.option_picker_layout);
		window.setWindowAnimations(R.style.dialog_pop_anim_style);
		NumberPicker picker = (NumberPicker) window
				.findViewById(R.id.picker);
		// All five rows share one layout and differ only in the label array chosen here.
		switch (index) {
		case 0:
			options = getResources().getStringArray(R.array.aixingfg);
			break;
		case 1:
			options = getResources().getStringArray(R.array.chang);
			break;
		case 2:
			options = getResources().getStringArray(R.array.aixingwandu);
			break;
		case 3:
			options = getResources().getStringArray(R.array.aixingys);
			break;
		case 4:
			options = getResources().getStringArray(R.array.sex);
			break;
		default:
			break;
		}

		// Values run from 1 to the number of labels, so label i is value i+1; with 3 labels the
		// range is 1 to 3.
		picker.setMaxValue(options.length);
		picker.setMinValue(1);
		picker.setValue(1);
		pickerValue = 1;
		picker.setDisplayedValues(options);
		picker.setOnValueChangedListener(new PickerValueListener(this));

		TextView confirm = (TextView) window.findViewById(R.id.confirm);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);

		confirm.setOnClickListener(new OptionConfirmListener(this, dialog,
				index));

		cancel.setOnClickListener(new DialogCancelListener(this, dialog));
		// Each picker child is cast to EditText and made non-focusable, so the number cannot be
		// typed in by hand.
		for (int i = 0; i < picker.getChildCount(); i++) {
			LogUtil.e("dialog", "" + picker.getChildAt(i));
			EditText edit = (EditText) picker.getChildAt(i);
			edit.setFocusable(false);
			edit.clearFocus();
		}

	}

	// 收藏
	public final void addCollect() {
		// The loading indicator is shown before the post, and the reply goes to a handler that is
		// given this activity.
		showLoadingData();
		RequestParams requestParams = new RequestParams();
		requestParams.put("styleid", styleId + "");
		requestParams.put("style", selectedStyle+ "");
		requestParams.put("length", selectedLength+ "");
		requestParams.put("curl", selectedCurl+ "");
		requestParams.put("color", selectedColor+ "");
		requestParams.put("sex", selectedSex + "");
		requestParams.put("remark", "");
		LogUtil.e("params = " + requestParams);
		AppHelper.postRequest("/faxingquan/indexv4/addcollect", requestParams,
				new MfqResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		// Row ids map to the picker indexes listed above showPicker, from style 0 to sex 4; other
		// ids are ignored.
		switch (v.getId()) {
		case R.id.rl_mfq_collection_style:
			showPicker(0);
			break;

		case R.id.rl_mfq_collection_length:
			showPicker(1);
			break;
		case R.id.rl_mfq_collection_curl:
			showPicker(2);
			break;
		case R.id.rl_mfq_collection_color:
			showPicker(3);
			break;
		case R.id.rl_mfq_collection_sex:
			showPicker(4);
			break;
		}
	}

	@Override
	protected final void initListeners() {
	}

	@Override
	public final void initVariables() {
		colorText = (TextView) findViewById(R.id.tv_mfq_collection_color);
		styleText = (TextView) findViewById(R.id.tv_mfq_collection_style);
		colorLayout = (RelativeLayout) findViewById(R.id.rl_mfq_collection_color);
		curlLayout = (RelativeLayout) findViewById(R.id.rl_mfq_collection_curl);
		curlText = (TextView) findViewById(R.id.tv_mfq_collection_curl);
		sexLayout = (RelativeLayout) findViewById(R.id.rl_mfq_collection_sex);
		lengthText = (TextView) findViewById(R.id.tv_mfq_collection_length);
		sexText = (TextView) findViewById(R.id.tv_mfq_collection_sex);
		lengthLayout = (RelativeLayout) findViewById(R.id.rl_mfq_collection_length);
		styleLayout = (RelativeLayout) findViewById(R.id.rl_mfq_collection_style);
	}

	@Override
	public final void initViews() {
		// Uses the layouts found in initVariables, which must run first or these calls fail on
		// null fields.
		colorLayout.setOnClickListener(this);
		curlLayout.setOnClickListener(this);

		sexLayout.setOnClickListener(this);

		lengthLayout.setOnClickListener(this);
		styleLayout.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_mfqcollection);
		ActionBarHolder actionBarHolder = new ActionBarHolder(findViewById(R.id.bar_id));
		actionBarHolder.applyButtonState("详情",
				R.drawable.bar_icon_return,
				R.drawable.background_primary_shape, "收藏选项");
		actionBarHolder.leftButton.setOnClickListener(backListener);
		actionBarHolder.rightButton.setOnClickListener(new SubmitClickListener(
				this));
		styleId = getIntent().getStringExtra("styleid");
		if (!isNotEmptyString(styleId)) {
			styleId = "";
		}
	}
}
