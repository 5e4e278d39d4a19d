/*
 * Handles the album button of CameraUtil's dialog. It closes the dialog and opens the image picker
 * for the calling activity.
 */
package com.drameto.mobile.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 从相册选择：关闭选择对话框，打开图库，选中图片的 Uri 以请求码 5 返回.
 */
final class AlbumPickListener implements View.OnClickListener {

	private final Activity activity;

	AlbumPickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Reads the static dialog set by CameraUtil.showDailog, so it depends on that dialog
		// having been shown first.
		CameraUtil.alertDialog.cancel();
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// The picked image's Uri comes back in the result Intent's data, under request code
		// REQUEST_ALBUM.
		activity.startActivityForResult(intent, CameraUtil.REQUEST_ALBUM);
	}
}
