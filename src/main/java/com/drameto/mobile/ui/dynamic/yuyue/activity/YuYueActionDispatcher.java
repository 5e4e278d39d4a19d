package com.drameto.mobile.ui.dynamic.yuyue.activity;

import com.drameto.mobile.bean.YuYueBean;

public class YuYueActionDispatcher {

    final YuYueListActivity activity;

    YuYueActionDispatcher(YuYueListActivity activity) {
        this.activity = activity;
    }

    /**
     * Action 1 marks the booking read, 2 sets status 1 and 3 sets status 0. Any other value does
     * nothing.
     */
    public void handleAction(int action, YuYueBean bean) {
        if (action == 1) {
            activity.readAppointment(bean);
        }
        if (action == 2) {
            activity.dealAppointment(1, bean);
        }
        if (action == 3) {
            activity.dealAppointment(0, bean);
        }
    }

}
