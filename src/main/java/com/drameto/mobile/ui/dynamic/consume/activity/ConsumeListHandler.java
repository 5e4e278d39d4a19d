/*
 * Runs UI actions on ConsumeListActivity for message codes sent by ConsumeAdapter and
 * ConfirmResponseHandler: -2 hides the loading dialog, -1 finishes, 0 shows loading, 1 resets to
 * page 1 and reloads, and 2 ends the pull-to-refresh animation. Unknown codes do nothing here.
 */
package com.drameto.mobile.ui.dynamic.consume.activity;

import android.os.Handler;
import android.os.Message;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ConsumeListHandler extends Handler {
   private ConsumeListActivity activity;

    ConsumeListHandler(ConsumeListActivity consumeListActivity) {
	    this.activity = consumeListActivity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case -2: // hide loading
            	activity.dismissLoadingDialog();
            	break;
            case -1: // go back
            	activity.finish();
            	break;
            case 0: // show loading
            	activity.showLoadingData();
            	break;
            // Same reset as a pull-down refresh; it is sent after a successful confirm.
            case 1: // reload the list from the first page
            	activity.page = 1;
        		activity.consumes.clear();
        		activity.adapter.notifyDataSetChanged();
        		activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
        		activity.loadConsumes();
            	break;
            case 2: // refresh finished
            	activity.listView.onRefreshComplete();
            	break;
            default:
            	break;
        }
        super.handleMessage(msg);
    }
}
