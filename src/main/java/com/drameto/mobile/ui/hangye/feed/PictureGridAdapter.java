/*
 * Adapter for a picture grid of at most nine cells. While fewer than nine pictures are held, it
 * adds one trailing cell that shows the launcher icon. Each bound cell is sized to a square,
 * tagged with its position and given a PictureClickListener, which reports clicks through the
 * handler passed in here.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drameto.mobile.R;
import com.drameto.mobile.bean.UpLoadPicture;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.PhoneInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 图片九宫格 适配器
 */
public final class PictureGridAdapter extends BaseAdapter {
	private Context context;
	private List<UpLoadPicture> pictures;
	Handler handler = null;
	public PictureGridAdapter(Context c, List<UpLoadPicture> pics, Handler handler) {
		context = c;
		pictures = pics;
		LogUtil.e(this, "hash = "+pictures.hashCode());
		this.handler = handler;
		ImageLoader.getInstance();
	}

	@Override
	public final int getCount() {
		// A placeholder cell is added only below nine pictures: 3 pictures give 4 cells, and 9
		// pictures give 9 cells with no placeholder.
		return pictures.size() == 9? pictures.size() : pictures.size() + 1;
	}

	@Override
	public final Object getItem(int position) {
			return pictures.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PictureViewHolder holder;
		if (convertView == null) {
			holder = new PictureViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.pub_image_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image_item);
			convertView.setTag(holder);
		} else {
			holder = (PictureViewHolder) convertView.getTag();
		}
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
		// Removes an 85dp margin in pixels from the screen width and takes a quarter of the rest:
		// at 1080px width and 480dpi the scale is 480/160 = 3, so (1080 - 255) / 4 = 206 pixels.
		layoutParams.width = (int) ((PhoneInfoUtil.widthPixels - 85 * ((double)PhoneInfoUtil.densityDpi / (double)DisplayMetrics.DENSITY_DEFAULT)) / 4);
		// Equal height makes every cell square.
		layoutParams.height = layoutParams.width;
		holder.image.setLayoutParams(layoutParams);
		// PictureClickListener reads this tag to learn which cell was clicked, so it must be set
		// again each time a view is bound.
		holder.image.setTag((Integer)position);
		holder.image.setOnClickListener(new PictureClickListener(this));
		UpLoadPicture up;
		// Every cell before the last holds a picture and is shown cropped to fill the square.
		if (position < getCount() - 1) {
			up = pictures.get(position);
			holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.image.setImageBitmap(up.bmp);
			LogUtil.e(this, "width = "+layoutParams.width+" bmp w = "+up.width+" bmp h ="+up.height+"position = "+position+"  = "+pictures.hashCode()+" count = "+getCount());
		} else {
			LogUtil.e(this, "position = "+position);
			// The last cell holds a picture only when nine are held; otherwise it is the
			// placeholder, stretched to fit.
			if (pictures.size() == 9) {
				up = pictures.get(position);
				holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.image.setImageBitmap(up.bmp);
			} else {
				holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
				holder.image.setImageResource(R.drawable.ic_launcher);
			}
		}
		return convertView;
	}
}
