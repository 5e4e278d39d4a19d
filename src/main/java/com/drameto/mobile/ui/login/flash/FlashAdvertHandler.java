/*
 * Handles the reply to the startup advert request. The JSON body is parsed into an ImgUrl, and its
 * picture path and click target are written to the "login" preferences as "url" and "target". A
 * failed request only logs, so the values stored earlier stay as they were.
 */
package com.drameto.mobile.ui.login.flash;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.bean.flash.ImgUrl;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.Tool;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 启动广告回调：广告图路径（adpicture）存为 "login"/"url"，点击打开的页面（target）存为 "login"/"target"，
 * 服务器没有广告时两者存为空
 */
final class FlashAdvertHandler extends TextHttpResponseHandler {

    private FlashActivity activity;

    FlashAdvertHandler(FlashActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String content) {
        LogUtil.e("httpGetAdvert", "statusCode=" + statusCode + "  onSuccess" + content);
        try {
            ImgUrl advert = JSON.parseObject(content, ImgUrl.class);
            // When parsing yields null, a new ImgUrl is used so both keys are still overwritten
            // and an old advert is not kept.
            if (advert == null) {
                advert = new ImgUrl();
            }
            Tool.putSharePre(activity, "login", "url", advert.getAdpicture());
            Tool.putSharePre(activity, "login", "target", advert.getTarget());
        } catch (Exception e) {
            // A parse error skips both writes, so the old values stay.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String content,
                          Throwable error) {
        LogUtil.e("httpGetAdvert", "failure############" + content + "===" + error.getMessage());
    }
}
