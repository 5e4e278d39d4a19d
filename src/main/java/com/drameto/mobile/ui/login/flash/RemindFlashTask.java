/*
 * Runnable that, when run, passes its RemindFlashActivity to the static navigateWhenReady.
 */
package com.drameto.mobile.ui.login.flash;

/**
 * 执行跳转
 */
final class RemindFlashTask implements Runnable {

    private RemindFlashActivity activity;

    RemindFlashTask(RemindFlashActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {
        RemindFlashActivity.navigateWhenReady(activity);
    }

}
