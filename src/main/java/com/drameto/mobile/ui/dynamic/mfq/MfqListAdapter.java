/*
 * Binds DTMfq items to feed rows. Each row shows the author name, a time-ago label measured
 * against systime, a style photo, an avatar whose border colour depends on fsex, and comment text.
 * The tp value decides the colours and whether the tag or the comment is visible. The avatar and
 * style image carry their item as the view tag, so AvatarClickListener and StyleClickListener can
 * send it through handler as message 100 or 101.
 */
package com.drameto.mobile.ui.dynamic.mfq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.bean.DTMfq;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.views.roundimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

public final class MfqListAdapter extends BaseAdapter{
	
	/**
	 * The adapter holds the caller's list itself, not a copy, so changes made elsewhere to that
	 * list appear after notifyDataSetChanged.
	 */
	private List<DTMfq> items;
	private Context context;
	private ImageLoader imageLoader;
	/**
	 * systime is set by ListResponseHandler after construction and stays 0 until then.
	 */
	public long systime;
	
	/**
	 * The handler is package-visible so the click listeners can post messages through it.
	 */
	Handler handler ;


	/** 构造方法  **/
	public MfqListAdapter(Context context,List<DTMfq> items, Handler handler){
		this.context = context;
		this.items = items;
		this.handler = handler;
		imageLoader = UILApplication.getInstance().getImageLoader();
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
		// The position serves as the id, so ids shift whenever items are removed or prepended.
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// Rows are recycled. A new row inflates the layout and caches its views in a ViewHolder
		// stored as its tag, while a recycled row reuses that holder. Every field below must
		// therefore be set on each call, or the previous item's values remain.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_item_dtmfq, null);
			
			//动态信息
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.contentView = (EmojiconTextView) convertView.findViewById(R.id.content);
			convertView.findViewById(R.id.dynamic_info_layout);
			holder.styleImage = (RoundedImageView)convertView.findViewById(R.id.fmq_pic);
			holder.nameView = (TextView)convertView.findViewById(R.id.dynamic_name);
			holder.tagView = (TextView)convertView.findViewById(R.id.tag);
			
			//用户信息
			convertView.findViewById(R.id.dynamic_user_layout);
			holder.avatarImage = (RoundedImageView)convertView.findViewById(R.id.face_dt);
			
			convertView.setTag(holder);   //设置
		}else{
			holder = (ViewHolder)convertView.getTag();  //获取
		}
		
		//获取对应position位置的数据
		DTMfq model = items.get(position);
		if(model != null){
			//MFQ信息
			holder.nameView.setText(model.fname);
			// ctime is turned into a string before it is formatted.
			holder.timeView.setText(AppHelper.formatTimeAgo(systime, model.ctime+""));
			imageLoader.displayImage(AppHelper.buildImageUrl(model.stylephoto), holder.styleImage, ImageOptions.stylePhotoOptions);
			
			//用户信息
			imageLoader.displayImage(AppHelper.buildImageUrl(model.fphoto), holder.avatarImage, ImageOptions.avatarOptions);
			
			//判断评论回复 还是 普通评论
			EmojiconTextView textView = holder.contentView;
			String tname = model.tname;
			// In a reply, tname "Amy" and comment "hi" give "回复Amy:hi". The span runs from 2 to
			// 3+3=6, colouring "Amy:" in red_a.
			if(AppHelper.isNotEmptyString(model.tname)){
				String commentName = "回复";
				String last = ":";
				String content = commentName + tname + last+model.comment;
				
				 //设置颜色
				SpannableString colorSpannableString = new SpannableString(content);      
				int start = commentName.length();
				int end = tname.length();
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red_a));
				colorSpannableString.setSpan(colorSpan,start,end+3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);      
				textView.setText(colorSpannableString);
			}else{
				if(AppHelper.isNotEmptyString(model.comment)){
					textView.setText(model.comment);
				}else{
					// The text is cleared explicitly so a recycled row does not keep an older
					// comment.
					textView.setText("");
				}
			}
			
			
			//标识
			if(model.tp.equals("0")){
				holder.tagView.setVisibility(View.GONE);
				holder.contentView.setVisibility(View.VISIBLE);
				holder.nameView.setTextColor(context.getResources().getColor(R.color.l5));
			}else if(model.tp.equals("9")){
				holder.nameView.setTextColor(context.getResources().getColor(R.color.red_a));
				holder.tagView.setVisibility(View.GONE);
				holder.contentView.setVisibility(View.VISIBLE);
			}else{
				holder.nameView.setTextColor(context.getResources().getColor(R.color.l5));
				holder.tagView.setVisibility(View.VISIBLE);
				holder.contentView.setVisibility(View.GONE);
			}
			
			
			//按照性别显示边框颜色
			if(AppHelper.isNotEmptyString(model.fsex)){
				// Only fsex "1" gives a crimson_m border; any other value, or an empty one, gives
				// darkslateblue.
				if("1".equals(model.fsex)){
					holder.avatarImage.setBorderColor(context.getResources().getColor(R.color.crimson_m));
				}else{
					holder.avatarImage.setBorderColor(context.getResources().getColor(R.color.darkslateblue));
				}
			}else{
				holder.avatarImage.setBorderColor(context.getResources().getColor(R.color.darkslateblue));
			}
		}
		// For tp "9", the border set above is replaced by red_a. The pending avatar download is
		// cancelled so it cannot overwrite the fixed icon.
		if(model.tp.equals("9")){
			holder.avatarImage.setBorderColor(context.getResources().getColor(R.color.red_a));
			imageLoader.cancelDisplayTask(holder.avatarImage);
			holder.avatarImage.setImageResource(R.drawable.icon_wjf_dt);
		}
		
		// Tags and listeners are reset on every bind, so recycled views pass the current item
		// rather than the one they first showed.
		holder.avatarImage.setTag(model);
		holder.avatarImage.setOnClickListener(new AvatarClickListener(this));
		holder.styleImage.setTag(model);
		holder.styleImage.setOnClickListener(new StyleClickListener(this));
		
		return convertView;
	}
}
