/*
 * Share screen that posts promotional text and a download link to one of five social platforms.
 * The five item layouts are matched by id: popup_first is WeChat, popup_sec Tencent Weibo,
 * popup_third Sina Weibo, popup_fourth WeChat Moments and popup_fifth QZone. Every tap calls
 * ShareSDKUtils.share with the same content, link and one shared SharePlatformListener; only the
 * platform name changes. onCreate initializes ShareSDK and builds shareContent from the on-screen
 * share text, so it must run before any tap.
 */
package com.drameto.mobile.ui.me.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.ShareSDKUtils;

public class ShareActivity extends BaseActivity {
    private LinearLayout sinaWeiboLayout, tencentWeiboLayout, wechatLayout, momentsLayout, qzoneLayout;
    private TextView shareText;
    private String shareContent = "";
    private String downloadUrl = "http://www.stylist-share.example/download/stylist";
    Handler handler;
    /**
     * One listener instance, built with this activity, receives the callbacks of all five share
     * calls.
     */
    private SharePlatformListener platformListener;

    public ShareActivity() {
        platformListener = new SharePlatformListener(this);
        // Built in the constructor together with the listener; it is given this activity.
        handler = new ShareResultHandler(this);
    }

    /**
     * 初始化 views
     */
    @Override
    public final void initVariables() {
        wechatLayout = (LinearLayout) findViewById(R.id.popup_first);
        tencentWeiboLayout = (LinearLayout) findViewById(R.id.popup_sec);
        sinaWeiboLayout = (LinearLayout) findViewById(R.id.popup_third);
        shareText = (TextView) findViewById(R.id.fragment_share_text);

        findViewById(R.id.bingabout);
        findViewById(R.id.fragment_share_logout_text);

        momentsLayout = (LinearLayout) findViewById(R.id.popup_fourth);
        qzoneLayout = (LinearLayout) findViewById(R.id.popup_fifth);

    }

    @Override
    public final void initViews() {
        momentsLayout.setOnClickListener(this);
        qzoneLayout.setOnClickListener(this);
        sinaWeiboLayout.setOnClickListener(this);
        tencentWeiboLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
    }

    @Override
    protected final void initListeners() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_first:
                // All five cases differ only in the platform NAME constant passed on.
                ShareSDKUtils.share(this, shareContent, downloadUrl, Wechat.NAME, platformListener);
                break;
            case R.id.popup_sec:
                ShareSDKUtils.share(this, shareContent, downloadUrl, TencentWeibo.NAME, platformListener);
                break;
            case R.id.popup_third:
                ShareSDKUtils.share(this, shareContent, downloadUrl, SinaWeibo.NAME, platformListener);
                break;
            case R.id.popup_fourth:
                ShareSDKUtils.share(this, shareContent, downloadUrl, WechatMoments.NAME, platformListener);
                break;
            case R.id.popup_fifth:
                ShareSDKUtils.share(this, shareContent, downloadUrl, QZone.NAME, platformListener);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.fragment_share);
        ActionBarHolder actionBar = new ActionBarHolder(findViewById(R.id.actionbar));
        actionBar.applyIconsAndText(R.drawable.ic_back, null, "软件分享");
        actionBar.leftButton.setOnClickListener(backListener);

        // Initialized before any share call can happen from onClick.
        ShareSDK.initSDK(this);
        // The text already in the layout is what gets shared, with a sentence carrying the
        // download address appended.
        shareContent = shareText.getText().toString();
        shareContent += "打开连接即可下载:http://www.stylist-share.example/download/stylist";
    }
    
}
