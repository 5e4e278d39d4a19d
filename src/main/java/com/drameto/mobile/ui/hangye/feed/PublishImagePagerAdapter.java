/*
 * Pager adapter that shows the publish activity's picked pictures, one photo view per entry, built
 * in code from each entry's bitmap. Pages are created on demand, get a tap listener and are
 * removed from the container when destroyed; a null list gives no pages.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.drameto.mobile.bean.UpLoadPicture;
import com.drameto.mobile.views.chaoliuquan.PhotoView;

import java.util.List;

final class PublishImagePagerAdapter extends PagerAdapter {

	private List<UpLoadPicture> photos;
	private PublishActivity activity;
    
	/**
	 * The raw List is assigned unchecked, so its elements must be UpLoadPicture or instantiateItem
	 * fails on the cast.
	 */
	public PublishImagePagerAdapter(PublishActivity activity, List list) {
		this.activity = activity;
		photos = list;
    }

	@Override
	public void destroyItem(ViewGroup container, final int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public int getCount() {	
		return photos == null ? 0 : photos.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		PhotoView photoView = new PhotoView(activity.getSelf());
		photoView.setImageBitmap(photos.get(position).bmp);
		photoView.setOnPhotoTapListener(new PhotoTapListener(this));
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return photoView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
