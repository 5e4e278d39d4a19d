/*
 * Click handler for the update notice dialog built by FlashActivity. It first dismisses the
 * dialog, then acts by notice type. Type 1 starts UpdateAPKService with the url when the notice
 * version differs from the installed versionName. Type 2 opens the url in a viewer, and type 3
 * opens the url and then calls CloseMe.closeAndKill.
 */
package com.drameto.mobile.ui.login.flash;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.ui.login.updateapk.UpdateAPKService;
import com.drameto.mobile.utils.CloseMe;

/**
 * 更新通知
 */
final class UpdateNoticeClickListener implements View.OnClickListener {

    private FlashActivity activity;
    private final int type;
    private final String version;
    private final String url;

    UpdateNoticeClickListener(FlashActivity activity,int type,String version,String url){
        this.activity = activity;
        this.type = type;
        this.version = version;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        activity.dialogUtil.dialog.dismiss();

        switch (type) {
            case 1:


                // The version is checked again at click time, so a type-1 notice for the running
                // version downloads nothing.
                if (!version.equals(activity.versionName)) {
                    Intent updateIntent = new Intent(activity,
                            UpdateAPKService.class);
                    updateIntent.putExtra("url", url);
                    activity.startService(updateIntent);
                }

                break;

            case 2:
                if (AppHelper.isNotEmptyString(url)) {
                    Intent i = new Intent();
                    // A VIEW intent with the parsed url lets the system pick an app to open the
                    // link.
                    i.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri
                            .parse(url);
                    i.setData(content_url);
                    activity.startActivity(i);
                }

                break;
            case 3:

                // An empty url skips the viewer, but closeAndKill below still runs for every
                // type-3 click.
                if (AppHelper.isNotEmptyString(url)) {
                    Intent i = new Intent();
                    i.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri
                            .parse(url);
                    i.setData(content_url);
                    activity.startActivity(i);
                }


                CloseMe.closeAndKill();
                break;
        }
    }
}
