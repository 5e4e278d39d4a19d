/*
 * Adapter for a three-column grid of productions that sizes each cell from the screen width and
 * shows either a photo count or selection icons per cell. Selection state lives in the public
 * selected map keyed by row position; ProductionClickListener toggles entries there while
 * selectMode is on and calls refresh, and otherwise posts the item to the handler. imagesPaused
 * lets the owner skip image requests during binding.
 */
package com.drameto.mobile.ui.me.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.ShowProductionBean;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.PhoneInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public final class ProductionAdapter extends BaseAdapter {
	private Context context;
	Handler handler;
	List<ShowProductionBean> items;
	private ImageLoader imageLoader;
	public long lastClickedId;
	public boolean selectMode = false;
	public boolean imagesPaused = false;
	/**
	 * Keys are list positions, so inserting or removing items changes which beans the existing
	 * keys line up with.
	 */
	public HashMap<Integer, ShowProductionBean> selected = new HashMap<Integer, ShowProductionBean>();

	public ProductionAdapter(Context context, List<ShowProductionBean> items, Handler handler) {
		this.context = context;
		this.items = items;
		this.handler = handler;
		imageLoader = ImageLoader.getInstance();
	}

	public final void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ProductionViewHolder holder = null;

		if (null == view) {
			holder = new ProductionViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_shows, null);
			holder.photoView = ((ImageView) view.findViewById(R.id.iv_shows_photo));
			holder.checkIcon = ((ImageView) view.findViewById(R.id.show_icon_check));
			holder.selectIcon = ((ImageView) view.findViewById(R.id.show_icon_select));
			holder.container = (RelativeLayout) view.findViewById(R.id.show_container);
			holder.countText = (TextView) view.findViewById(R.id.show_count);
			view.setTag(holder);
		} else {
			holder = (ProductionViewHolder) view.getTag();
		}
		holder.position = position;
		ShowProductionBean bean = items.get(position);
		// Writes the current row index into the bean on every bind, so it follows the present list
		// order.
		bean.position = position;
		// Both branches set all three views because a recycled cell may still show the other
		// state.
		if (selected.containsKey(position)) {
			holder.checkIcon.setVisibility(View.VISIBLE);
			holder.selectIcon.setVisibility(View.VISIBLE);
			holder.countText.setVisibility(View.GONE);
		} else {
			holder.checkIcon.setVisibility(View.GONE);
			holder.selectIcon.setVisibility(View.GONE);
			holder.countText.setVisibility(View.VISIBLE);
		}

		// three columns separated by 10dp gaps
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
		int widthPx = 3;
		int widthGap = 10;
		// Usable width is the screen width in pixels minus two 10dp gaps converted to pixels; at
		// 1080px and densityDpi 480 that is 1080 - 2*10*3 = 1020.
		double widthScreen = PhoneInfoUtil.widthPixels - (widthPx - 1) * widthGap * (PhoneInfoUtil.densityDpi / 160.0);
		// widthPx (3) divides the usable width, so the 1020 example gives cells 340 pixels wide.
		param.width = (int) (widthScreen / widthPx);
		// Height is 4.5/4 of the width, truncated: 340 * 1.125 = 382.5 becomes 382.
		param.height = (int) (param.width * 4.5 / 4);
		holder.container.setLayoutParams(param);
		LogUtil.e(this, "w = " + param.width + " h = " + param.height);
		// While paused no request is made, so a recycled cell keeps its previous image until a
		// later bind loads the new one.
		if (!imagesPaused) {
			imageLoader.displayImage(AppHelper.resolveUrl(bean.stylephoto), holder.photoView, ImageOptions.showPhotoOptions);
		}

		// The count is the number of "::"-separated parts of stylephoto, so "a::b::c" shows 3 and
		// an empty string still shows 1.
		holder.countText.setText(bean.stylephoto.split("::").length + "");

		// The listener finds the clicked position by reading the ProductionViewHolder from the
		// row's tag.
		view.setOnClickListener(new ProductionClickListener(this));

		return view;
	}
}
