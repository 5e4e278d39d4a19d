package com.drameto.mobile.ui.me.setting;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.drameto.mobile.R;
import com.drameto.mobile.utils.ShareSDKUtils;

final class ShareClickListener implements View.OnClickListener {
    private SettingActivity activity;

    ShareClickListener(SettingActivity setting) {
        this.activity = setting;

    }

    @Override
    public final void onClick(View view) {
        this.activity.popupPanel.setVisibility(8);
        switch (view.getId()) {
            case R.id.popup_first:
            case 2131165562:
            case 2131165563:
                ShareSDKUtils.share(this.activity.getSelf(), this.activity.softwareDesc, this.activity.downloadUrl, Wechat.NAME);
                return;
            case R.id.popup_sec:
            case 2131165564:
            case 2131165565:
                ShareSDKUtils.share(this.activity.getSelf(), this.activity.softwareDesc, this.activity.downloadUrl, WechatMoments.NAME);
                return;
            case R.id.popup_third:
            case 2131165566:
            case 2131165567:
                ShareSDKUtils.share(this.activity.getSelf(), this.activity.softwareDesc + this.activity.downloadUrl, this.activity.downloadUrl, SinaWeibo.NAME);
                return;
            case R.id.popup_fifth:
            case 2131165568:
            case 2131165569:
                ShareSDKUtils.share(this.activity.getSelf(), this.activity.softwareDesc, this.activity.downloadUrl, QZone.NAME);
                return;
            case R.id.popup_fourth:
            case 2131165560:
            case 2131165561:
                ShareSDKUtils.share(this.activity.getSelf(), this.activity.softwareDesc, this.activity.downloadUrl, TencentWeibo.NAME);
                return;
        }
    }
}
