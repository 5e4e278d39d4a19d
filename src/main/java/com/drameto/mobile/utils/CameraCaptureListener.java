/*
 * Handles the camera button of CameraUtil's dialog. It makes a fresh file name under
 * FILE_PIC_SCREENSHOT and asks the camera app to save the photo there.
 */
package com.drameto.mobile.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * 拍照：关闭选择对话框，让相机把照片写到 CameraUtil 的临时文件，结果以请求码 6 返回.
 */
final class CameraCaptureListener implements View.OnClickListener {

	private final Activity activity;

	CameraCaptureListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CameraUtil.alertDialog.cancel();
		File dir = new File(CameraUtil.FILE_PIC_SCREENSHOT);
		if (!dir.exists()) {
			// Creates missing parent folders too, so the camera has somewhere to write.
			dir.mkdirs();
		}
		// Stored on CameraUtil so onActivityResult can find the photo later. The millisecond clock
		// gives each shot a new name, for example 1400000000000.jpg.
		CameraUtil.localTempImageFileName = System.currentTimeMillis() + ".jpg";
		File file = new File(dir, CameraUtil.localTempImageFileName);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera writes the full image to this file, and the result
		// Intent does not carry it.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, CameraUtil.REQUEST_CAMERA);
	}
}
