/*
 * Pager adapter that shows a fixed array of image URLs for the details activity, one zoomable
 * photo page per entry. Each page is inflated on demand, loaded through the activity's image
 * loader with a callback that runs its spinner, and tagged with its position so the long-press
 * listener can find the same URL. Destroyed pages are only removed from the container.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.views.chaoliuquan.PhotoView;

final class ImagePagerAdapter extends PagerAdapter {

	MFQDetailsActivity activity;

	String[] urls;

	public ImagePagerAdapter(MFQDetailsActivity activity, String[] urls) {
		this.activity = activity;
		this.urls = urls;
	}

	@Override
	public void destroyItem(ViewGroup container, final int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null array counts as zero pages.
		return urls == null ? 0 : urls.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View imageLayout = LayoutInflater.from(activity.getSelf()).inflate(R.layout.yai_feed_image_item, null);
		final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.feed_content_image);
		final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

		// The raw entry is resolved for display. ImageLongClickListener resolves it the same way
		// to find the picture in the disc cache.
		String imgUrl = AppHelper.resolveUrl(urls[position]);

		activity.imageLoader.displayImage(imgUrl, imageView, ImageOptions.defaultOptions, new ImageLoadingCallback(this, spinner, imageView));
		imageView.setTag(position);
		imageView.setOnLongClickListener(new ImageLongClickListener(this));
		container.addView(imageLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The inflated root returned by instantiateItem is itself the page key, so a page matches
		// only its own view.
		return view == object;
	}

}
