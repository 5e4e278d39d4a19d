/*
 * Inflates one feed row and keeps references to its text, layout and image views in public fields
 * for callers to fill. The constructor looks each view up once, gives nine image views one square
 * size computed from the screen width, and then collects those nine in a list in a fixed order.
 * Nothing is set up lazily, so every field is ready once the constructor returns.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.mobile.R;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.PhoneInfoUtil;
import com.drameto.mobile.views.roundimageview.RoundedImageView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public final class FeedViewHolder {
	/**
	 * Holds the nine sized image views in this order: imageView1 to imageView5, thumbnailView in
	 * the sixth slot, then imageView7 to imageView9, so index 5 is the thumbnail.
	 */
	public List<ImageView> imageViews = null;

	/**
	 * Root of the row; every other field is looked up inside it.
	 */
	public View rootView;

	/**
	 * The numbers do not follow the layout: imageView3 is bound to feed_prise_view, imageView4 to
	 * feed_pinglun_view, imageView5 to feed_collect_view, imageView7 to feed_share_view,
	 * imageView8 to feed_praise_view, and imageView1, imageView2 and imageView9 to
	 * feed_content_image1, 2 and 3.
	 */
	public ImageView thumbnailView, imageView1, imageView2, imageView3, imageView4, imageView5, imageView7, imageView8, imageView9;
	
	/** 圆形头像*/
	public RoundedImageView roundAvatarView;
	
	public TextView nameText, statusText, dateText, praiseCountText, replyCountText, likeCountText, timeText;
	
	/** 位置、分享数、收藏数 */
	public TextView locationText, shareCountText, collectCountText;
	
	/** 热门/推荐标记 */
	public ImageView recommendBadge;
	
	public RelativeLayout topLayout;
	
	public LinearLayout contentLayout, bottomLayout, tagLayout;
	
	public EmojiconTextView contentText;
	
	public FeedViewHolder(Context context) {
		// Inflating with a null parent drops the XML root's layout params, so the row gets params
		// only when it is attached somewhere.
		rootView = LayoutInflater.from(context).inflate(R.layout.feed_item_layout, null);
		rootView.findViewById(R.id.tv_length);
		rootView.findViewById(R.id.rl_info);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.feed_content_layout);
		contentText = (EmojiconTextView) rootView.findViewById(R.id.feed_content_text);
		thumbnailView = (ImageView) rootView.findViewById(R.id.feed_thumbnail_view);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.rl_top);
		roundAvatarView = (RoundedImageView) rootView.findViewById(R.id.avatar_round_view);
		imageView3 = (ImageView) rootView.findViewById(R.id.feed_prise_view);
		nameText = (TextView) rootView.findViewById(R.id.feed_content_name);
		tagLayout = (LinearLayout) rootView.findViewById(R.id.tag_layout);
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.feed_action_layout);
		rootView.findViewById(R.id.ll_pic);
		imageView5 = (ImageView) rootView.findViewById(R.id.feed_collect_view);
		rootView.findViewById(R.id.ll_style_cysj);
		rootView.findViewById(R.id.tv_color);
		imageView4 = (ImageView) rootView.findViewById(R.id.feed_pinglun_view);
		rootView.findViewById(R.id.share_qqzone_iv);
		rootView.findViewById(R.id.share_sina_iv);
		imageView7 = (ImageView) rootView.findViewById(R.id.feed_share_view);
		rootView.findViewById(R.id.share_qq_iv);
		replyCountText = (TextView) rootView.findViewById(R.id.reply_count_text);
		likeCountText = (TextView) rootView.findViewById(R.id.like_count_text);
		rootView.findViewById(R.id.share_friend_iv);
		imageView1 = (ImageView) rootView.findViewById(R.id.feed_content_image1);
		rootView.findViewById(R.id.ll_pic45);
		rootView.findViewById(R.id.rl_share);
		rootView.findViewById(R.id.tv_style);
		imageView8 = (ImageView) rootView.findViewById(R.id.feed_praise_view);
		rootView.findViewById(R.id.rl_123);
		rootView.findViewById(R.id.ll_pic789);
		rootView.findViewById(R.id.tv_looser);
		dateText = (TextView) rootView.findViewById(R.id.feed_date_text);
		rootView.findViewById(R.id.rl_middle);
		timeText = (TextView) rootView.findViewById(R.id.feed_time_text);
		imageView2 = (ImageView) rootView.findViewById(R.id.feed_content_image2);
		rootView.findViewById(R.id.ll_praise_share_collect);
		imageView9 = (ImageView) rootView.findViewById(R.id.feed_content_image3);
		rootView.findViewById(R.id.share_weixin_iv);
		rootView.findViewById(R.id.tv_gender);
		praiseCountText = (TextView) rootView.findViewById(R.id.feed_prise_name);
		statusText = (TextView) rootView.findViewById(R.id.feed_status_text);
		locationText = (TextView) rootView.findViewById(R.id.feed_location_text);
		shareCountText = (TextView) rootView.findViewById(R.id.share_count_text);
		collectCountText = (TextView) rootView.findViewById(R.id.collect_count_text);
		recommendBadge = (ImageView) rootView.findViewById(R.id.feed_recommend_badge);
		rootView.findViewById(R.id.rl_content);
		rootView.findViewById(R.id.ll_name);
		
		// Side of each square image. It is the screen width minus 105 dp converted to pixels
		// (densityDpi / 160 is the dp-to-px factor), divided by three. For example, a 1080 px wide
		// screen at 480 dpi gives (1080 - 105 * 3) / 3 = 765 / 3 = 255 px, and the int cast drops
		// any fraction.
		int height = (int) ((PhoneInfoUtil.widthPixels - 105.0 * (PhoneInfoUtil.densityDpi / 160.0)) / 3.0);
		int width = height;
		LogUtil.e(" height = " + height + " width = " + width+ "  " + PhoneInfoUtil.densityDpi);
		// imageView1's params are cast to LinearLayout.LayoutParams, so imageView1 must sit
		// directly inside a LinearLayout or this line throws ClassCastException.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
		layoutParams.height = height;
		layoutParams.width = width;
		
		imageView1.setLayoutParams(layoutParams);
		imageView1.setLayoutParams(layoutParams);
		// Every image view receives this same params object rather than a copy, so a later change
		// to it through one view resizes all nine.
		imageView2.setLayoutParams(layoutParams);
		imageView3.setLayoutParams(layoutParams);
		imageView4.setLayoutParams(layoutParams);
		imageView5.setLayoutParams(layoutParams);
		thumbnailView.setLayoutParams(layoutParams);
		imageView7.setLayoutParams(layoutParams);
		imageView8.setLayoutParams(layoutParams);
		imageView9.setLayoutParams(layoutParams);

		imageViews = new ArrayList<ImageView> ();
		imageViews.add(imageView1);
		imageViews.add(imageView2);
		imageViews.add(imageView3);
		imageViews.add(imageView4);
		imageViews.add(imageView5);
		imageViews.add(thumbnailView);
		imageViews.add(imageView7);
		imageViews.add(imageView8);
		imageViews.add(imageView9);
	}
}
