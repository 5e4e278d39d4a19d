/*
 * Click handler for the share panel. It hides the popup panel first, then maps the clicked view's
 * id to a share platform and passes the activity's software description and download URL to
 * ShareSDKUtils.share. Each platform is reachable from three ids (a popup entry, a layout row and
 * an icon), and all three trigger the same share. Ids outside these groups only hide the panel.
 */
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
        this.activity.popupPanel.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.popup_first:
            case R.id.ll_weixin:
            case R.id.share_weixin_iv:
                ShareSDKUtils.share(this.activity.getSelf(), this.activity.softwareDesc, this.activity.downloadUrl, Wechat.NAME);
                return;
            case R.id.popup_sec:
            case R.id.ll_pengyouquan:
            case R.id.share_friend_iv:
                ShareSDKUtils.share(this.activity.getSelf(), this.activity.softwareDesc, this.activity.downloadUrl, WechatMoments.NAME);
                return;
            case R.id.popup_third:
            case R.id.ll_sina:
            case R.id.share_sina_iv:
                // Sina Weibo also gets the download URL appended to the share text; the other
                // platforms pass the description alone.
                ShareSDKUtils.share(this.activity.getSelf(), this.activity.softwareDesc + this.activity.downloadUrl, this.activity.downloadUrl, SinaWeibo.NAME);
                return;
            case R.id.popup_fifth:
            case R.id.ll_qqzone:
            case R.id.share_qqzone_iv:
                ShareSDKUtils.share(this.activity.getSelf(), this.activity.softwareDesc, this.activity.downloadUrl, QZone.NAME);
                return;
            // popup_fifth is QZone and popup_fourth is Tencent Weibo, so the case order does not
            // follow the popup numbering.
            case R.id.popup_fourth:
            case R.id.ll_tengxunweibo:
            case R.id.share_qq_iv:
                ShareSDKUtils.share(this.activity.getSelf(), this.activity.softwareDesc, this.activity.downloadUrl, TencentWeibo.NAME);
                return;
        }
    }
}
