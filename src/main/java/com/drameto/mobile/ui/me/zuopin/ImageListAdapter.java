package com.drameto.mobile.ui.me.zuopin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.PhoneInfoUtil;

import java.util.List;

/**
 * 动态图片适配器，用来显示动态内容
 * 
 */
public final class ImageListAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference, so later edits to it show once the adapter is
	 * refreshed.
	 */
	private List<String> urls;
	private Context context;

	public ImageListAdapter(Context context, List<String> urls, FXQInfo info) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return urls == null ? 0 : urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageHolder holder = null;
		// A new cell is inflated and gets its ImageHolder as the tag; a recycled cell returns that
		// tag, so findViewById is not repeated.
		if (null == convertView) {
			convertView = View.inflate(context,
					R.layout.fragment_explore_piclist_item, null);
			holder = new ImageHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.fragment_explore_piclist_item_image);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		String imgUrl = urls.get(position);
		if (!imgUrl.contains("http")) {
			imgUrl = "http://" + imgUrl;
		}
		//只有一张图片的时候需要处理显示大小
		if (urls.size() == 1) {
			// The size is read from the text after the first "?", split on "x", so "...?800x600"
			// gives 800 and 600. With no "?", indexOf returns -1 and the whole URL is split; a
			// missing second part or non-numeric text throws and lands in the catch below.
			int index = imgUrl.indexOf("?");
			String size = imgUrl.substring(index + 1);
			String[] sizes = size.split("x");
			ViewGroup.LayoutParams params = holder.image
					.getLayoutParams();
			try {
				int width = Integer.parseInt(sizes[0]);
				int height = Integer.parseInt(sizes[1]);

				LogUtil.e(this, "width = " + width + " height" + height);
				// Both sides at most 320 keep their pixel size. One side at least 640 and the
				// other at most 640 scales both by densityDpi/160/4: at 480 dpi the factor is
				// 0.75, so 800x600 becomes 600x450. Anything else, such as 400x400, falls to the
				// square below.
				if (width <= 320 && height <= 320) {
					params.width = width;
					params.height = height;
				} else if (width >= 640 && height <= 640) {
					params.width = (int) (width * (PhoneInfoUtil.densityDpi / 160.0) / 4);
					params.height = (int) (height * (PhoneInfoUtil.densityDpi / 160.0) / 4);
				} else if (width <= 640 && height >= 640) {
					params.width = (int) (width * (PhoneInfoUtil.densityDpi / 160.0) / 4);
					params.height = (int) (height * (PhoneInfoUtil.densityDpi / 160.0) / 4);
				} else {
					// The fallback is a square half of the screen width minus space_large: with
					// widthPixels 1080 and space_large 40 px, each side is (1080 - 40) / 2 = 520
					// px.
					params.width = (PhoneInfoUtil.widthPixels - context
							.getResources().getDimensionPixelSize(
									R.dimen.space_large)) / 2;
					params.height = params.width;
				}

				holder.image.setLayoutParams(params);

			} catch (Exception e) {
				e.printStackTrace();
				// Unparsable sizes get the same half-width square as the last branch above.
				params.width = (PhoneInfoUtil.widthPixels - context
						.getResources().getDimensionPixelSize(
								R.dimen.space_large)) / 2;
				params.height = params.width;

				holder.image.setLayoutParams(params);
			}

		}
		LogUtil.i("url==========" + imgUrl);
		// This runs for every cell, new or recycled, so each bind requests the URL of the current
		// position with the picture options.
		UILApplication
				.getInstance()
				.getImageLoader()
				.displayImage(imgUrl, holder.image, ImageOptions.picture);
		return convertView;
	}

}
