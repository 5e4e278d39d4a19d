package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

import com.drameto.mobile.utils.ImageUtil;

import java.io.File;

final class SaveImageListener implements View.OnClickListener {

    private final File imageFile;
    private MFQDetailsActivity detailsActivity;

    SaveImageListener(MFQDetailsActivity detailsActivity, File imageFile) {
        this.detailsActivity = detailsActivity;
        this.imageFile = imageFile;
    }

    @Override
    public final void onClick(View view) {
        // The dialog closes before saving. A false result covers both a failed write and an image
        // already in the gallery.
        detailsActivity.imageDialog.cancel();
        if (ImageUtil.saveImageToGallery(detailsActivity.getSelf(), imageFile)) {
            detailsActivity.showToast("保存成功");
        } else {
            detailsActivity.showToast("保存失败或者已经保存");
        }

    }
}
