/*
 * Handles messages posted from the fans list. what 3 acts on the follow state of the user in
 * msg.obj, and what 4 opens that user's profile. For 3 the user and its list position are stored
 * on the activity before anything else, so the dialog or follow call that follows can reach them.
 */
package com.drameto.mobile.ui.me.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.drameto.mobile.bean.FocusedUser;
import com.drameto.mobile.utils.LogUtil;

final class FansMessageHandler extends Handler {
    private FansUsersActivity activity;

    FansMessageHandler(FansUsersActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                this.activity.selectedUser = ((FocusedUser) msg.obj);
                this.activity.position = this.activity.selectedUser.position;

                // A concern of "1" brings up confirm dialog 0 first; any other value, including
                // null, calls follow(uid) at once with no dialog.
                if ("1".equals(this.activity.selectedUser.concern))
                    this.activity.showDialog(0, "确定取消关注此人?");
                else this.activity.follow(this.activity.selectedUser.uid);
                break;
            case 4:
                FocusedUser selectedUser = (FocusedUser) msg.obj;
                Intent intent = new Intent(this.activity.getSelf(), OtherPersonActivity.class);
                // The profile screen receives the uid plus a label for its left-hand text.
                intent.putExtra("userid", selectedUser.uid);
                intent.putExtra("leftValue", "粉丝");
                LogUtil.e("uid", "-------------uid = " + selectedUser.uid);
                this.activity.startActivity(intent);
        }
    }
}
