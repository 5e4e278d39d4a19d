/*
 * Settings screen that sends each tapped row to another screen, a confirmation dialog or
 * background work. Taps on the row layouts, the logout text and the share panel reach onClick,
 * while taps on the row icons and the share items go to a separate ShareClickListener. All
 * confirmation dialogs share one DialogUtil field, and its type (1 clear cache, 2 logout, 8
 * update) decides what the confirm button does when the tap comes back to onClick. The Versions
 * object from the launching intent controls the new-version icon and the update address. The bind
 * label is refreshed from AppConfig.currentUser on resume and from the scan screen's result under
 * request code 100.
 */
package com.drameto.mobile.ui.me.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.flash.Versions;
import com.drameto.mobile.code.CaptureActivity;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.login.updateapk.UpdateAPKService;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.DialogUtil;
import com.drameto.mobile.utils.LogUtil;

public class SettingActivity extends BaseActivity {
    /**
     * Shown by the share row and hidden by a tap on the panel itself or by the back key.
     */
    public RelativeLayout popupPanel;
    private LinearLayout shareLayoutWechat,shareLayoutMoments,shareLayoutSina,shareLayoutTencent,shareLayoutQzone;
    private RelativeLayout clearCacheLayout, feedbackLayout,aboutLayout,editPwdLayout,showPopupLayout,versionLayout,bindLayout;
    private TextView logoutText,bindStatusText;
    private ImageView iconBind,iconAbout,iconFeedback,iconEditPwd,iconClear,newVersionIcon;
    /**
     * Replaced on every showConfirmDialog call; onClick reads its type and dismisses it, so the
     * tvValue and tvSubLabel branches rely on a dialog having been shown first.
     */
    private DialogUtil dialog;
    /**
     * Taken from the intent extra "version" in onCreate; stays null when the launcher passes none.
     */
    private Versions version = null;
    TextView versionText;
    Handler handler;
    String softwareDesc = "",downloadUrl = "http://www.stylist-app.example/download_craftsman";

    public SettingActivity() {
        // Built in the constructor, so it exists before onCreate; it is given this activity.
        handler = new CacheClearHandler(this);
    }

    /**
     * Each call builds a new dialog, tags it with the type and routes both of its buttons back to
     * this activity's onClick. Type 8 uses the overload that sets the later/update-now button
     * labels, and every other type uses the default buttons.
     */
    private void showConfirmDialog(String content, int type) {
        dialog = new DialogUtil(this);
        dialog.type = type;
        dialog.commonView.labelView.setText(content);
        dialog.commonView.valueView.setOnClickListener(this);
        dialog.commonView.subLabelView.setOnClickListener(this);
        if (type == 8) {  //升级对话框
            dialog.show(content,"以后再说","立即更新",null);
        }else {
            dialog.show();
        }
    }

    /**
     * Hands the APK address to UpdateAPKService under "url". It uses the version's verurl when a
     * version was passed and a fixed fallback address otherwise.
     */
    final void startUpdate() {
        showToast("升级版本！");
        Intent intent = new Intent(this, UpdateAPKService.class);
        // 设置下载地址
        if(version != null){
            intent.putExtra("url",version.verurl);
        }else{
            intent.putExtra("url","http://www.stylist-app.example/upload/android/20140519/stylist_3.0.2.apk");
        }
        // 启动服务
        startService(intent);
    }

    /**
     * 初始化 views
     */
    @Override
    public final void initVariables() {
        clearCacheLayout = (RelativeLayout) findViewById(R.id.fragment_setting_clear_cache);
        feedbackLayout = (RelativeLayout) findViewById(R.id.fragment_setting_feedback);
        findViewById(R.id.fragment_setting_review);
        aboutLayout = (RelativeLayout) findViewById(R.id.fragment_setting_about);
        editPwdLayout = (RelativeLayout) findViewById(R.id.fragment_setting_edit_pwd);
        bindStatusText = (TextView) findViewById(R.id.fragment_setting_bind_text);
        showPopupLayout = (RelativeLayout) findViewById(R.id.fragment_setting_showpopup);
        bindLayout = (RelativeLayout) findViewById(R.id.fragment_setting_bind);
        logoutText = (TextView) findViewById(R.id.fragment_setting_logout_text);
        versionText = (TextView) findViewById(R.id.fragment_setting_version_text);
        newVersionIcon = (ImageView) findViewById(R.id.fragment_setting_new_version);
        versionLayout = (RelativeLayout) findViewById(R.id.fragment_setting_version);
        popupPanel = (RelativeLayout) findViewById(R.id.popup_panel);

        iconBind = (ImageView) findViewById(R.id.icon_bingbind);
        iconAbout = (ImageView) findViewById(R.id.icon_bingabout);
        iconFeedback = (ImageView) findViewById(R.id.icon_bingfeedback);
        iconEditPwd = (ImageView) findViewById(R.id.icon_bingeditpwd);
        iconClear = (ImageView) findViewById(R.id.icon_bingclear);
        shareLayoutWechat = (LinearLayout) findViewById(R.id.popup_first);
        shareLayoutMoments= (LinearLayout) findViewById(R.id.popup_sec);
        shareLayoutSina= (LinearLayout) findViewById(R.id.popup_third);
        shareLayoutTencent= (LinearLayout) findViewById(R.id.popup_fourth);
        shareLayoutQzone= (LinearLayout) findViewById(R.id.popup_fifth);
    }

    @Override
    public final void initViews() {
        // Row layouts, the logout text and the panel go to onClick; icons and share items below go
        // to itemClickListener instead.
        bindLayout.setOnClickListener(this);
        editPwdLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        showPopupLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        popupPanel.setOnClickListener(this);

        iconEditPwd.setOnClickListener(itemClickListener);
        iconBind.setOnClickListener(itemClickListener);
        iconAbout.setOnClickListener(itemClickListener);
        iconClear.setOnClickListener(itemClickListener);
        iconFeedback.setOnClickListener(itemClickListener);
        shareLayoutTencent.setOnClickListener(itemClickListener);
        shareLayoutQzone.setOnClickListener(itemClickListener);
        shareLayoutSina.setOnClickListener(itemClickListener);
        shareLayoutMoments.setOnClickListener(itemClickListener);
        shareLayoutWechat.setOnClickListener(itemClickListener);
    }

    @Override
    protected final void initListeners() {
    }

    /**
     * A field initializer, so it already exists when initViews attaches it to the icons and share
     * items.
     */
    private View.OnClickListener itemClickListener = new ShareClickListener(this);
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e(this,"resultCode = " + resultCode + " requestCode = " + requestCode + " data = " + data);
        // Only request 100, the scan screen started from the bind row, is handled. RESULT_OK marks
        // the account bound. Any other result code resets the in-memory bindid to "0" and shows
        // unbound, so cancelling the scan also clears an earlier binding.
        if(resultCode == RESULT_OK){
            if(requestCode == 100){
                bindStatusText.setText("已绑定");
                bindStatusText.setTextColor(getResources().getColor(R.color.butter));
            }
        }else{
            if(requestCode == 100){
                if(AppConfig.currentUser != null){
                    AppConfig.currentUser.bindid = "0";
                }
                bindStatusText.setText("未绑定");
                bindStatusText.setTextColor(getResources().getColor(R.color.cyan));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSubLabel:
                dialog.dismiss();
                break;
            // Confirm button of the shared dialog: it is dismissed first, then dialog.type picks
            // the action. The three checks are independent, and at most one type matches.
            case R.id.tvValue:
                dialog.dismiss();
                if (dialog.type == 1) {
                    showLoadingDialog("正在清理中");
                    new CacheClearThread(this).start();
                }
                if (dialog.type == 2) {
                    showLoadingDialog("正在退出");
                    RequestParams params = new RequestParams();
                    LogUtil.e("HttpRequestPersonDetails", "params############" + params);
                    // Logout sends empty params, and LogoutResponseHandler, which is given this
                    // activity, receives the reply.
                    AppHelper.postRequest("/user/index/logout", params, new LogoutResponseHandler(this));
                }
                if(dialog.type == 8){
                    // On Wi-Fi the update starts at once and the return ends the method. Otherwise
                    // an alert warns about mobile data. Its positive button reads cancel and only
                    // closes the alert, and its negative button reads confirm and runs
                    // ConfirmDialogListener.
                    WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
                    if(wifiManager.isWifiEnabled()){
                        startUpdate();
                        return;
                    }
                    new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("检查到新版本")
                            .setMessage(Html.fromHtml("<p>"+
                                    "发现您尚未处于WiFi网络环境，下载升级会耗费您的流量。</p>"+
                                    "<p>您确定要下载并升级吗？</p>"))
                            .setPositiveButton("取消", null).setNegativeButton("确定", new ConfirmDialogListener(this)).show();
                }
                break;
            case R.id.fragment_setting_edit_pwd:
                openActivity(EditPwdActivity.class);
                break;
            case R.id.fragment_setting_feedback:
                openActivity(SuggesstionActivity.class);
                break;
            case R.id.fragment_setting_about:
                openActivity(AboutActivity.class);
                break;
            case R.id.fragment_setting_clear_cache:
                showConfirmDialog("是否清空所有缓存？", 1);
                break;
            case R.id.fragment_setting_logout_text:
                showConfirmDialog("是否退出登录？", 2);
                break;
            case R.id.fragment_setting_version:
                // The icon doubles as the update flag. onCreate makes it visible only when version
                // is non-null and isUpdate is true, so version.name can be read in this branch.
                if (newVersionIcon.getVisibility() == View.VISIBLE) {
                    showConfirmDialog("最新版本为(V"+version.name+")，是否立即更新？", 8);
                } else {
                    showToast("恭喜，您已经是最新版本!");
                }
                break;
            case R.id.fragment_setting_bind:
                // A bindid other than "0" counts as bound and opens BindActivity. Otherwise the
                // scan screen opens for result 100 with the back-button caption "设置" passed as
                // "lefttitle".
                if(AppConfig.currentUser != null && !AppConfig.currentUser.bindid.equals("0")){
                    openActivity(BindActivity.class);
                }else{
                    Intent mIntent = new Intent(this,
                            CaptureActivity.class);
                    mIntent.putExtra("lefttitle", "设置");
                    startActivityForResult(mIntent, 100);
                }

                break;
            case R.id.fragment_setting_showpopup:
                popupPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.popup_panel:
                popupPanel.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.fragment_settings);
        ActionBarHolder actionBar = new ActionBarHolder(findViewById(R.id.actionbar));
        actionBar.applyButtonState("我", R.drawable.ic_back, null,"设置");
        actionBar.leftButton.setOnClickListener(backListener);

        // The SDK is set up here, before any share item on the panel can be tapped.
        ShareSDK.initSDK(this);
        softwareDesc = "一款为美艺师量身定制的软件";
        version = (Versions)getIntent().getSerializableExtra("version");
        // A missing version and a version with isUpdate false both hide the icon, which makes the
        // version row show the up-to-date toast.
        if(version != null && version.isUpdate){
            newVersionIcon.setVisibility(View.VISIBLE);
        }else{
            newVersionIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the share panel is open, back only hides it and consumes the key; otherwise the
        // default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (popupPanel.getVisibility() == View.VISIBLE){
                popupPanel.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Re-read on every return to this screen, for example after BindActivity. On a return from
        // the scan screen, onActivityResult runs before onResume, so this label, built from
        // currentUser.bindid, is the one left showing.
        if(AppConfig.currentUser != null && !AppConfig.currentUser.bindid.equals("0")){
            bindStatusText.setText("已绑定");
            bindStatusText.setTextColor(getResources().getColor(R.color.butter));
        }else{
            bindStatusText.setText("未绑定");
            bindStatusText.setTextColor(getResources().getColor(R.color.cyan));
        }
        super.onResume();
    }
}
