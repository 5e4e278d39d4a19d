/*
 * Leaves the productions grid's select mode. It restores the red back button in the title bar and
 * hides the subtitle view and the delete button. It also switches off select mode and image
 * pausing on the adapter, drops every selection and redraws the grid, undoing
 * ProductionEditClickListener.
 */
package com.drameto.mobile.ui.me.activity;

import android.view.View;

class ProductionCancelEditClickListener implements View.OnClickListener {

    private ShowProductionActivity activity;

    ProductionCancelEditClickListener(ShowProductionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.titleBar.leftButton.setText("");
        activity.titleBar.subtitleView.setVisibility(View.GONE);
        activity.titleBar.leftButton.setVisibility(View.VISIBLE);
        activity.titleBar.leftButton
                .setBackgroundResource(com.drameto.mobile.R.drawable.btn_back_red);
        activity.deleteButton.setVisibility(View.GONE);
        activity.adapter.imagesPaused = false;
        activity.adapter.selectMode = false;
        activity.adapter.selected.clear();
        activity.adapter.notifyDataSetChanged();

    }

}
