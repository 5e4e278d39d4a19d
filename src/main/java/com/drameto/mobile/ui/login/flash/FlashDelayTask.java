/*
 * Runnable that calls navigateWhenReady on the FlashActivity it holds, so whoever schedules it
 * decides when the jump happens.
 */
package com.drameto.mobile.ui.login.flash;

/**
 * 执行跳转
 */
final class FlashDelayTask implements Runnable {

    private FlashActivity activity;

    FlashDelayTask(FlashActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.navigateWhenReady();
    }

}
