package com.drameto.mobile.ui.hangye.feed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeiFaQuanActivity$RefreshListReceiver extends BroadcastReceiver {

    private MeiFaQuanActivity activity;

    public MeiFaQuanActivity$RefreshListReceiver(MeiFaQuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Restarts paging from the first page without showing progress. listType stays as it was.
        activity.nextId = "0";
        activity.isReloading = false ;
        activity.pageIndex = 0;

        activity.requestFxqList();
    }
}
