/*
 * Handles the publish screen's messages and drives picture upload one picture at a time. Messages
 * 9 and 10 advance currentIndex and append the current location plus "::" to styleCode. They then
 * upload the next picture (a bitmap for 9, a jpg file path for 10), or after the last picture trim
 * the trailing "::" and call publish. Message 11 saves the unsent post and reports failure; 100
 * and 101 handle taps on the picture grid.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drameto.mobile.utils.CameraUtil;
import com.drameto.mobile.utils.LogUtil;

final class PublishHandler extends Handler {
	private PublishActivity activity;
	PublishHandler(PublishActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 9:
			activity.currentIndex++;
			// With 2 pictures: the message at index 0→1 appends location L0 and uploads picture 1.
			// The message at index 1→2 appends L1, trims the ending and publishes "L0::L1".
			if (activity.currentIndex <= activity.pictures.size() - 1) {
				activity.styleCode = activity.styleCode + activity.location + "::";
				activity.uploadBitmap(activity.pictures.get(activity.currentIndex).bmp);
				LogUtil.e("uploadPic 图片", " uploadPic = "
						+ activity.styleCode);
			} else if (activity.currentIndex == activity.pictures.size()) {
				activity.styleCode = activity.styleCode + activity.location + "::";
				activity.styleCode = activity.styleCode.substring(0,
						activity.styleCode.length() - 2);
				LogUtil.e("uploadPic", " uploadPic最终串 = "
						+ activity.styleCode);
				activity.publish();
			}
			break;
		case 10:
			activity.currentIndex++;
			if (activity.currentIndex <= activity.pictures.size() - 1) {
				activity.styleCode = activity.styleCode + activity.location + "::";
				activity.uploadFile(
						activity.pictures.get(activity.currentIndex).path, "jpg");
				LogUtil.e("uploadPic 图片", " uploadPic = "
						+ activity.styleCode);
			} else if (activity.currentIndex == activity.pictures.size()) {
				activity.styleCode = activity.styleCode + activity.location + "::";
				activity.styleCode = activity.styleCode.substring(0,
						activity.styleCode.length() - 2);
				LogUtil.e("uploadPic", " uploadPic最终串 = "
						+ activity.styleCode);
				activity.publish();
			}
			break;
		case 11:
			// The unsent post is saved before the dialog closes, which ends the upload chain.
			activity.saveUnSentMessage(true);
			activity.dismissLoadingDialog();
			activity.showToast("上传失败");
			break;
		case 100:// 选择相机或相册
			int m = (Integer) msg.obj;
			activity.doShowPicture(m);
			CameraUtil.showDailog(activity.getSelf());
			break;
		case 101:// 查看详细或者选择图片
			int n = (Integer) msg.obj;
			// The last grid cell counts as the add cell unless 9 pictures are already chosen. In
			// that case, or for any other cell, the preview pager opens at that index; cell 2
			// shows "3/N".
			if ((n == activity.adapter.getCount() - 1)
					&& activity.pictures.size() != 9) {
				activity.doShowPicture(n);
				CameraUtil.showDailog(activity.getSelf());
			} else {
				LogUtil.e(this, "currentP = " + (Integer) msg.obj);
				activity.pager.setVisibility(View.VISIBLE);
				activity.previewPanel.setVisibility(View.VISIBLE);
				// The pager adapter is rebuilt on each open, so it reflects the current pictures
				// list.
				activity.pictureLoader = new PublishImagePagerAdapter(
						activity, activity.pictures);
				activity.pager.setAdapter(activity.pictureLoader);
				activity.pager.setCurrentItem((Integer) msg.obj);
				activity.titleText.setText((((Integer) msg.obj) + 1) + "/"
						+ activity.pager.getAdapter().getCount());
			}
			break;

		default:
			break;
		}
	
	}
}
