/*
 * Deletes the picture shown in the preview pager. It rebuilds the pager adapter over the shortened
 * list, rewrites the "n/total" title, refreshes the grid adapter, and then recycles the removed
 * bitmap.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

import com.drameto.mobile.bean.UpLoadPicture;
import com.drameto.mobile.utils.LogUtil;

// 删除图片
final class DeletePictureListener implements View.OnClickListener {
	private PublishActivity activity;
	DeletePictureListener(PublishActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		int currentP = activity.pager.getCurrentItem();
		LogUtil.e(this, "删除" + currentP);
		// The picture is removed before the adapter is rebuilt, so the pager count and the title
		// both see the new size.
		UpLoadPicture picture = activity.pictures.remove(currentP);
		activity.pictureLoader = new PublishImagePagerAdapter(activity,
				activity.pictures);
		activity.pager.setAdapter(activity.pictureLoader);

		if (activity.pictures.size() == 0) {
			activity.titleText.setText("0" + "/"
					+ activity.pager.getAdapter().getCount());
			activity.previewPanel.setVisibility(View.GONE);
		} else if (activity.pictures.size() == 1) {
			activity.titleText.setText(1 + "/" + activity.pager.getAdapter().getCount());
		} else {
			// After deleting the last item the index is clamped. Deleting index 3 of 4 leaves 3
			// items, so the position becomes 2 and the title reads "3/3".
			currentP = Math.min(currentP, activity.pictures.size() - 1);
			activity.titleText.setText((currentP + 1) + "/"
					+ activity.pager.getAdapter().getCount());
		}
		activity.pager.setCurrentItem(currentP, true);
		activity.adapter.notifyDataSetChanged();
		// The bitmap is recycled only after the rebuilt adapters stop using it. Setting it to null
		// keeps the removed picture from handing out a recycled bitmap.
		if (picture.bmp != null && !picture.bmp.isRecycled()) {
			picture.bmp.recycle();
			picture.bmp = null;
		}
	}
}
