package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.utils.ShareSDKUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

final class ShareClickListener implements View.OnClickListener {

    private MFQDetailsActivity detailsActivity;

    ShareClickListener(MFQDetailsActivity detailsActivity) {
        this.detailsActivity = detailsActivity;
    }

    @Override
    public final void onClick(View view) {

        // Hides the share panel first. An empty style remark falls back to a fixed description.
        detailsActivity.popupOverlay.setVisibility(View.GONE);
        detailsActivity.shareDescription = detailsActivity.style.remark;

        if (!AppHelper.isNotEmptyString(detailsActivity.shareDescription)) {
            detailsActivity.shareDescription = "一个属于美艺师们的分享，美美哒!";
        }

        // Each platform has two view ids that share one case.
        switch (view.getId()) {
            case R.id.details_bottom_share_panel:
            case R.id.details_bottom_share_icon:
                // stylephoto may hold several URLs joined by "::"; each target gets the first.
                ShareSDKUtils.shareImage(detailsActivity.getSelf(), detailsActivity.shareDescription, detailsActivity.shareWebUrl, TencentWeibo.NAME, detailsActivity.style.stylephoto.split("::")[0]);
                // Every handled target reports the share to shareUrlPath with the style id. The
                // default case neither shares nor reports.
                detailsActivity.sendStyleAction(detailsActivity.shareUrlPath, detailsActivity.style.id);
                break;

            case R.id.details_bottom_comment_panel:
            case R.id.details_bottom_chat_icon:
                ShareSDKUtils.shareImage(detailsActivity.getSelf(), detailsActivity.shareDescription, detailsActivity.shareWebUrl, Wechat.NAME, detailsActivity.style.stylephoto.split("::")[0]);
                detailsActivity.sendStyleAction(detailsActivity.shareUrlPath, detailsActivity.style.id);
                break;

            case R.id.details_bottom_collect_panel:
            case R.id.details_bottom_favorite_icon:
                ShareSDKUtils.shareImage(detailsActivity.getSelf(), detailsActivity.shareDescription, detailsActivity.shareWebUrl, WechatMoments.NAME, detailsActivity.style.stylephoto.split("::")[0]);
                detailsActivity.sendStyleAction(detailsActivity.shareUrlPath, detailsActivity.style.id);
                break;

            case R.id.details_bottom_praise_panel:
            case R.id.details_bottom_gift_icon:
                // 从缓存中获得绝对地址
                File file = ImageLoader.getInstance().getDiscCache().get(AppHelper.resolveUrl(detailsActivity.style.stylephoto.split("::")[0]));

                ShareSDKUtils.shareSina(detailsActivity.getSelf(), detailsActivity.shareDescription + detailsActivity.shareWebUrl, detailsActivity.shareWebUrl, SinaWeibo.NAME, file.getAbsolutePath());
                detailsActivity.sendStyleAction(detailsActivity.shareUrlPath, detailsActivity.style.id);
                break;

            case R.id.details_bottom_more_panel:
            case R.id.details_bottom_more_icon:
                ShareSDKUtils.shareImage(detailsActivity.getSelf(), detailsActivity.shareDescription, detailsActivity.shareWebUrl, QZone.NAME, detailsActivity.style.stylephoto.split("::")[0]);
                detailsActivity.sendStyleAction(detailsActivity.shareUrlPath, detailsActivity.style.id);
                break;

            default:
                break;
        }
    }
}
