/*
 * Feeds a list whose position 0 is kept for a header and whose other positions each show one
 * DTAllStyle entry, so row n displays styles[n-1]. When a BannerView has been set, position 0
 * returns that banner's view. Each other row is inflated once, cached in a ViewHolder, and rebound
 * with an icon chosen by entry type, its text, a relative time and an unread marker. The styles
 * list, the context and the type-to-activity map are package-private because DeleteClickListener
 * and ItemClickListener read and change them, and a fresh instance of each is created on every
 * bind.
 */
package com.drameto.mobile.ui.dynamic.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.handmark.pulltorefresh.library.MyScrollView2;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.DTAllStyle;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.dynamic.birthday.DongTaiBirthdayActivity;
import com.drameto.mobile.ui.dynamic.consume.activity.ConsumeListActivity;
import com.drameto.mobile.ui.dynamic.main.banner.BannerView;
import com.drameto.mobile.ui.dynamic.rest.DongTaiRestActivity;
import com.drameto.mobile.ui.dynamic.yuyue.activity.JourRemindListActivity;
import com.drameto.mobile.ui.dynamic.yuyue.activity.YuYueListActivity;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.PhoneInfoUtil;

import java.util.HashMap;
import java.util.List;

public final class DynamicListAdapter extends BaseAdapter {
	
	/**
	 * Parallel to AppConfig.styleKeys by index; the constructor pairs key i with icon i.
	 */
	private int[] iconIds = new int[]{R.drawable.dongtai_home_birthday_icon,R.drawable.dongtai_home_xiaofei_icon,
			R.drawable.dongtai_home_rest_icon,R.drawable.dongtai_home_yuyue_icon,R.drawable.dongtai_home_guke_icon,R.drawable.dongtai_home_xingcheng_icon};
	private String titles[] = {"生日","消费","休息","预约","顾客","行程"};
	private HashMap<String, Integer> iconIdByType = new HashMap<String, Integer>();
	/**
	 * Filled in the constructor from styleKeys to activityClasses; ItemClickListener picks the
	 * activity to open from it by the entry's tp.
	 */
	HashMap<String, Class> activityByType = new HashMap<String, Class>();

	/**
	 * Supplies the header row; while null, no position gets view type 0.
	 */
	private BannerView listener;

	Context context;
	List<DTAllStyle> styles;
	/**
	 * Reference time passed with each entry's ctime to AppHelper.formatTimeAgo; stays -1 until a
	 * caller assigns it.
	 */
	public long currentTime = -1;
	
	/**
	 * Index i maps styleKeys[i] to its activity; indexes 3 and 4 both open YuYueListActivity, 5
	 * (xingcheng) the journey reminders.
	 */
	private Class[] activityClasses = new Class[]{DongTaiBirthdayActivity.class,ConsumeListActivity.class,DongTaiRestActivity.class,YuYueListActivity.class,YuYueListActivity.class,JourRemindListActivity.class};
	
	
	public DynamicListAdapter(Context context, List<DTAllStyle> styles) {
		this.context = context;
		this.styles = styles;
		// Runs over the six icons, so AppConfig.styleKeys needs at least six keys; with six
		// activity classes the guard always passes.
		for (int i = 0; i < iconIds.length; i++) {
			iconIdByType.put(AppConfig.styleKeys[i], iconIds[i]);
			if (i < activityClasses.length) {
				activityByType.put(AppConfig.styleKeys[i], activityClasses[i]);
			}
		}
	}
	
	public void setListener(BannerView listener){
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		// Both branches give size + 1, the extra slot being the header: 0 entries give 1 row, 3
		// entries give 4.
		int i = styles.size();
		if(i == 0){
			i = 1;
		}else{
			i += 1;
		}
		return i;
	}

	@Override
	public Object getItem(int position) {
		return styles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int p) {
		LogUtil.e("getItemViewType  p = " + p);
		if(listener != null && p == 0){
			return 0;
		}
		return 1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		int type = getItemViewType(position);
		LogUtil.e("getView -->getItemViewType "+ " type= " + type + " convertview = " + convertView+" position = "+position);
		switch (type) {
		case 0:
			convertView = listener.view;
			break;
		case 1:
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(this.context).inflate(R.layout.dongtai_lv_item1_head,null);
				convertView.findViewById(R.id.linearlayout);
				holder.divider = (TextView) convertView.findViewById(R.id.divider);
				holder.iconView = (ImageView) convertView.findViewById(R.id.icon_iv);
				holder.timeText = (TextView) convertView.findViewById(R.id.time_tv);
				holder.titleText = (TextView) convertView.findViewById(R.id.title_tv);
				holder.contentText = (TextView) convertView.findViewById(R.id.content_tv);
				holder.deleteButton = (TextView) convertView.findViewById(R.id.delete_btn);
				holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
				holder.unreadIcon = (ImageView) convertView.findViewById(R.id.unread_iv);
				convertView.findViewById(R.id.divider2);
				holder.frameLayout = (FrameLayout) convertView.findViewById(R.id.framelayout);
				holder.scrollView = (MyScrollView2) convertView.findViewById(R.id.scrollView);
				holder.position = position - 1;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// With no entries the count is 1; if that row is not the header, it stays an empty
			// inflated item.
			if(styles.size() == 0){
				break;
			}
			// Offset past the header: list position 3 binds styles[2].
			DTAllStyle style = styles.get(position - 1);
			if (style != null) {
				holder.position = position - 1;
				holder.scrollView.setDistance(0, 100);
				// tp must be one of the style keys for this lookup to find an icon.
				holder.iconView.setImageResource(iconIdByType.get(style.tp));
				holder.titleText.setText(style.title);
				holder.contentText.setText(style.content);
				holder.timeText.setText(AppHelper.formatTimeAgo(currentTime, style.ctime));
				// ItemClickListener sets isread to "1" on tap, which hides the dot on the next
				// redraw.
				if(style.isread.equals("1")){
					holder.unreadIcon.setVisibility(View.GONE);
				}else{
					holder.unreadIcon.setVisibility(View.VISIBLE);
				}
			}
			// Only the last row, at getCount() - 1, hides its divider.
			if(position == getCount() - 1){
				holder.divider.setVisibility(View.GONE);
			}else{
				holder.divider.setVisibility(View.VISIBLE);
			}
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
			// The divider spans the screen width, one pixel high, starting right of the icon.
			params.width = PhoneInfoUtil.widthPixels;
			params.height = 1;
			params.addRule(RelativeLayout.RIGHT_OF, holder.iconView.getId());
			holder.divider.setLayoutParams(params);
			holder.scrollView.setDistance(0, 100);
			holder.itemLayout.setVisibility(View.VISIBLE);
			holder.frameLayout.setVisibility(View.VISIBLE);
			holder.scrollView.back2();
			// The delete button carries the entry for DeleteClickListener; the scroll view's plain
			// tag is the holder, whose position ItemClickListener uses to find the entry.
			holder.deleteButton.setTag(style);
			holder.deleteButton.setOnClickListener(new DeleteClickListener(this));
			holder.scrollView.setTag(R.id.tag_first, style);
			holder.scrollView.setTag(holder);
			holder.scrollView.setOnClickListener(new ItemClickListener(this));
			break;
		default:
			break;
		}
		return convertView;
	}
}
