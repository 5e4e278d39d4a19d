/*
 * Enters select mode on the productions grid. The adapter pauses images and allows picking items,
 * and the back button is hidden. A blank subtitle view with the edit background takes its place,
 * and the delete button appears. ProductionCancelEditClickListener undoes each of these changes.
 */
package com.drameto.mobile.ui.me.activity;

import android.view.View;

class ProductionEditClickListener implements View.OnClickListener {


    private ShowProductionActivity activity;

    ProductionEditClickListener(ShowProductionActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        activity.adapter.imagesPaused = true;
        activity.adapter.selectMode = true;
        activity.titleBar.leftButton.setVisibility(View.GONE);
        activity.titleBar.subtitleView.setText("");
        activity.titleBar.subtitleView.setVisibility(View.VISIBLE);
        activity.titleBar.subtitleView
                .setBackgroundResource(com.drameto.mobile.R.drawable.btn_back_edit);
        activity.deleteButton.setVisibility(View.VISIBLE);

    }

}
