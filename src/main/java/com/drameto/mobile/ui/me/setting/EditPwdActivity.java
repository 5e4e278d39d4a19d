/*
 * Runs a three-step password change in which each step is its own inflated view, swapped in as the
 * content, and currentStep tracks the one shown. The next button first checks the old password
 * against the stored "password" preference, then checks the new one's length and characters. At
 * the third step the confirmation must match before both passwords are posted to the editpwd
 * endpoint. The back key moves back one step at a time and defers to default back handling only on
 * the first step.
 */
package com.drameto.mobile.ui.me.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.LogUtil;

import java.util.regex.Pattern;

/**
 * 修改密码页面
 * 
 */
public class EditPwdActivity extends BaseActivity {
	private ImageView closeButton; // 下一步按钮
	private ImageView clearButton; // 清除按钮
	private EditText inputField;
	private View currentStep; // 当前步骤
	private View oldPwdStep; // 旧密码
	private View newPwdStep; // 新密码
	private View confirmPwdStep; // 确认新密码

	/**
	 * The in pair animates forward moves and the out pair backward ones. In each pair the first
	 * runs on the step being left and the alternate on the step being entered.
	 */
	private Animation stepInAnim, stepInAnimAlt, stepOutAnim, stepOutAnimAlt; // 步骤动画
	private String oldPwd;
	/**
	 * Kept from the second step so that the third can compare against it and the request can send
	 * it.
	 */
	String newPwd;

	@Override
	protected final void initVariables() {

		closeButton = (ImageView) findViewById(R.id.regist_close_imageView);
		clearButton = (ImageView) findViewById(R.id.bind_clear_imageView);
		inputField = (EditText) findViewById(R.id.bind_card_editText);
		inputField.requestFocus();
	}

	@Override
	public final void initViews() {
		closeButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
	}

	@Override
	protected final void initListeners() {
		ActionBarHolder holder = new ActionBarHolder(
				findViewById(R.id.title_bar));
		holder.applyButtonState("设置", R.drawable.market_arrow, null, "修改密码");

		holder.leftButton.setOnClickListener(this);
		holder.rightButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		String inputText = null;
		switch (v.getId()) {
		case R.id.bind_clear_imageView:
			inputField.setText("");
			break;
		case R.id.regist_close_imageView:
			// currentStep is compared by reference with the three inflated step views.
			if (currentStep == oldPwdStep) {
				oldPwd = inputField.getText().toString().trim();
				if (AppHelper.isBlank(oldPwd)) {
					AppHelper.showToast("请输入旧密码");
				} else if (!oldPwd.equals(UILApplication.getInstance()
						.getPreference("password"))) {
					AppHelper.showToast("旧密码错误");
				} else {
					AppHelper.hideKeyboard(this,
							inputField.getWindowToken());
					// currentStep changes before the new view is set, so the next tap validates
					// against the new step.
					currentStep = newPwdStep;
					oldPwdStep.startAnimation(stepInAnim);
					newPwdStep.startAnimation(stepInAnimAlt);
					setContentLayout(newPwdStep);
				}
			} else if (currentStep == newPwdStep) {
				newPwd = inputField.getText().toString().trim();
				if (AppHelper.isBlank(newPwd)) {
					AppHelper.showToast("请输入新密码");
				} else {
					// 密码长度 4-16 位，只允许字母、数字、"-" 和 "_"
					boolean valid = false;
					// Length is checked before the pattern, so "abc" is rejected at 3 characters
					// without reaching the regex, while "ab12" passes both checks.
					if (!AppHelper.isBlank(newPwd) && newPwd.length() >= 4
							&& newPwd.length() <= 16) {
						Pattern pattern = Pattern.compile("^[0-9a-zA-Z-_]+$");
						valid = pattern.matcher(newPwd).matches();
					}
					if (!valid) {
						AppHelper.showToast("密码不符合规范，请重新填写");
					} else {
						AppHelper.hideKeyboard(this,
								inputField.getWindowToken());
						newPwdStep.startAnimation(stepInAnim);
						confirmPwdStep.startAnimation(stepInAnimAlt);
						currentStep = confirmPwdStep;
						setContentLayout(confirmPwdStep);
					}
				}
			} else if (currentStep == confirmPwdStep) {
				// Trimmed like the earlier inputs, so surrounding spaces do not cause a mismatch.
				inputText = inputField.getText().toString().trim();
				if (AppHelper.isBlank(inputText)) {
					AppHelper.showToast("请再次输入新密码");
				} else if (!inputText.equals(newPwd)) {
					AppHelper.showToast("两次密码不正确");
				} else {
					AppHelper.hideKeyboard(this,
							inputField.getWindowToken());
					showLoadingData();
					RequestParams params = new RequestParams();
					params.put("oldpwd", oldPwd);
					params.put("newpwd", newPwd);

					LogUtil.e("PersonDetailsActivity", "params############");
					// The request sends the trimmed old and new passwords, and
					// PasswordChangeHandler is given this activity to handle the reply.
					AppHelper.postRequest("/user/index/editpwd", params,
							new PasswordChangeHandler(this));
				}
			}
			break;

		// Hides the keyboard before finishing, from any step.
		case R.id.btn_left:
			AppHelper.hideKeyboard(this, inputField.getWindowToken());
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		oldPwdStep = (LayoutInflater.from(this)).inflate(
				R.layout.include_payment_pwd_old, null);
		newPwdStep = (LayoutInflater.from(this)).inflate(
				R.layout.include_payment_pwd_new, null);
		confirmPwdStep = (LayoutInflater.from(this)).inflate(
				R.layout.include_payment_pwd_confirm, null);
		// The flow starts at the old-password step.
		this.currentStep = this.oldPwdStep;
		this.stepInAnim = AnimationUtils.loadAnimation(this, R.anim.step_in);
		this.stepInAnimAlt = AnimationUtils.loadAnimation(this,
				R.anim.step_in_alt);
		this.stepOutAnim = AnimationUtils.loadAnimation(this, R.anim.step_out);
		this.stepOutAnimAlt = AnimationUtils.loadAnimation(this,
				R.anim.step_out_alt);
		setContentLayout(this.oldPwdStep);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back from the third step returns to the second, and back from the second returns to
			// the first, consuming the key each time. On the first step the key falls through to
			// the default handling.
			if (currentStep == confirmPwdStep) {
				confirmPwdStep.startAnimation(stepOutAnim);
				newPwdStep.startAnimation(stepOutAnimAlt);
				currentStep = newPwdStep;
				setContentLayout(newPwdStep);
				return true;
			} else if (currentStep == newPwdStep) {
				newPwdStep.startAnimation(stepOutAnim);
				oldPwdStep.startAnimation(stepOutAnimAlt);
				currentStep = oldPwdStep;
				setContentLayout(oldPwdStep);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
