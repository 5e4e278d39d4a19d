package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

import com.ralnolio.api.AppHelper;

final class CloseClickListener implements View.OnClickListener {

    private MFQDetailsActivity detailsActivity;

    CloseClickListener(MFQDetailsActivity detailsActivity) {
        this.detailsActivity = detailsActivity;
    }

    @Override
    public final void onClick(View view) {
        // The keyboard is hidden with the comment field's window token before finishing, so it
        // does not stay open.
        AppHelper.hideKeyboard(detailsActivity.getSelf(), detailsActivity.commentInput.getWindowToken());
        detailsActivity.finish();
    }
}
