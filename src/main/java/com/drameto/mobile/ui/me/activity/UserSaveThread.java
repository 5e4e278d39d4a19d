/*
 * Background thread that serializes AppConfig.currentUser with SerializableUtil.writeObj; the
 * handler argument is ignored, and run cannot be overridden.
 */
package com.drameto.mobile.ui.me.activity;

import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.SerializableUtil;

class UserSaveThread extends Thread{

    UserSaveThread(PersonalCenterSaveHandler handler) {
    }

    @Override
    public final void run() {
        SerializableUtil.writeObj(AppConfig.currentUser);
    }

}
