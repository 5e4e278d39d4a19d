/*
 * Builds the works list: row 0 is the shared profile header view, and each later row shows one
 * feed item at index position minus one. An item row shows a date heading only when its formatted
 * day differs from the row above. It also shows optional remark text and a grid of image URLs
 * split from one string. Tapping the item's footer opens its details through ItemOpenListener.
 */
package com.drameto.mobile.ui.me.zuopin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.views.NoScrollGridView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.Arrays;
import java.util.List;

/**
 * 类描述：作品列表数据适配器
 * */
public final class FeedAdapter extends BaseAdapter {

	Context context;
	private List<FXQInfo> items;// 作品数据
	private ImageListAdapter imageAdapter;// 适配器
	/**
	 * Inflated by the activity; this adapter only returns it for row 0.
	 */
	private View headerView;//头部view--头像部分

	/**
	 * Replaces the list reference and redraws; passing the same list also redraws after in-place
	 * edits.
	 */
	public void setItems(List<FXQInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public FeedAdapter(Context context, List<FXQInfo> items, View headerView) {
		new AdapterHandler(this);
		this.context = context;
		this.items = items;
		this.headerView=headerView;
	}

	@Override
	public int getCount() {
		// One extra row for the header, so an empty list still gives a count of 1.
		return items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? null : items.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Two view types keep header and item views from being recycled into each other's rows.
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);

		FeedItemHolder holder = null;
		if (convertView == null) {
			if (type == 0) {
				holder = null;
				HeaderHolder headerHolder = new HeaderHolder(this);
				// The same header instance is returned instead of inflating a new one, so it must
				// not have another parent when the list attaches it.
				convertView = headerView;
				convertView.setTag(headerHolder);
			} else {
				convertView = View.inflate(context, R.layout.feed_list_item,
						null);
				holder = new FeedItemHolder(this);
				holder.titleText = (TextView) convertView.findViewById(R.id.date_tv1);
				holder.subtitleText = (TextView) convertView.findViewById(R.id.date_tv2);
				holder.imageGrid = (NoScrollGridView) convertView.findViewById(R.id.gridView);
				holder.contentText = (EmojiconTextView) convertView.findViewById(R.id.work_des_text);
				holder.timeText = (TextView) convertView.findViewById(R.id.time_textview);
				convertView.findViewById(R.id.expand_close_icon);
				convertView.findViewById(R.id.root_view);
				holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.footer_layout);
				convertView.findViewById(R.id.status_image);
				convertView.findViewById(R.id.status_text);
				convertView.setTag(holder);
			}
		} else {
			if (type == 0) {
				convertView.getTag();
				holder = null;
			} else {
				holder = (FeedItemHolder) convertView.getTag();
			}
		}

		if (type == 1) {
			// p is the index in items; it is also stored on the item itself.
			int p = position - 1;
			FXQInfo item = items.get(p);
			item.p = p;
			String day = AppHelper.formatDate(Long.parseLong(item.getCreatetime()));
			// formatDate output is split on "_": index 1 goes to the title and index 0 to the
			// subtitle.
			String[] date = day.split("_");
			// The first item always shows its date heading.
			if (position == 1) {
				holder.titleText.setVisibility(View.VISIBLE);
				holder.timeText.setVisibility(View.VISIBLE);
				holder.subtitleText.setVisibility(View.VISIBLE);
				holder.titleText.setText(date[1]);
				holder.subtitleText.setText(date[0]);
			}
			if (position >= 2) {
				// Compares with the previous item's day. Equal days hide the heading with
				// INVISIBLE, so the row keeps its height. For example, items from the same day at
				// rows 2 and 3 show the heading only on row 2.
				int p2 = position - 2;
				String day2 = AppHelper.formatDate(Long.parseLong(items.get(p2).getCreatetime()));
				if (!day.equals(day2)) {
					holder.titleText.setVisibility(View.VISIBLE);
					holder.timeText.setVisibility(View.VISIBLE);
					holder.subtitleText.setVisibility(View.VISIBLE);
					holder.titleText.setText(date[1]);
					holder.subtitleText.setText(date[0]);
				} else {
					holder.titleText.setVisibility(View.INVISIBLE);
					holder.timeText.setVisibility(View.INVISIBLE);
					holder.subtitleText.setVisibility(View.INVISIBLE);
				}
			}
			if (!AppHelper.isBlank(item.getRemark())) {
				holder.contentText.setVisibility(View.VISIBLE);
				holder.contentText.setText(item.getRemark().trim());
			} else {
				holder.contentText.setVisibility(View.GONE);
			}
			String str = item.getStylephoto();
			String[] urls = {};
			// stylephoto holds one or more URLs joined by "::". "a::b::c" gives three URLs and a
			// three-column grid; a single URL gives a one-column grid.
			if (str.contains("::")) {
				urls = item.getStylephoto().split("::");
			} else {
				urls = new String[] { str };
			}
			List<String> imageUrls = Arrays.asList(urls);
			if (imageUrls.size() == 1) {
				holder.imageGrid.setNumColumns(1);
			} else {
				holder.imageGrid.setNumColumns(3);
			}
			imageAdapter = new ImageListAdapter(context, imageUrls, item);
			holder.imageGrid.setAdapter(imageAdapter);
			// Passes the item's index in items, which the details screen receives as posi.
			holder.footerLayout.setOnClickListener(new ItemOpenListener(this, item, position - 1));
		}
		return convertView;
	}
}
