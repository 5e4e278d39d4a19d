package com.drameto.mobile.ui.dynamic.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.drameto.mobile.R;
import com.drameto.mobile.bean.DongTaiRanking;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.utils.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Banner pager that appears endless, cycling through three rankings or three static views. The
 * container is the Work tab's MyViewPager or the feed banner's ChildViewPager.
 */
public final class BannerPagerAdapter extends PagerAdapter{
	
	private List<View> staticViews;
	private Context context;
	Handler handler;
	private List<DongTaiRanking> rankings;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	public BannerPagerAdapter(List<View> staticViews,Context context,Handler handler,List<DongTaiRanking> rankings){
		this.staticViews = staticViews;
		this.context = context;
		this.handler = handler;
		this.rankings = rankings;
		this.handler = handler;
		imageLoader = ImageLoader.getInstance();
		displayOptions = ImageOptions.defaultOptions;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		// A static view tagged with another page now stands for that page (see instantiateItem).
		if (((View) object).getTag() == null || ((View) object).getTag().equals(position)) {
			((ViewPager) container).removeView((View) object);
		}
		LogUtil.e("viewpager adapter ","destroyItem  position = "+position);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// A huge count lets the pager keep scrolling, and position % 3 maps each page back to one
		// of three items.
		return Integer.MAX_VALUE;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
		return POSITION_NONE;
	}

	private View.OnClickListener pageClickListener = new BannerClickListener(this);
	
	@Override
	public Object instantiateItem(View container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.dongtai_main_head_viewpager_item,null);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_item_img);
		ImageView iv2 = (ImageView) view.findViewById(R.id.iv_item_img2);
		view.findViewById(R.id.tv_item_bg);
		iv.setOnClickListener(pageClickListener);
		iv2.setOnClickListener(pageClickListener);
		// Rankings take precedence over static views; if both are empty, the returned view is
		// never added to the container.
		if(rankings != null && rankings.size() > 0){
			((ViewPager) container).addView(view, 0);
			DongTaiRanking ranking = rankings.get(position % rankings.size());
			// The absolute page position travels with the tag to BannerClickListener.
			ranking.p = position;
			iv.setTag(ranking);
			String url = ranking.indexPic;
			if(url.contains("upload") && !url.contains("http")){
				url = "images.example" + url;
				if(url.contains("http")){
					imageLoader.displayImage(url, iv,displayOptions);
				}else{
					url = "http://" + url;
					imageLoader.displayImage(url, iv,displayOptions);
				}
			}else{
				if(url.contains("http")){
					imageLoader.displayImage(url, iv,displayOptions);
				}else{
					url = "http://" + url;
					imageLoader.displayImage(url, iv,displayOptions);
				}
			}
		}else if(staticViews != null && staticViews.size() > 0){
			view = staticViews.get(position % 3);
			// The same three views serve every page: the one asked for may still stand as the page
			// three away (the jump to the middle page), so it moves here and is tagged with this page.
			if (view.getParent() != null) {
				((ViewPager) container).removeView(view);
			}
			view.setTag(position);
			((ViewPager) container).addView(view, 0);
		}
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		super.restoreState(state, loader);
	}

	@Override
	public Parcelable saveState() {
		return super.saveState();
	}

	@Override
	public void startUpdate(View container) {
	}
}
