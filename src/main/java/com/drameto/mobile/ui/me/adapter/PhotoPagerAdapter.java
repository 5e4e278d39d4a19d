/*
 * Pager adapter that shows one photo per URL string. Each page is inflated fresh in
 * instantiateItem, added to the container and returned as its own key, so isViewFromObject
 * compares by identity and destroyItem only removes that view. Images load through the shared
 * ImageLoader, with a PhotoLoadingListener driving that page's progress bar.
 */
package com.drameto.mobile.ui.me.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.views.chaoliuquan.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class PhotoPagerAdapter extends PagerAdapter {
	private Context context;
	private ImageLoader imageLoader;
	private String[] urls;

	public PhotoPagerAdapter(Context context, String[] urls, RelativeLayout bottomLayout) {
		this.urls = urls;
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final int getCount() {
		// A null array gives zero pages, so instantiateItem is never called with an index into it.
		return urls == null ? 0 : urls.length;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.photo_pager_item_layout, null);
		PhotoView photoView = (PhotoView) view.findViewById(R.id.iv_photo);
		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

		imageLoader.displayImage(AppHelper.resolveUrl(urls[position]), photoView, ImageOptions.photoOptions,
				new PhotoLoadingListener(this, progressBar, photoView));
		// -1 for both width and height is MATCH_PARENT, so each page fills the pager.
		container.addView(view, -1, -1);
		return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
