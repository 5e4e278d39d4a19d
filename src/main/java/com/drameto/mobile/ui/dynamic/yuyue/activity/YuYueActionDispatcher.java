package com.drameto.mobile.ui.dynamic.yuyue.activity;

import com.drameto.mobile.bean.YuYueBean;

public class YuYueActionDispatcher {

    final YuYueListActivity activity;

    YuYueActionDispatcher(YuYueListActivity activity) {
        this.activity = activity;
    }

    /**
     * Action 1 edits the booking, 2 sets status 1 and 3 sets status 0. Any other value does
     * nothing.
     */
    public void handleAction(int action, YuYueBean bean) {
        if (action == 1) {
            YuYueListActivity.editBean(activity, bean);
        }
        if (action == 2) {
            YuYueListActivity.changeBeanStatus(activity, 1, bean);
        }
        if (action == 3) {
            YuYueListActivity.changeBeanStatus(activity, 0, bean);
        }
    }

}
