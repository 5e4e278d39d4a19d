/*
 * Click listener for the last guide page. It records in preferences that the guide was seen. When
 * the stored login url is longer than one character, it enters the app through
 * GuideActivity.enterApp; otherwise it opens LoginActivity and closes the guide.
 */
package com.drameto.mobile.ui.login.flash;

import android.content.Intent;
import android.view.View;

import com.drameto.mobile.ui.login.LoginActivity;
import com.drameto.mobile.utils.Tool;

/**
 * 进入APP点击事件
 */
final class GuideEnterClickListener implements View.OnClickListener {

    private GuidePageChangeListener guidePage;

    GuideEnterClickListener(GuidePageChangeListener guidePage){
        this.guidePage = guidePage;
    }

    @Override
    public final void onClick(View v) {
        Tool.putSharePre(guidePage.activity, "user", "isflash", true);
        if (Tool.getSharePreStr(guidePage.activity, "login", "url").length() > 1) {
            GuideActivity.enterApp(guidePage.activity);
        } else {
            Intent intent = new Intent(guidePage.activity, LoginActivity.class);
            guidePage.activity.startActivity(intent);
            guidePage.activity.finish();
        }
    }
}
