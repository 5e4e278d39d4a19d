/*
 * Binds a list of FXQInfo feed posts into rows showing author, time, location, praise and comment
 * counts, up to three inline comments and a grid of up to nine images. getView reuses a
 * StyleViewHolder per row, refills the shared imageViews list with that row's nine image views,
 * then hands off to bindComment and bindImages. The scrolling flag gates all image loading: while
 * it is true, rows are redrawn without loading images, and setScrolling both changes it and forces
 * a redraw. Click and long-click listeners are shared instances that read the feed or row index
 * from view tags.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.PhoneInfoUtil;
import com.drameto.mobile.views.roundimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class FeedAdapter extends BaseAdapter {
	/**
	 * Reference time for the relative time label; callers set it directly.
	 */
	public long currentTime;
	Context context;
	List<FXQInfo> feeds;
	/**
	 * Holds the nine image views of the row currently being bound. getView refills it on each
	 * call, so it only means something during that call.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	ImageLoader imageLoader;
	private int selectedPosition = -1;
	Handler handler;
	/**
	 * While true, loadImage and the avatar load do nothing. ScrollListener clears it, and
	 * applyPraise and FeedHandler set it.
	 */
	public boolean scrolling = false;
	/**
	 * Index of the last row opened through DetailsClickListener, -1 until then.
	 */
	public int clickedPosition = -1;

	public FeedAdapter(Context context, List<FXQInfo> feeds, Handler handler) {
		super();
		new FeedHandler(this);
		this.context = context;
		this.handler = handler;
		this.feeds = feeds;
		selectedPosition = -1;
		imageLoader = UILApplication.getInstance().getImageLoader();
	}

	/**
	 * Colors names in pink. Without a reply name the nickname plus its colon is colored, so "Bob:
	 * hi" colors indices 0 to 3, "Bob:". With one, the text starts with the reply name, then the
	 * two-character 回复, then the nickname, so "Amy回复Bob: hi" colors "Amy" (0 to 2) and "Bob:" (5
	 * to 8).
	 */
	private SpannableString buildCommentSpan(String content, String nickname,
			String replyname) {
		SpannableString span = new SpannableString(content);
		if (replyname == null) {
			span.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(R.color.propink)), 0, nickname.length() + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			span.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(R.color.propink)), 0, replyname.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(R.color.propink)), replyname.length() + 2,
					replyname.length() + 2 + nickname.length() + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/**
	 * Marks the post at commoditiP as liked and raises its praise count string by one, so "12"
	 * becomes "13". A non-numeric count is left as it is while the liked flag still changes. The
	 * refresh goes through setScrolling(true), so rows redraw without reloading images.
	 */
	public final void applyPraise(int writerP, int commoditiP) {
		feeds.get(commoditiP).myprise = "1";
		try {
			feeds.get(commoditiP).praise = Integer.valueOf(feeds
					.get(commoditiP).praise)
					+ 1 + "";
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		setScrolling(true);
	}

	/**
	 * Posts a loader runnable to the view's queue so it runs on the UI thread after pending
	 * layout. URLs containing "upload" are checked before "http", and anything else goes to
	 * HttpImageLoader.
	 */
	private void loadImage(final ImageView iv, final String image) {
		LogUtil.e("show images = " + image);
		if (!scrolling) {
			if (image.contains("upload")) {
				iv.post(new PrefixedImageLoader(this, image, iv));
			} else if (image.contains("http")) {
				iv.post(new ImageLoader2(this, image, iv));
			} else {
				iv.post(new HttpImageLoader(this, image, iv));
			}
		}

	}

	/**
	 * position is an index into feed.comments, not an adapter position.
	 */
	private void bindComment(TextView commentText, FXQInfo feed, int position) {
		String name = feed.comments.get(position).nickname;
		String replyname = feed.comments.get(position).replyname;
		String commentStr = feed.comments.get(position).comment;
		if (AppHelper.isNotEmptyString(feed.comments.get(position).replyname)) {
			SpannableString span = buildCommentSpan(replyname + "回复" + name
					+ ": " + commentStr, name, replyname);
			commentText.setText(span);
		} else {
			SpannableString span = buildCommentSpan(name + ": " + commentStr,
					name, null);
			commentText.setText(span);
		}
	}

	/**
	 * Expects imageViews to hold the nine views of this row. When sps is null, all nine views
	 * are hidden.
	 */
	private void bindImages(StyleViewHolder styleViewHolder, FXQInfo feed) {
		// 显示图片的配置
		if (feed.sps != null) {
			int size = feed.sps.length;
			System.out.println("size = " + size);
			// Shows the first size views and hides the rest, so 4 images leave indices 4 to 8
			// gone. A list longer than nine only fills the nine views.
			for (int i = 0; i < 9; i++) {
				if (i < size) {
					imageViews.get(i).setVisibility(View.VISIBLE);
					loadImage(imageViews.get(i), feed.sps[i]);
				} else {
					imageViews.get(i).setVisibility(View.GONE);
				}
				// Each group of three views takes one LayoutParams object, from moreImage,
				// likeImage or shareImage, and sets it on all three. The three share one square
				// cell a third of the usable width wide: widthPixels 1080 with 60 px padding gives
				// 340 px.
				switch (i) {
				case 0:
				case 1:
				case 2:
					LinearLayout.LayoutParams moreParams = (LinearLayout.LayoutParams) styleViewHolder.moreImage
							.getLayoutParams();
					moreParams.width = (PhoneInfoUtil.widthPixels - context
							.getResources().getDimensionPixelSize(
									R.dimen.padding))
							/ 3;
					System.out.println("---------"
							+ PhoneInfoUtil.widthPixels
							+ " == "
							+ context
									.getResources()
									.getDimensionPixelSize(R.dimen.padding));
					moreParams.height = moreParams.width;
					imageViews.get(i).setLayoutParams(moreParams);
					// A single image is sized from its URL. Because this sits in cases 0 to 2 it
					// runs on each of those passes, and imageViews.get(0) is moreImage, so
					// imageParams is the same object moreParams holds.
					if (size == 1) {
						// 显示第一张图片
						String image = feed.sps[0];
						loadImage(imageViews.get(0), image);
						// Dimensions come after the first "?", as WIDTHxHEIGHT, so "a.jpg?300x500"
						// gives 300 and 500.
						String temp = image.substring(image.indexOf("?") + 1);
						String dimen[] = temp.split("x");
						// 图片背动大小自适应
						LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageViews
								.get(0).getLayoutParams();
						try {
							int width = Integer.parseInt(dimen[0]);
							int height = Integer.parseInt(dimen[1]);
							LogUtil.e(this, "width = " + width + " height"
									+ height);
							// Branches are tried in order. 300x500 stays as it is in pixels.
							// 800x600 and 500x1000 are scaled by densityDpi/160/4, so at 480 dpi
							// they become 600x450 and 375x750. Anything wider and taller than 640,
							// such as 1000x1000, becomes a square half the usable width, 510 px
							// for 1080 px and 60 px padding.
							if (width <= 320 && height <= 640) {
								imageParams.width = width;
								imageParams.height = height;
							} else if (width >= 320 && height <= 640) {
								imageParams.width = (int) (width
										* (PhoneInfoUtil.densityDpi / 160.0) / 4.0);
								imageParams.height = (int) (height
										* (PhoneInfoUtil.densityDpi / 160.0) / 4.0);
							} else if (width <= 640 && height >= 640) {
								imageParams.width = (int) (width
										* (PhoneInfoUtil.densityDpi / 160.0) / 4.0);
								imageParams.height = (int) (height
										* (PhoneInfoUtil.densityDpi / 160.0) / 4.0);
							} else {
								imageParams.width = (PhoneInfoUtil.widthPixels - context
										.getResources()
										.getDimensionPixelSize(R.dimen.padding)) / 2;
								imageParams.height = imageParams.width;
							}
							styleViewHolder.moreImage
									.setLayoutParams(imageParams);

						} catch (Exception e) {
							// Without a "?" the whole URL is split; a part that is not a number,
							// or a missing height, lands here and falls back to the half-width
							// square.
							e.printStackTrace();
							imageParams.width = (PhoneInfoUtil.widthPixels - context
									.getResources().getDimensionPixelSize(
											R.dimen.padding)) / 2;
							imageParams.height = imageParams.width;
							styleViewHolder.moreImage
									.setLayoutParams(imageParams);
						}
					}
					break;
				case 3:
				case 4:
				case 5:
					LinearLayout.LayoutParams likeParams = (LinearLayout.LayoutParams) styleViewHolder.likeImage
							.getLayoutParams();
					likeParams.width = (PhoneInfoUtil.widthPixels - context
							.getResources().getDimensionPixelSize(
									R.dimen.padding))
							/ 3;
					likeParams.height = likeParams.width;
					imageViews.get(i).setLayoutParams(likeParams);
					break;
				case 6:
				case 7:
				case 8:
					LinearLayout.LayoutParams shareParams = (LinearLayout.LayoutParams) styleViewHolder.shareImage
							.getLayoutParams();
					shareParams.width = (PhoneInfoUtil.widthPixels - context
							.getResources().getDimensionPixelSize(
									R.dimen.padding))
							/ 3;
					shareParams.height = shareParams.width;
					imageViews.get(i).setLayoutParams(shareParams);
					break;
				}
			}
		} else {
			for (int i = 0; i < 9; i++) {
				imageViews.get(i).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Any change of this flag triggers notifyDataSetChanged, so every visible row is rebound at
	 * once.
	 */
	public final void setScrolling(boolean b) {
		scrolling = b;
		notifyDataSetChanged();
	}

	/**
	 * Field initializers run before the constructor body, so this listener and the two at the end
	 * of the class are created once per adapter and shared by all rows.
	 */
	private View.OnClickListener detailsClickListener = new DetailsClickListener(
			this);

	@Override
	public int getCount() {
		return feeds.size();
	}

	@Override
	public Object getItem(int position) {
		return feeds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StyleViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new StyleViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_style_home_list_item, null);
			viewHolder.coverImage = (ImageView) convertView
					.findViewById(R.id.iv_image_9);
			viewHolder.thumbImage = (ImageView) convertView
					.findViewById(R.id.iv_Image_8);
			viewHolder.leftImage = (ImageView) convertView
					.findViewById(R.id.iv_Image_7);
			viewHolder.rightImage = (ImageView) convertView
					.findViewById(R.id.iv_Image_6);
			viewHolder.shareImage = (ImageView) convertView
					.findViewById(R.id.iv_Image_5);
			viewHolder.likeImage = (ImageView) convertView
					.findViewById(R.id.iv_Image_4);
			viewHolder.likeCountText = (TextView) convertView
					.findViewById(R.id.tv_like_count);
			viewHolder.commentCountText = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.shareCountText = (TextView) convertView
					.findViewById(R.id.tv_share_count);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_common3);
			viewHolder.avatarImage = (ImageView) convertView
					.findViewById(R.id.iv_comment_icon_userLogo);
			viewHolder.followButton = (Button) convertView
					.findViewById(R.id.bt_comment_follow);
			viewHolder.dateText = (TextView) convertView
					.findViewById(R.id.tv_comment_date);
			viewHolder.styleText = (TextView) convertView
					.findViewById(R.id.tv_activity_style_item_style3);
			viewHolder.sizeText = (TextView) convertView
					.findViewById(R.id.tv_activity_style_item_style2);
			viewHolder.roundAvatarImage = (RoundedImageView) convertView
					.findViewById(R.id.iv_userlogo);
			viewHolder.nicknameText = (TextView) convertView
					.findViewById(R.id.tv_praise);
			viewHolder.moreImage = (ImageView) convertView
					.findViewById(R.id.iv_more);
			convertView.findViewById(R.id.tv_more);
			viewHolder.tagLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_activity_style_item_layout);
			viewHolder.descText = (TextView) convertView
					.findViewById(R.id.tv_comment_hot);
			convertView.findViewById(R.id.ll_comment_btn_layout);
			viewHolder.countText = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.priceText = (TextView) convertView
					.findViewById(R.id.tv_hot);
			viewHolder.titleText = (TextView) convertView
					.findViewById(R.id.tv_comment_cat);
			viewHolder.badgeImage = (ImageView) convertView
					.findViewById(R.id.iv_2);
			viewHolder.photoImage = (ImageView) convertView
					.findViewById(R.id.iv_vip);
			convertView.findViewById(R.id.iv_activity_style_item_photo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (StyleViewHolder) convertView.getTag();
		}
		// The nine views in grid order. bindImages indexes this list 0 to 8, so it must be
		// refilled from this row's holder before binding.
		imageViews.clear();
		imageViews.add(viewHolder.moreImage);
		imageViews.add(viewHolder.badgeImage);
		imageViews.add(viewHolder.avatarImage);
		imageViews.add(viewHolder.likeImage);
		imageViews.add(viewHolder.shareImage);
		imageViews.add(viewHolder.rightImage);
		imageViews.add(viewHolder.leftImage);
		imageViews.add(viewHolder.thumbImage);
		imageViews.add(viewHolder.coverImage);
		viewHolder.priceText.setVisibility(View.GONE);
		viewHolder.titleText.setVisibility(View.GONE);
		// Records the row index on the item itself.
		FXQInfo feed = feeds.get(position);
		feed.p = position;
		viewHolder.position = position;
		viewHolder.commentCountText.setText(feed.name);
		viewHolder.countText.setText(AppHelper.formatTimeAgo(currentTime,
				feed.createtime));
		viewHolder.likeCountText.setText(feed.remark);
		if (AppHelper.isNotEmptyString(feed.location)) {
			viewHolder.shareCountText.setVisibility(View.VISIBLE);
			viewHolder.shareCountText.setText(feed.location);
		} else {
			viewHolder.shareCountText.setVisibility(View.GONE);
		}
		viewHolder.nicknameText.setText(feed.praise);
		// feed.comment must be a decimal count; a non-numeric value makes parseInt throw out of
		// getView.
		int count = Integer.parseInt(feed.comment);
		viewHolder.descText.setText(count + "");
		String desc = "查看所有" + count + "条评论";
		SpannableString dec = new SpannableString(desc);
		int start = desc.indexOf("查看所有");
		int end = desc.indexOf("条评论");
		// Colors only the number. For 12 the text "查看所有12条评论" gets the span from index 4 up to 6,
		// the index of "条评论".
		dec.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(
						R.color.propink)), start + 4, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.dateText.setText(dec);
		viewHolder.descText.setText(feed.comment);
		// One to three comments fill sizeText, styleText and nameText in list order. Other sizes
		// match no case and leave those views as the recycled row had them.
		int s = feed.comments.size();
		if (s == 0) {
			viewHolder.tagLayout.setVisibility(View.GONE);
		} else {
			viewHolder.tagLayout.setVisibility(View.VISIBLE);
			switch (s) {
			case 1:
				viewHolder.sizeText.setVisibility(View.VISIBLE);
				viewHolder.styleText.setVisibility(View.GONE);
				viewHolder.nameText.setVisibility(View.GONE);
				viewHolder.dateText.setVisibility(View.GONE);
				bindComment(viewHolder.sizeText, feed, s - 1);
				break;
			case 2:
				viewHolder.sizeText.setVisibility(View.VISIBLE);
				viewHolder.styleText.setVisibility(View.VISIBLE);
				viewHolder.nameText.setVisibility(View.GONE);
				viewHolder.dateText.setVisibility(View.GONE);
				bindComment(viewHolder.sizeText, feed, s - 2);
				bindComment(viewHolder.styleText, feed, s - 1);
				break;
			case 3:
				viewHolder.sizeText.setVisibility(View.VISIBLE);
				viewHolder.styleText.setVisibility(View.VISIBLE);
				viewHolder.nameText.setVisibility(View.VISIBLE);
				viewHolder.dateText.setVisibility(View.VISIBLE);
				bindComment(viewHolder.sizeText, feed, s - 3);
				bindComment(viewHolder.styleText, feed, s - 2);
				bindComment(viewHolder.nameText, feed, s - 1);
				break;
			}
		}
		// Runs after the switch, so it decides the "view all" line's visibility in every case,
		// case 3 included.
		if (count > 3) {
			viewHolder.dateText.setVisibility(View.VISIBLE);
		} else {
			viewHolder.dateText.setVisibility(View.GONE);
		}
		feed.vip.equals("1");
		viewHolder.photoImage.setImageBitmap(null);
		// "0" means not yet liked; any other value shows the liked icon and pink text.
		if (feed.myprise.equals("0")) {
			viewHolder.nicknameText.setCompoundDrawablesWithIntrinsicBounds(
					context.getResources().getDrawable(R.drawable.like_small),
					null, null, null);
			viewHolder.nicknameText.setTextColor(context.getResources()
					.getColor(R.color.unselectedtext));
		} else {
			viewHolder.nicknameText.setCompoundDrawablesWithIntrinsicBounds(
					context.getResources().getDrawable(R.drawable.liked_small),
					null, null, null);
			viewHolder.nicknameText.setTextColor(context.getResources()
					.getColor(R.color.propink));
		}
		if (feed.sex != null && feed.sex.equals("1")) {
			viewHolder.roundAvatarImage.setBorderColor(context.getResources()
					.getColor(R.color.color_male_boder));
		} else {
			viewHolder.roundAvatarImage.setBorderColor(context.getResources()
					.getColor(R.color.color_female_boder));
		}
		LogUtil.e(" isplaying = " + feed.isPlaying + " currentP ="
				+ selectedPosition);
		if (feed.isPlaying) {
			viewHolder.followButton.setBackgroundResource(R.drawable.following);
		} else {
			viewHolder.followButton.setBackgroundResource(R.drawable.unfollow);
		}
		viewHolder.likeCountText.setVisibility(View.VISIBLE);
		viewHolder.followButton.setVisibility(View.GONE);
		viewHolder.moreImage.getLayoutParams();
		bindImages(viewHolder, feed);
		// Avatar loading is skipped while scrolling is set, like the grid images.
		if (!scrolling) {
			imageLoader.displayImage(feed.photo, viewHolder.roundAvatarImage,
					ImageOptions.avatarOptions);
		}
		convertView.setOnClickListener(new StyleDetailClickListener(this));
		// FeedActionListener casts these tags to FXQInfo for the avatar and praise views.
		// DetailsClickListener reads the Integer row index set on the three comment lines below.
		viewHolder.roundAvatarImage.setTag(feed);
		viewHolder.roundAvatarImage.setOnClickListener(actionListener);
		viewHolder.titleText.setOnClickListener(actionListener);
		viewHolder.nicknameText.setTag(feed);
		viewHolder.nicknameText.setOnClickListener(actionListener);
		viewHolder.sizeText.setOnLongClickListener(copyListener);
		viewHolder.styleText.setOnLongClickListener(copyListener);
		viewHolder.nameText.setOnLongClickListener(copyListener);
		viewHolder.likeCountText.setOnLongClickListener(copyListener);
		viewHolder.sizeText.setTag(position);
		viewHolder.styleText.setTag(position);
		viewHolder.nameText.setTag(position);
		viewHolder.sizeText.setOnClickListener(detailsClickListener);
		viewHolder.styleText.setOnClickListener(detailsClickListener);
		viewHolder.nameText.setOnClickListener(detailsClickListener);
		return convertView;
	}

	private View.OnLongClickListener copyListener = new CopyCommentListener(this);
	private View.OnClickListener actionListener = new FeedActionListener(this);
}
