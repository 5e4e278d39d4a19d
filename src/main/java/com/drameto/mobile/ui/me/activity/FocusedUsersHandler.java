/*
 * Reacts to messages whose obj is a FocusedUser: what 3 toggles following for that user, and what
 * 4 opens the user's profile in OtherPersonActivity with 关注 as the left caption. Any other what is
 * ignored.
 */
package com.drameto.mobile.ui.me.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.drameto.mobile.bean.FocusedUser;
import com.drameto.mobile.utils.LogUtil;

final class FocusedUsersHandler extends Handler {
    private FocusedUsersActivity activity;

    FocusedUsersHandler(FocusedUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:

                // msg.obj must be a FocusedUser, or the cast throws.
                activity.selectedUser = (FocusedUser) msg.obj;
                activity.position = activity.selectedUser.position;
                // A concern of "1" asks for confirmation first; any other value, null included,
                // follows at once.
                if ("1".equals(activity.selectedUser.concern)) {
                    activity.showDialog(0, "确定取消关注此人?");
                } else {
                    activity.follow(activity.selectedUser.uid);
                }
                break;
            case 4:
                FocusedUser user = (FocusedUser) msg.obj;
                Intent intent = new Intent(activity.getSelf(), OtherPersonActivity.class);
                intent.putExtra("userid", user.uid);
                intent.putExtra("leftValue", "关注");
                LogUtil.e("userid", "-------------userid = " + user.uid);
                activity.startActivity(intent);
                break;
        }
    }
}
