/*
 * Opens an address in whichever app handles a VIEW intent. It uses the trimmed "target" value from
 * the "login" preferences if that is non-empty, and otherwise a fixed default address.
 */
package com.drameto.mobile.ui.me.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.utils.Tool;

final class OpenUrlClickListener implements View.OnClickListener {
    private WelcomeActivity activity;

    OpenUrlClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            String target = Tool.getSharePreStr(activity.getSelf(), "login", "target").trim();
            String key = "http://www.storefront.example/";
            if(AppHelper.isNotEmptyString(target)){
                key = target;
            }
            intent.setData(Uri.parse(key));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
