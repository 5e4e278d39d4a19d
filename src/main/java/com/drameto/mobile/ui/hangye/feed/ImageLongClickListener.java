/*
 * Long-press handler for a pager photo that finds the page's file in the image loader's disc cache
 * and hands it to the details activity's image dialog.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

import com.drameto.mobile.utils.LogUtil;
import com.ralnolio.api.AppHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

final class ImageLongClickListener implements View.OnLongClickListener {

	private ImagePagerAdapter pagerAdapter;
	
	ImageLongClickListener(ImagePagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}
	
	@Override
	public final boolean onLongClick(View view) {
		// The tag is the page position set in ImagePagerAdapter.instantiateItem; a view without
		// that Integer tag fails on this unboxing.
		int p = (Integer) view.getTag();
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The cache key is the resolved URL that the page loaded.
		File f = imageLoader.getDiscCache().get(AppHelper.resolveUrl(pagerAdapter.urls[p]));
		LogUtil.e(this, "-------------------------------p=" + p + " path = " + f.getAbsolutePath());
		pagerAdapter.activity.showImageDialog(f);
		return false;
	}
}
