/*
 * Shows an update prompt filled from the launching intent's remark and verurl extras. The update
 * view starts the download service through UpdateClickListener, and the cancel view closes the
 * prompt through DismissClickListener. The remark is rendered as HTML and is shown with its label
 * only when the remark is not empty.
 */
package com.drameto.mobile.ui.login.updateapk;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.utils.LogUtil;

public class UpDateAPKDialogActivity extends Activity {
	
	private TextView updateButton;
	/**取消升级*/
	private TextView cancelButton;
	/**备注*/
	private TextView remarkView;
	/**备注标签*/
	private TextView remarkLabel;

	/**
	 * These are package-visible so that UpdateClickListener can read them. They are replaced by
	 * the intent extras, which are null when an extra is absent.
	 */
	String remark ="";
	String verUrl="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.updateapk_activity);
		LogUtil.e("UpDateAPKReceiver", "intent = "+getIntent());
		if(getIntent()!=null){
			LogUtil.e("UpDateAPKDialogActivity", "remark = "+getIntent().getStringExtra("remark"));
			LogUtil.e("UpDateAPKDialogActivity", "verurl = "+getIntent().getStringExtra("verurl"));
			remark = getIntent().getStringExtra("remark");
			verUrl = getIntent().getStringExtra("verurl");
		}

		//定位ID
		updateButton = (TextView) findViewById(R.id.update_later);
		findViewById(R.id.update_nolater);
		cancelButton = (TextView) findViewById(R.id.update_quxiao);
		remarkView = (TextView) findViewById(R.id.update_content);
		remarkLabel = (TextView) findViewById(R.id.update_content_label);
		
		// The listeners keep a reference to this activity: the update one reads remark and verUrl,
		// and both finish the activity.
		updateButton.setOnClickListener(new UpdateClickListener(this));
		cancelButton.setOnClickListener(new DismissClickListener(this));
		// The label and the content are toggled together, so the label never shows without text.
		if(AppHelper.isNotEmptyString(remark)){
			remarkLabel.setVisibility(View.VISIBLE);
			remarkView.setVisibility(View.VISIBLE);
			remarkView.setText(Html.fromHtml(remark));
		}else{
			remarkView.setVisibility(View.GONE);
			remarkLabel.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.e("onDestroy", "UpDateAPKDialogActivity---------------onDestroy");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop closes the prompt once it is no longer visible, so it does not
		// reappear when the user comes back.
		finish();
		LogUtil.e("onStop", "UpDateAPKDialogActivity---------------onStop");

	}
}
