/*
 * Main-thread handler that receives avatar upload outcomes as empty messages from
 * CustomerUploadCallback: what 1 shows the uploaded photo and then submits the edit, and what -1
 * closes the dialog with an error toast.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

final class CustomerAvatarHandler extends Handler {

    private CustomerActivity activity;

    CustomerAvatarHandler(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // A sample size of 2 halves width and height, about a quarter of the pixels, so
                // the preview bitmap stays small.
                opts.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeFile(activity.picPath, opts);
                activity.avatar.setImageBitmap(bitmap);
                // The edit is submitted only after the upload succeeded, so it carries the photo
                // URL the callback stored.
                activity.submitEdit();
                break;
            case 0:
                activity.dismissLoadingDialog();
                break;
            case -1:
                activity.dismissLoadingDialog();
                activity.showToast("头像上传失败");
                break;

            default:
                break;
        }
    }
}
