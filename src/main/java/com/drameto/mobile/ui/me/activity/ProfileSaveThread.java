/*
 * Background thread that serializes AppConfig.currentUser through SerializableUtil.writeObj; the
 * handler argument is not kept.
 */
package com.drameto.mobile.ui.me.activity;

import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.SerializableUtil;

class ProfileSaveThread extends Thread {

    ProfileSaveThread(ProfileUpdateHandler handler) {
    }

    @Override
    public void run() {
        SerializableUtil.writeObj(AppConfig.currentUser);
    }

}
