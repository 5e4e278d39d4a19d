/*
 * Opens a full-screen photo pager over the details screen, starting at the image whose index is
 * stored in the clicked view's tag.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

final class ImagePageClickListener implements View.OnClickListener {
	private MFQDetailsActivity activity;

	ImagePageClickListener(MFQDetailsActivity mfqDetailsActivity) {
		activity = mfqDetailsActivity;
	}

	// Opens the photo pager at the tapped image
	@Override
	public final void onClick(View v) {
		int positon = (Integer) v.getTag();
		activity.stylePopup.setVisibility(View.VISIBLE);
		ImagePagerAdapter adapter = new ImagePagerAdapter(
				activity, activity.stylePhotos);
		
		activity.photoPager.setAdapter(adapter);
		activity.photoPager.setCurrentItem(positon);
		// The title is one-based, so tag 2 with 5 photos shows "3/5".
		activity.titleText.setText((positon + 1) + "/"
				+ activity.photoPager.getAdapter().getCount());
	}
}
