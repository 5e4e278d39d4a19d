/*
 * Backs a feed list whose first two rows are headers, showing the first hotList item and the first
 * recommendList item. After them comes one row per feedList entry, so list position p shows
 * feedList[p - 2]. getView binds a recycled MfqItemHolder, fills texts, praise state, the newest
 * comments and up to nine thumbnails, then attaches shared listeners that read row data back from
 * view tags. The public scrolling flag gates image loading: while it is true, showImage and the
 * avatar load do nothing. setScrolling stores the flag and calls notifyDataSetChanged; markPraised
 * and FeedHandler2 use it to trigger a redraw.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public final class FeedAdapter2
  extends BaseAdapter
{
  /**
   * Used to inflate rows and read colours, drawables and dimensions, and by the listeners to start
   * activities.
   */
  Context context;
  /**
   * The handler given to the constructor. ActionClickListener2 sends it message 101, with the
   * FXQInfo as obj, when an unpraised item's praise label is tapped.
   */
  Handler handler;
  /**
   * Feed rows from position 2 on; when null or empty only the two header rows exist.
   */
  List<FXQInfo> feedList;
  ImageLoader imageLoader;
  /**
   * Only element 0 is shown, in row 0; markPraised uses it for feedIndex -2.
   */
  public List<FXQInfo> hotList;
  /**
   * Only element 0 is shown, in row 1; markPraised uses it for any negative feedIndex other than
   * -2.
   */
  public List<FXQInfo> recommendList;
  
  /**
   * Reference time passed with each item's createtime to AppHelper.formatTimeAgo. Nothing in this
   * class assigns it, so it stays 0 until set from outside.
   */
  public long nowTime;
  
  /**
   * Refilled at the start of every getView with the nine picture views of the row being bound,
   * picture1 first. layoutImages reads slot j from here, so it always refers to the most recently
   * bound row.
   */
  private List<ImageView> imageViews = new ArrayList();
  
  /**
   * One instance of each listener serves every row; rows are told apart only by the tags set in
   * getView.
   */
  private View.OnClickListener itemClickListener = new ItemClickListener(this);
  private View.OnLongClickListener itemLongClickListener = new ItemLongClickListener(this);
  private View.OnClickListener actionClickListener = new ActionClickListener2(this);
  
  public FeedAdapter2(Context context, List<FXQInfo> feedList, List<FXQInfo> hotList, List<FXQInfo> recommendList, Handler handler)
  {
    new FeedHandler2(this);
    this.context = context;
    this.handler = handler;
    this.feedList = feedList;
    this.hotList = hotList;
    this.recommendList = recommendList;
    
    // Taken from the application singleton; the loader runnables reach it through this field.
    this.imageLoader = UILApplication.getInstance().getImageLoader();
  }
  
  private void showImage(ImageView imageView, String url)
  {
    LogUtil.e("show images = " + url + " " + this.scrolling);
    if (!this.scrolling) {
      if (url.contains("upload")) {
        imageView.post(new UploadImageLoader(this, url, imageView));
      } else if (url.contains("http")) {
        imageView.post(new ImageUrlLoader(this, url, imageView));
      } else {
        imageView.post(new HttpImageLoader2(this, url, imageView));
      }
    }
  }
  
  /**
   * Shows one slot per entry in sps, up to nine, and hides the rest; entries past the ninth are
   * ignored. When sps is null all nine slots are hidden. Each slot is a square of a third of the
   * width left after the dimension, e.g. (1080 - 30)
   * / 3 = 350 px.
   */
  private void layoutImages(MfqItemHolder holder, FXQInfo item)
  {
    if (item.sps != null)
    {
      // k counts the images. Slots at or beyond k are hidden, but their old images are not
      // cleared.
      int k = item.sps.length;
      System.out.println("size = " + k);
      // Every slot 0..8 is resized on each pass, whether or not it is visible.
      for (int j = 0; j < 9; j++)
      {
        if (j < k) {
          this.imageViews.get(j).setVisibility(View.VISIBLE);
          showImage(this.imageViews.get(j), item.sps[j]);
        } else {
          this.imageViews.get(j).setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams layoutParams;
        switch (j)
        {
        case 0: 
        case 1: 
        case 2: 
          // Slots 0-2 all receive the LayoutParams instance taken from picture1, and likewise
          // picture4 for 3-5 and picture5 for 6-8. Changing that object therefore resizes every
          // slot in its group.
          layoutParams = (LinearLayout.LayoutParams)holder.picture1.getLayoutParams();
          layoutParams.width = ((PhoneInfoUtil.widthPixels - this.context.getResources().getDimensionPixelSize(R.dimen.dp_95)) / 3);
          System.out.println("---------" + PhoneInfoUtil.widthPixels + " == " + this.context.getResources().getDimensionPixelSize(R.dimen.dp_95));
          layoutParams.height = layoutParams.width;
          this.imageViews.get(j).setLayoutParams(layoutParams);
          // singleLayoutParams is the same object just given to slots 0-2, so the size set here
          // must come after the grid sizing to take effect.
          if (k == 1)
          {
            String str = item.sps[0];
            showImage(this.imageViews.get(0), str);
            // a single image carries its size after '?' as WIDTHxHEIGHT
            String[] arrayOfString = str.substring(str.indexOf("?") + 1).split("x");
            LinearLayout.LayoutParams singleLayoutParams = (LinearLayout.LayoutParams)this.imageViews.get(0).getLayoutParams();
            try
            {
              int m = Integer.parseInt(arrayOfString[0]);
              int n = Integer.parseInt(arrayOfString[1]);
              LogUtil.e(this, "width = " + m + " height" + n);
              // Worked example: up to 320x640 keeps the pixel size. On a 480 dpi screen a 600x400
              // image takes the second branch and becomes 600*3/4 = 450 by 400*3/4 = 300. Only
              // images wider and taller than 640 reach the final half-width square.
              if ((m <= 320) && (n <= 640))
              {
                singleLayoutParams.width = m;
                singleLayoutParams.height = n;
              }
              else if ((m >= 320) && (n <= 640))
              {
                singleLayoutParams.width = ((int)(m * (PhoneInfoUtil.densityDpi / 160.0D) / 4.0D));
                singleLayoutParams.height = ((int)(n * (PhoneInfoUtil.densityDpi / 160.0D) / 4.0D));
              }
              else if ((m <= 640) && (n >= 640))
              {
                singleLayoutParams.width = ((int)(m * (PhoneInfoUtil.densityDpi / 160.0D) / 4.0D));
                singleLayoutParams.height = ((int)(n * (PhoneInfoUtil.densityDpi / 160.0D) / 4.0D));
              }
              else
              {
                singleLayoutParams.width = ((PhoneInfoUtil.widthPixels - this.context.getResources().getDimensionPixelSize(R.dimen.dp_95)) / 2);
                singleLayoutParams.height = singleLayoutParams.width;
              }
              holder.picture1.setLayoutParams(singleLayoutParams);
            }
            catch (Exception e)
            {
              e.printStackTrace();
              singleLayoutParams.width = ((PhoneInfoUtil.widthPixels - this.context.getResources().getDimensionPixelSize(R.dimen.dp_95)) / 2);
              singleLayoutParams.height = singleLayoutParams.width;
              holder.picture1.setLayoutParams(singleLayoutParams);
            }
          }
          break;
        case 3: 
        case 4: 
        case 5: 
          layoutParams = (LinearLayout.LayoutParams)holder.picture4.getLayoutParams();
          layoutParams.width = ((PhoneInfoUtil.widthPixels - this.context.getResources().getDimensionPixelSize(R.dimen.dp_95)) / 3);
          layoutParams.height = layoutParams.width;
          this.imageViews.get(j).setLayoutParams(layoutParams);
          break;
        case 6: 
        case 7: 
        case 8: 
          layoutParams = (LinearLayout.LayoutParams)holder.picture5.getLayoutParams();
          layoutParams.width = ((PhoneInfoUtil.widthPixels - this.context.getResources().getDimensionPixelSize(R.dimen.dp_95)) / 3);
          layoutParams.height = layoutParams.width;
          this.imageViews.get(j).setLayoutParams(layoutParams);
          break;
        default: 
          break;
        }
      }
    }
    else
    {
      for (int j = 0; j < 9; j++) {
        this.imageViews.get(j).setVisibility(View.GONE);
      }
    }
  }
  
  /**
   * Renders comment index as "replyname回复nickname: comment" when replyname is non-empty,
   * otherwise as "nickname: comment". The names are coloured with SPAN_EXCLUSIVE_EXCLUSIVE (33).
   */
  private void setCommentText(EmojiconTextView textView, FXQInfo item, int index)
  {
    String str1 = item.comments.get(index).nickname;
    String str2 = item.comments.get(index).replyname;
    String str3 = item.comments.get(index).comment;
    if (AppHelper.isNotEmptyString(item.comments.get(index).replyname))
    {
      str3 = AppHelper.removeWhitespace(str3);
      String str4 = str2 + "回复" + str1 + ": " + str3;
      SpannableString spannable = new SpannableString(str4);
      if (str2 == null) {
        spannable.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.hangye_tag_text)), 0, 
        
          str1.length() + 1, 33);
      } else {
        spannable.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.hangye_tag_text)), 0, str2.length(),33);
        // Worked example: replyname "abc" and nickname "de" give "abc回复de: hi". The first span
        // covers indices 0-3 ("abc") and the second covers 5 to 2+1+2+3 = 8 ("de:").
        spannable.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.hangye_tag_text)), 
        
          str2.length() + 2, str1.length() + 1 + 2 + str2
          
          .length(), 33);
      }
      textView.setText(spannable);
    }
    else
    {
      str3 = AppHelper.removeWhitespace(str3);
      String str5 = str1 + ": " + str3;
      SpannableString spannable = new SpannableString(str5);
      // For nickname "de" this colours "de: ", indices 0 to 4.
      spannable.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.hangye_tag_text)), 0, 
      
        (str1 + ": ").length(), 33);
      
      textView.setText(spannable);
    }
  }
  
  /**
   * feedIndex indexes feedList directly, with no two-row header offset; -2 and -1 are the two
   * header rows (first hot, first recommend item). A non-numeric praise string is left as it was,
   * but myprise is still set to "1".
   */
  public final void markPraised(int unused, int feedIndex)
  {
    // Negative feedIndex selects a header list at element 0: -2 is hotList, and any other negative
    // value is recommendList.
    FXQInfo item = feedIndex < 0 ? (feedIndex == -2 ? this.hotList : this.recommendList).get(0) : this.feedList.get(feedIndex);
    item.myprise = "1";
    try
    {
      // For example "7" becomes "8"; the count stays a string because praiseText shows it
      // directly.
      item.praise = Integer.valueOf(Integer.valueOf(item.praise).intValue() + 1).toString();
    }
    catch (NumberFormatException e)
    {
      e.printStackTrace();
    }
    // Redraws the rows so the new count and selected star show. It also leaves scrolling true, so
    // no images are requested during that redraw.
    setScrolling(true);
  }
  
  /**
   * While true, getView and showImage skip every image request. Change it through setScrolling so
   * that a redraw follows.
   */
  public boolean scrolling = false;
  /**
   * Feed index of the item last opened for detail, or -1 when a header row was opened; sent as the
   * clickP extra.
   */
  public int selectedPosition = -1;
  
  public final void setScrolling(boolean scrolling)
  {
    this.scrolling = scrolling;
  
    notifyDataSetChanged();
  }
  
  public final int getCount()
  {
    int i = 0;
    if ((this.feedList != null) && (this.feedList.size() > 0)) {
      i = this.feedList.size();
    }
    // The two header rows are always counted, so they still show with a null or empty feedList.
    return i + 2;
  }
  
  public final Object getItem(int position)
  {
    // Header rows report null even though getView shows a hot or recommended item there.
    return position < 2 ? null : this.feedList.get(position - 2);
  }
  
  public final long getItemId(int position)
  {
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    MfqItemHolder holder;
    if (convertView == null)
    {
      holder = new MfqItemHolder(this);
      // A new row inflates the layout once and caches its views in a holder stored as the row's
      // tag; recycled rows get the holder back from that tag.
      convertView = LayoutInflater.from(this.context).inflate(R.layout.hangye_mfq_item_layout, null);
      holder.picture9 = ((ImageView)convertView.findViewById(R.id.px_msg_user_img));
      holder.picture8 = ((ImageView)convertView.findViewById(R.id.px_vip_icon));
      holder.picture7 = ((ImageView)convertView.findViewById(R.id.px_gender_icon));
      holder.picture6 = ((ImageView)convertView.findViewById(R.id.px_more_icon));
      holder.picture5 = ((ImageView)convertView.findViewById(R.id.px_three));
      holder.picture4 = ((ImageView)convertView.findViewById(R.id.px_two));
      holder.contentText = ((EmojiconTextView)convertView.findViewById(R.id.px_description));
      holder.authorNameText = ((TextView)convertView.findViewById(R.id.px_time));
      holder.locationText = ((TextView)convertView.findViewById(R.id.px_just_now));
      holder.comment3Text = ((EmojiconTextView)convertView.findViewById(R.id.px_title));
      holder.picture3 = ((ImageView)convertView.findViewById(R.id.px_share_icon));
      convertView.findViewById(R.id.px_leave_msg);
      holder.allCommentsText = ((TextView)convertView.findViewById(R.id.px_date));
      holder.comment2Text = ((EmojiconTextView)convertView.findViewById(R.id.px_summary));
      holder.comment1Text = ((EmojiconTextView)convertView.findViewById(R.id.px_body));
      holder.avatarImage = ((RoundedImageView)convertView.findViewById(R.id.px_cover));
      holder.praiseText = ((TextView)convertView.findViewById(R.id.px_price));
      holder.picture1 = ((ImageView)convertView.findViewById(R.id.px_favorite_icon));
      convertView.findViewById(R.id.ll_pic);
      holder.commentLayout = ((LinearLayout)convertView.findViewById(R.id.px_tag_layout));
      holder.commentCountText = ((TextView)convertView.findViewById(R.id.px_status));
      convertView.findViewById(R.id.px_template);
      holder.timeAgoText = ((TextView)convertView.findViewById(R.id.px_count));
      
      holder.labelText = ((TextView)convertView.findViewById(R.id.px_time_ago));
      holder.moreText = ((TextView)convertView.findViewById(R.id.px_nickname));
      holder.picture2 = ((ImageView)convertView.findViewById(R.id.px_arrow));
      holder.imageOne = ((ImageView)convertView.findViewById(R.id.px_one));
      holder.contentLayout = ((RelativeLayout)convertView.findViewById(R.id.px_layout));
      
      convertView.setTag(holder);
    }
    else
    {
      holder = (MfqItemHolder)convertView.getTag();
    }
    // DetailClickListener reads this field through the row's tag to know which row was tapped.
    holder.position = position;
    
    // Refilled per bind, in slot order picture1..picture9, so layoutImages works on this row's
    // views.
    this.imageViews.clear();
    this.imageViews.add(holder.picture1);
    this.imageViews.add(holder.picture2);
    this.imageViews.add(holder.picture3);
    
    this.imageViews.add(holder.picture4);
    this.imageViews.add(holder.picture5);
    
    this.imageViews.add(holder.picture6);
    this.imageViews.add(holder.picture7);
    this.imageViews.add(holder.picture8);
    this.imageViews.add(holder.picture9);
    
    Object item = null;
    // Header rows hide the content and show a label. If their list is empty, item stays
    // null and the placeholder branch below runs. The moreText tag 0 or 1 tells
    // ActionClickListener2 which type to open.
    if (position == 0)
    {
      if ((this.hotList != null) && (this.hotList.size() > 0)) {
        item = this.hotList.get(0);
      }
      holder.contentLayout.setVisibility(View.GONE);
      
      holder.commentLayout.setVisibility(View.GONE);
      holder.labelText.setVisibility(View.VISIBLE);
      holder.labelText.setBackgroundResource(R.drawable.bg_label3);
      holder.moreText.setVisibility(View.VISIBLE);
      holder.moreText.setText("更多热门");
      holder.moreText.setTag(Integer.valueOf(0));
    }
    else if (position == 1)
    {
      if ((this.recommendList != null) && (this.recommendList.size() > 0)) {
        item = this.recommendList.get(0);
      }
      holder.contentLayout.setVisibility(View.GONE);
      
      holder.commentLayout.setVisibility(View.GONE);
      holder.labelText.setVisibility(View.VISIBLE);
      holder.labelText.setBackgroundResource(R.drawable.bg_label4);
      holder.moreText.setVisibility(View.VISIBLE);
      holder.moreText.setText("更多推荐");
      holder.moreText.setTag(Integer.valueOf(1));
    }
    else
    {
      // From position 2 on the row shows feedList[position - 2]; for example, position 5 shows
      // index 3.
      item = this.feedList.get(position - 2);
    }
    int i;
    if (item != null)
    {
      ((FXQInfo)item).p = position;
      holder.position = position;
      holder.timeAgoText.setText(AppHelper.formatTimeAgo(this.nowTime, ((FXQInfo)item).createtime));
      holder.contentText.setText(AppHelper.removeWhitespace(((FXQInfo)item).remark));
      if (AppHelper.isNotEmptyString(((FXQInfo)item).location))
      {
        holder.locationText.setVisibility(View.VISIBLE);
        holder.locationText.setText(((FXQInfo)item).location);
      }
      else
      {
        holder.locationText.setVisibility(View.GONE);
      }
      holder.praiseText.setText(((FXQInfo)item).praise);
      // item.comment must be a decimal integer string, since Integer.parseInt throws otherwise. i
      // is read again below to decide whether the "see all" line shows.
      i = Integer.parseInt(((FXQInfo)item).comment);
      holder.commentCountText.setText(i + "");
      String str = "查看所有" + i + "条评论";
      SpannableString spannable = new SpannableString(str);
      
      int k = str.indexOf("查看所有");
      int m = str.indexOf("条评论");
      // Colours only the number. For "查看所有12条评论", k is 0 and m is 6, so the span covers indices 4
      // to 6, the "12".
      spannable.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.hangye_tag_text)), k + 4, m, 33);
      holder.allCommentsText.setText(spannable);
      
      holder.commentCountText.setText(((FXQInfo)item).comment);
      if (((FXQInfo)item).comments != null)
      {
        int j = ((FXQInfo)item).comments.size();
        if (j == 0)
        {
          holder.commentLayout.setVisibility(View.GONE);
        }
        else
        {
          holder.commentLayout.setVisibility(View.VISIBLE);
          // Shows the last up to three comments, oldest of them in comment1Text. With two comments,
          // comment1Text gets comments[0] and comment2Text gets comments[1]. Size 0 is handled above,
          // so default covers four or more.
          switch (j)
          {
          case 2: 
            holder.comment1Text.setVisibility(View.VISIBLE);
            holder.comment2Text.setVisibility(View.VISIBLE);
            holder.comment3Text.setVisibility(View.GONE);
            holder.allCommentsText.setVisibility(View.GONE);
            setCommentText(holder.comment1Text, (FXQInfo)item, j - 2);
            setCommentText(holder.comment2Text, (FXQInfo)item, j - 1);
            break;
          case 3: 
            holder.comment1Text.setVisibility(View.VISIBLE);
            holder.comment2Text.setVisibility(View.VISIBLE);
            holder.comment3Text.setVisibility(View.VISIBLE);
            holder.allCommentsText.setVisibility(View.GONE);
            setCommentText(holder.comment1Text, (FXQInfo)item, j - 3);
            setCommentText(holder.comment2Text, (FXQInfo)item, j - 2);
            setCommentText(holder.comment3Text, (FXQInfo)item, j - 1);
            break;
          case 1: 
            holder.comment1Text.setVisibility(View.VISIBLE);
            holder.comment2Text.setVisibility(View.GONE);
            holder.comment3Text.setVisibility(View.GONE);
            holder.allCommentsText.setVisibility(View.GONE);
            setCommentText(holder.comment1Text, (FXQInfo)item, j - 1);
            break;
          default: 
            holder.comment1Text.setVisibility(View.VISIBLE);
            holder.comment2Text.setVisibility(View.VISIBLE);
            holder.comment3Text.setVisibility(View.VISIBLE);
            setCommentText(holder.comment1Text, (FXQInfo)item, j - 3);
            setCommentText(holder.comment2Text, (FXQInfo)item, j - 2);
            setCommentText(holder.comment3Text, (FXQInfo)item, j - 1);
            holder.allCommentsText.setVisibility(View.GONE);
            if (j > 3) {
              holder.allCommentsText.setVisibility(View.VISIBLE);
            }
            break;
          }
        }
      }
      else
      {
        holder.commentLayout.setVisibility(View.GONE);
      }
      // Final allCommentsText visibility follows the comment count field rather than the size of the
      // comments list, and overrides whatever the switch set.
      if (i > 3) {
        holder.allCommentsText.setVisibility(View.VISIBLE);
      } else {
        holder.allCommentsText.setVisibility(View.GONE);
      }
      // Header rows keep contentLayout hidden from the branch above, though the comment switch may
      // have shown commentLayout for them.
      if ((position != 0) && (position != 1))
      {
        holder.contentLayout.setVisibility(View.VISIBLE);
        holder.labelText.setVisibility(View.GONE);
        holder.moreText.setVisibility(View.GONE);
        holder.moreText.setText("");
      }
      ((FXQInfo)item).vip.equals("1");
      holder.imageOne.setImageBitmap(null);
      // "0" shows the plain star in the unmarked colour; any other value, including "1", shows the
      // selected star.
      if (((FXQInfo)item).myprise.equals("0"))
      {
        holder.praiseText.setCompoundDrawablesWithIntrinsicBounds(this.context.getResources().getDrawable(R.drawable.bar_icon_star_default), null, null, null);
        holder.praiseText.setTextColor(this.context.getResources().getColor(R.color.hangye_unmarked_text));
      }
      else
      {
        holder.praiseText.setCompoundDrawablesWithIntrinsicBounds(this.context.getResources().getDrawable(R.drawable.bar_icon_star_selected), null, null, null);
        holder.praiseText.setTextColor(this.context.getResources().getColor(R.color.hangye_tag_text));
      }
      // An empty remark hides the content text, which was set from the whitespace-stripped remark
      // above.
      if (AppHelper.isNotEmptyString(((FXQInfo)item).remark)) {
        holder.contentText.setVisibility(View.VISIBLE);
      } else {
        holder.contentText.setVisibility(View.GONE);
      }
      holder.picture1.getLayoutParams();
      
      // Works on imageViews as refilled for this row at the start of this call.
      layoutImages(holder, (FXQInfo)item);
      holder.authorNameText.setText(((FXQInfo)item).name);
      // While scrolling, a recycled row keeps the previous row's avatar until a later redraw with
      // scrolling false.
      if (!this.scrolling) {
        // sex "1" gets the male options and border; anything else, including null, gets the female
        // ones.
        if ((((FXQInfo)item).sex != null) && (((FXQInfo)item).sex.equals("1")))
        {
          holder.avatarImage.setBorderColor(this.context.getResources().getColor(R.color.mfq_avatar_male_border));
          this.imageLoader.displayImage(((FXQInfo)item).photo, holder.avatarImage, ImageOptions.maleAvatarOptions);
        }
        else
        {
          this.imageLoader.displayImage(((FXQInfo)item).photo, holder.avatarImage, ImageOptions.femaleAvatarOptions);
          
          holder.avatarImage.setBorderColor(this.context.getResources().getColor(R.color.mfq_avatar_female_broder));
        }
      }
    }
    else
    {
      // Reached when a header's list is null or empty, or when a feedList entry is null. Content
      // and comments are hidden and texts blanked.
      holder.commentLayout.setVisibility(View.GONE);
      holder.contentLayout.setVisibility(View.GONE);
      holder.picture1.setImageBitmap(null);
      
      holder.authorNameText.setText("");
      
      holder.timeAgoText.setText("");
      holder.contentText.setText("");
      holder.avatarImage.setImageResource(R.drawable.bg_mfq_category_normal);
    }
    // A new DetailClickListener is attached on every bind; it resolves the row through
    // holder.position.
    convertView.setOnClickListener(new DetailClickListener(this));
    
    // The avatar and praise views carry the bound item for ActionClickListener2 to read; it is
    // null for an empty header.
    holder.avatarImage.setTag(item);
    holder.avatarImage.setOnClickListener(this.actionClickListener);
    holder.moreText.setOnClickListener(this.actionClickListener);
    holder.praiseText.setTag(item);
    holder.praiseText.setOnClickListener(this.actionClickListener);
    
    // A long press copies the text after the last ": " to the clipboard.
    holder.comment1Text.setOnLongClickListener(this.itemLongClickListener);
    holder.comment2Text.setOnLongClickListener(this.itemLongClickListener);
    holder.comment3Text.setOnLongClickListener(this.itemLongClickListener);
    holder.contentText.setOnLongClickListener(this.itemLongClickListener);
    
    // Comment lines are tagged with the feed index, position - 2, which is -2 or -1 on header
    // rows. ItemClickListener uses it as a feedList index.
    holder.comment1Text.setTag(Integer.valueOf(position - 2));
    holder.comment2Text.setTag(Integer.valueOf(position - 2));
    holder.comment3Text.setTag(Integer.valueOf(position - 2));
    holder.comment1Text.setOnClickListener(this.itemClickListener);
    holder.comment2Text.setOnClickListener(this.itemClickListener);
    holder.comment3Text.setOnClickListener(this.itemClickListener);
    
    return convertView;
  }
}
