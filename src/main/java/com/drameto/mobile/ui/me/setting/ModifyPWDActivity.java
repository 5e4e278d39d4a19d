/*
 * Validates the old, new and confirmation passwords from three fields on the btn_right click, then
 * posts the old and new passwords to the editpwd endpoint with ModifyPwdResponseHandler. Each
 * failed check writes its message to messageText, and validation stops at the first failure.
 */
package com.drameto.mobile.ui.me.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.RegexMatches;

/**
 * 修改密码页面
 * 
 */
public class ModifyPWDActivity extends BaseActivity {
	private EditText oldPwdInput, newPwdInput;
	EditText confirmPwdInput;
	private TextView messageText;

	// 初始化组件
	@Override
	public final void initVariables() {
		findViewById(R.id.modify_title_bar);
		oldPwdInput = (EditText) findViewById(R.id.modify_old_pwd_edit);
		newPwdInput = (EditText) findViewById(R.id.modify_new_pwd_edit);
		confirmPwdInput = (EditText) findViewById(R.id.modify_confirm_pwd_edit);
		messageText = (TextView) findViewById(R.id.mpwd_message_text);
	}

	// 处理事件
	@Override
	public final void initViews() {
	}

	@Override
	protected final void initListeners() {
	}

	// 点击事件
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_right: // 完成
			// The text is not trimmed, so it is checked and sent exactly as typed.
			String oldPwd = oldPwdInput.getText().toString();
			if (AppHelper.isBlank(oldPwd)) {
				messageText.setText("请输入旧密码");
				break;
			}
			// Both passwords must match RegexMatches.regexName4, while the confirmation is only
			// compared with the new password.
			if (!RegexMatches.matches(oldPwd, RegexMatches.regexName4)) {
				messageText.setText("请输入正确的旧密码");
				break;
			}

			String newPwd = newPwdInput.getText().toString();
			if (AppHelper.isBlank(newPwd)) {
				messageText.setText("请输入新密码");
				break;
			}
			if (!RegexMatches.matches(newPwd, RegexMatches.regexName4)) {
				messageText.setText("请输入正确的新密码");
				break;
			}

			String confirmPwd = confirmPwdInput.getText().toString();
			if (AppHelper.isBlank(confirmPwd)) {
				messageText.setText("请输入确认新密码");
				break;
			}
			if (!confirmPwd.equals(newPwd)) {
				messageText.setText("确认密码与新密码不一致");
				break;
			}

			AppHelper.hideKeyboard(this, confirmPwdInput.getWindowToken()); // 隐藏键盘
			RequestParams params = new RequestParams();
			params.put("oldpwd", oldPwd + "");
			params.put("newpwd", newPwd + "");
			showLoadingData();
			AppHelper.postRequest("/user/index/editpwd", params,
					new ModifyPwdResponseHandler(this));
			// The message line is cleared only after the request has been posted.
			messageText.setText("");

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_modify_pwd);
		ActionBarHolder holder = new ActionBarHolder(
				findViewById(R.id.title_bar));
		holder.applyIconsAndText(R.drawable.market_arrow,
				R.drawable.workorder_icon, "修改密码");
		// The left button gets its own listener class, and the right button goes to onClick.
		holder.leftButton.setOnClickListener(new KeyboardCloseClickListener(
				this));
		holder.rightButton.setOnClickListener(this);

	}

}
