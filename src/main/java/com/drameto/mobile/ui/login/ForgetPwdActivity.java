/*
 * Password-recovery screen that takes a phone number and asks the server to start a reset for it.
 * initViews finds the phone field, next button and clear icon, and initListeners gives them
 * ForgetPwd listeners and a text watcher. The two protected helpers carry out the submit step:
 * checkPhoneInput validates the number and requestFindPassword posts it.
 */
package com.drameto.mobile.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.LogUtil;

public class ForgetPwdActivity extends BaseActivity   {

	ImageView backView;
	Button nextButton;
	EditText phoneEdit;
	
	private ActionBarHolder titleBar = null;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.forget_password_layout);
		
		titleBar = new ActionBarHolder(findViewById(R.id.action_bar));
		titleBar.applyButtonState("登录", R.drawable.symbol_arrow, null, "找回密码");
		titleBar.messageView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		// The left "登录" button is handled by ForgetPwdBackListener, not by this class's onClick,
		// which does nothing.
		titleBar.leftButton.setOnClickListener(new ForgetPwdBackListener(this));
		
	}

	@Override
	public final void initViews() {
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		nextButton = (Button) findViewById(R.id.next_button);
		backView = (ImageView) findViewById(R.id.back_view);
	}

	@Override
	public final void initListeners() {	
		nextButton.setOnClickListener(new ForgetPwdSubmitListener( this));
		backView.setOnClickListener(new ForgetPwdClearListener( this));
		phoneEdit.addTextChangedListener(new ForgetPwdInputWatcher( this));
	}

    @Override
    protected final void initVariables() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Returns true only for non-empty text that passes AppHelper.isMobileNumber. Otherwise it
     * shows one toast and returns false: empty input gets 请输入手机号码, and a number that fails the
     * check gets 手机号不合法.
     */
    protected final boolean checkPhoneInput() {
        if (isNotEmptyString(this.phoneEdit.getText().toString())) {
            if (AppHelper.isMobileNumber(phoneEdit.getText().toString())) {
                return true;
            } else {
                AppHelper.showToast("手机号不合法");
                return false;
            }
        } else {
            showToast("请输入手机号码");
            return false;
        }
    }

    /**
     * Shows the loading state, then posts the same account string as both username and mtel to
     * /user/index/findpwd. ForgetPwdResponseHandler handles the reply.
     */
    protected final void requestFindPassword(String account) {
        showLoadingData();
        RequestParams params = new RequestParams();
        params.put("username", account);
        params.put("mtel", account);
        LogUtil.e("ForgetPwdActivity", "params############" + params);
        AppHelper.postRequest("/user/index/findpwd", params, new ForgetPwdResponseHandler(this));
    }
}
