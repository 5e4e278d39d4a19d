/*
 * Supplies a shared base for the app's fragment activities: subclasses call setContentLayout,
 * which sets the layout and then runs initVariables, initViews and initListeners in that order. It
 * also wraps Intent launches with optional extras, short toasts, and a single loading dialog that
 * it also publishes on the UILApplication instance. The lifecycle overrides register each activity
 * in CloseMe from onCreate until onDestroy, so exitOnDoubleBack can close them together. They also
 * forward resume and pause to StatService and keep a shared "foreground" preference flag that
 * onStop sets and onResume clears.
 */
package com.drameto.mobile.ui;

import com.drameto.mobile.R;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.kirin.StatUpdateAgent;
import com.baidu.mobstat.StatService;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.utils.AppForegroundUtil;
import com.drameto.mobile.utils.CloseMe;
import com.drameto.mobile.utils.ImageUtil;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SharePrefUtil;

import java.io.Serializable;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Holds the dialog most recently created by showLoadingDialog; it stays null until the first
	 * call, which dismissLoadingDialog allows for.
	 */
	private ProgressDialog progressDialog;
	/**
	 * 点击后退关闭Activity
	 */
	public View.OnClickListener backListener = new FinishClickListener(this);

	/**
	 * Returns the trimmed text of any TextView, EditText included, and null for every other kind
	 * of view.
	 */
	public static String getViewText(View view) {
		String text = null;
		if (view instanceof TextView) {
			text = ((TextView) view).getText().toString().trim();
		} else if (view instanceof EditText) {
			text = ((EditText) view).getText().toString().trim();
		}
		return text;
	}

	/**
	 * Treats null, the empty string and the literal text "null" as empty; no trimming is done, so
	 * " " counts as not empty.
	 */
	public static boolean isNotEmptyString(String str) {
		if (str == null || "".equals(str) || "null".equals(str)) {
			return false;
		}
		return true;
	}

	/**
	 * Variables come first so initViews can use them, and views come before listeners so the
	 * listeners have views to attach to.
	 */
	protected void initAll() {
		initVariables();
		initViews();
		initListeners();
	}

	/**
	 * Subclasses should use this instead of setContentView so the init hooks run after the layout
	 * is inflated, when findViewById can find the views.
	 */
	public final void setContentLayout(int id) {
		setContentView(id);
		initAll();
	}

	public final void setContentLayout(View view) {
		setContentView(view);
		initAll();
	}

	public final void openActivity(Class<?> clazz) {
		startActivity(new Intent(this, clazz));
	}

	public final void openActivityForResult(Class<?> clazz, int requestCode) {
		startActivityForResult(new Intent(this, clazz), requestCode);
	}
	/**
	 * The value goes in as a Serializable extra, so the target reads it with getSerializableExtra
	 * under the same key.
	 */
	public final void openActivityForResultWithExtra(Class<?> clazz, int requestCode,String key,Serializable value) {
		Intent intent = new Intent(this, clazz);
		intent.putExtra(key,value);
		startActivityForResult(intent, requestCode);
	}

	public final void openActivityForResultWithTwoExtras(Class<?> clazz, int requestCode,String key,Serializable value,String key2,Serializable value2) {
		Intent intent = new Intent(this, clazz);
		intent.putExtra(key,value);
		intent.putExtra(key2, value2);
		startActivityForResult(intent, requestCode);
	}

	public final void openActivityForResultWithStringExtra(Class<?> clazz, int requestCode,String key,String value) {
		Intent intent = new Intent(this, clazz);
		intent.putExtra(key,value);
		startActivityForResult(intent, requestCode);
	}
	public final void openActivityWithExtra(Class<?> clazz,String key,Serializable value) {
		Intent i = new Intent(this,clazz);
		i.putExtra(key, value);
		startActivity(i);
	}
	
	public final void openActivityWithStringExtra(Class<?> clazz,String key,String value) {
		Intent i = new Intent(this,clazz);
		i.putExtra(key, value);
		startActivity(i);
	}

	public final void openActivityWithTwoStringExtras(Class<?> clazz,String key,String value,String key2,String value2) {
		Intent i = new Intent(this,clazz);
		i.putExtra(key, value);
		i.putExtra(key2, value2);
		startActivity(i);
	}

	public final void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * With REORDER_TO_FRONT, an existing instance of the target in the task is brought forward
	 * instead of a second one being stacked.
	 */
	public final void openActivityWithFlags(Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	/**
	 * Any dialog still showing is dismissed first, so at most one dialog created here is on
	 * screen; the new one is cancelable and also stored on the application so code outside this
	 * activity can reach it.
	 */
	public final void showLoadingDialog(String msg) {
		dismissLoadingDialog();
		progressDialog = new ProgressDialog(this, R.style.dialog);
		UILApplication.getInstance().progressDialog = progressDialog;
		progressDialog.setTitle("请稍等");
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(true);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
	}

	protected abstract void initVariables();

	public abstract void initViews();

	protected abstract void initListeners();

	public final void showRequestFailedToast() {
		Toast.makeText(this, "请求失败请重试", Toast.LENGTH_SHORT).show();
	}

	public final BaseActivity getSelf() {
		return this;
	}

	/**
	 * Does nothing when no dialog was ever created or it is already hidden, so it is fine to call
	 * on every response path.
	 */
	public final void dismissLoadingDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public final void showLoadingData() {
		showLoadingDialog("正在加载数据");
	}


	/**
	 * Starts at 0, so the first press always lands in the toast branch of exitOnDoubleBack.
	 */
	private long lastBackPressTime = 0;
	
	/**
	 * Example: a press at 10000 ms shows the toast and stores 10000; a press at 12000 ms (gap
	 * 2000, not over 3000) calls CloseMe.close(); a press at 14000 ms instead (gap 4000) only
	 * shows the toast again.
	 */
	public final void exitOnDoubleBack() {
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastBackPressTime > 3000) {
			lastBackPressTime = currentTime;
			showToast("再按一次退出程序");
		} else {
			CloseMe.close();
		}
	}
	/**
	 * Registering in CloseMe here, paired with removal in onDestroy, keeps CloseMe's list limited
	 * to activities that are still alive.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ImageUtil.clearCache();
		CloseMe.add(this);
		StatService.setAppChannel(this,"storechannel", true);
		StatService.setOn(this, 1);
		//设置已开启调试模式
		StatService.setDebugOn(true);
		StatUpdateAgent.setTestMode();
		LogUtil.e(this, "---------------------");
		super.onCreate(savedInstanceState);

	}

	/**
	 * Returning false keeps the options menu from being shown.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	protected void onDestroy() {
		CloseMe.remove(this);
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Once the app is back in the foreground, the "foreground" flag that onStop set is cleared
	 * again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		if (AppForegroundUtil.isAppForeground(UILApplication.getInstance())) {
			if (SharePrefUtil.getBoolean(this, "foreground", false)) {
				SharePrefUtil.saveBoolean(this, "foreground", false);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Sets the "foreground" flag only when the whole app has left the foreground, not when moving
	 * between its own activities.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (!AppForegroundUtil.isAppForeground(UILApplication.getInstance())) {
			SharePrefUtil.saveBoolean(this, "foreground", true);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
