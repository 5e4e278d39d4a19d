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

/**
 * List adapter whose first two rows are headers: row 0 shows the first entry of hotList and row 1
 * the first entry of recommendList. Every later row shows feedList[position - 2], so getCount adds
 * two to the feed size.
 */
public final class FeedAdapter2
  extends BaseAdapter
{
  Context context;
  Handler handler;
  List<FXQInfo> feedList;
  ImageLoader imageLoader;
  public List<FXQInfo> hotList;
  public List<FXQInfo> recommendList;
  
  /**
   * Reference time passed to AppHelper.formatTimeAgo together with each item's createtime.
   */
  public long nowTime;
  
  /**
   * Holds only the nine image slots of the row currently being bound, because getView clears and
   * refills it on every call. layoutImages shows sps[j] in imageViews[j], so the fill order in
   * getView decides which slot shows which image.
   */
  private List<ImageView> imageViews = new ArrayList();
  
  private View.OnClickListener itemClickListener = new ItemClickListener(this);
  private View.OnLongClickListener itemLongClickListener = new ItemLongClickListener(this);
  private View.OnClickListener actionClickListener = new ActionClickListener2(this);
  
  public FeedAdapter2(Context paramContext, List<FXQInfo> paramList1, List<FXQInfo> paramList2, List<FXQInfo> paramList3, Handler paramHandler)
  {
    new FeedHandler2(this);
    this.context = paramContext;
    this.handler = paramHandler;
    this.feedList = paramList1;
    this.hotList = paramList2;
    this.recommendList = paramList3;
    
    this.imageLoader = UILApplication.getInstance().getImageLoader();
  }
  
  /**
   * Loads nothing while scrolling is true, so images appear only on a later redraw with scrolling
   * false. "upload" is checked before "http", so a full URL that contains "upload" still gets the
   * server prefix. Posting to the view defers the load to the view's message queue.
   */
  private void showImage(ImageView paramImageView, String paramString)
  {
    LogUtil.e("show images = " + paramString + " " + this.scrolling);
    if (!this.scrolling) {
      if (paramString.contains("upload")) {
        paramImageView.post(new UploadImageLoader(this, paramString, paramImageView));
      } else if (paramString.contains("http")) {
        paramImageView.post(new ImageUrlLoader(this, paramString, paramImageView));
      } else {
        paramImageView.post(new HttpImageLoader2(this, paramString, paramImageView));
      }
    }
  }
  
  /**
   * Shows one slot per entry in sps, up to nine, and hides the rest; entries past the ninth are
   * ignored. When sps is null all nine slots are hidden. Each slot is a square of a third of the
   * width left after the dimension, e.g. (1080 - 30)
   * / 3 = 350 px.
   */
  private void layoutImages(MfqItemHolder paramMfqItemHolder, FXQInfo paramFXQInfo)
  {
    if (paramFXQInfo.sps != null)
    {
      int k = paramFXQInfo.sps.length;
      System.out.println("size = " + k);
      for (int j = 0; j < 9; j++)
      {
        if (j < k) {
          this.imageViews.get(j).setVisibility(View.VISIBLE);
          showImage(this.imageViews.get(j), paramFXQInfo.sps[j]);
        } else {
          this.imageViews.get(j).setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams localLayoutParams;
        switch (j)
        {
        case 0: 
        case 1: 
        case 2: 
          // Slots 0-2 all receive the LayoutParams instance taken from picture1, and likewise
          // picture4 for 3-5 and picture5 for 6-8. Changing that object therefore resizes every
          // slot in its group.
          localLayoutParams = (LinearLayout.LayoutParams)paramMfqItemHolder.picture1.getLayoutParams();
          localLayoutParams.width = ((PhoneInfoUtil.widthPixels - this.context.getResources().getDimensionPixelSize(R.dimen.dp_95)) / 3);
          System.out.println("---------" + PhoneInfoUtil.widthPixels + " == " + this.context.getResources().getDimensionPixelSize(R.dimen.dp_95));
          localLayoutParams.height = localLayoutParams.width;
          this.imageViews.get(j).setLayoutParams(localLayoutParams);
          // Reached on the passes for j = 0, 1 and 2. The single-image size is applied after the
          // third-width size, so it is the size that stays on the shared params.
          if (k == 1)
          {
            String str = paramFXQInfo.sps[0];
            showImage(this.imageViews.get(0), str);
            // a single image carries its size after '?' as WIDTHxHEIGHT
            String[] arrayOfString = str.substring(str.indexOf("?") + 1).split("x");
            LinearLayout.LayoutParams localLayoutParams1 = (LinearLayout.LayoutParams)this.imageViews.get(0).getLayoutParams();
            try
            {
              int m = Integer.parseInt(arrayOfString[0]);
              int n = Integer.parseInt(arrayOfString[1]);
              LogUtil.e(this, "width = " + m + " height" + n);
              // Up to 320x640 the stated size is used as raw pixels. Wider-or-taller images within
              // 640 on the other side are scaled by densityDpi/160 and quartered, e.g. 800x600 at
              // 480 dpi gives 600x450. Anything else becomes a square of half the available width.
              if ((m <= 320) && (n <= 640))
              {
                localLayoutParams1.width = m;
                localLayoutParams1.height = n;
              }
              else if ((m >= 320) && (n <= 640))
              {
                localLayoutParams1.width = ((int)(m * (PhoneInfoUtil.densityDpi / 160.0D) / 4.0D));
                localLayoutParams1.height = ((int)(n * (PhoneInfoUtil.densityDpi / 160.0D) / 4.0D));
              }
              else if ((m <= 640) && (n >= 640))
              {
                localLayoutParams1.width = ((int)(m * (PhoneInfoUtil.densityDpi / 160.0D) / 4.0D));
                localLayoutParams1.height = ((int)(n * (PhoneInfoUtil.densityDpi / 160.0D) / 4.0D));
              }
              else
              {
                localLayoutParams1.width = ((PhoneInfoUtil.widthPixels - this.context.getResources().getDimensionPixelSize(R.dimen.dp_95)) / 2);
                localLayoutParams1.height = localLayoutParams1.width;
              }
              paramMfqItemHolder.picture1.setLayoutParams(localLayoutParams1);
            }
            catch (Exception localException)
            {
              // Any parse failure, such as a non-numeric size or fewer than two parts, falls back
              // to the half-width square.
              localException.printStackTrace();
              localLayoutParams1.width = ((PhoneInfoUtil.widthPixels - this.context.getResources().getDimensionPixelSize(R.dimen.dp_95)) / 2);
              localLayoutParams1.height = localLayoutParams1.width;
              paramMfqItemHolder.picture1.setLayoutParams(localLayoutParams1);
            }
          }
          break;
        case 3: 
        case 4: 
        case 5: 
          localLayoutParams = (LinearLayout.LayoutParams)paramMfqItemHolder.picture4.getLayoutParams();
          localLayoutParams.width = ((PhoneInfoUtil.widthPixels - this.context.getResources().getDimensionPixelSize(R.dimen.dp_95)) / 3);
          localLayoutParams.height = localLayoutParams.width;
          this.imageViews.get(j).setLayoutParams(localLayoutParams);
          break;
        case 6: 
        case 7: 
        case 8: 
          localLayoutParams = (LinearLayout.LayoutParams)paramMfqItemHolder.picture5.getLayoutParams();
          localLayoutParams.width = ((PhoneInfoUtil.widthPixels - this.context.getResources().getDimensionPixelSize(R.dimen.dp_95)) / 3);
          localLayoutParams.height = localLayoutParams.width;
          this.imageViews.get(j).setLayoutParams(localLayoutParams);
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
   * Renders comment paramInt as "replyname回复nickname: comment" when replyname is non-empty,
   * otherwise as "nickname: comment". The names are coloured with SPAN_EXCLUSIVE_EXCLUSIVE (33).
   */
  private void setCommentText(EmojiconTextView paramEmojiconTextView, FXQInfo paramFXQInfo, int paramInt)
  {
    String str1 = paramFXQInfo.comments.get(paramInt).nickname;
    String str2 = paramFXQInfo.comments.get(paramInt).replyname;
    String str3 = paramFXQInfo.comments.get(paramInt).comment;
    if (AppHelper.isNotEmptyString(paramFXQInfo.comments.get(paramInt).replyname))
    {
      str3 = AppHelper.removeWhitespace(str3);
      String str4 = str2 + "回复" + str1 + ": " + str3;
      SpannableString localSpannableString = new SpannableString(str4);
      if (str2 == null) {
        localSpannableString.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.hangye_tag_text)), 0, 
        
          str1.length() + 1, 33);
      } else {
        // For replyname "Li" and nickname "Wang" the text is "Li回复Wang: c". The spans are 0-2
        // ("Li") and 4-9 ("Wang:"); the +2 skips the two-character "回复" and the +1 takes in the
        // colon.
        localSpannableString.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.hangye_tag_text)), 0, str2.length(),33);
        localSpannableString.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.hangye_tag_text)), 
        
          str2.length() + 2, str1.length() + 1 + 2 + str2
          
          .length(), 33);
      }
      paramEmojiconTextView.setText(localSpannableString);
    }
    else
    {
      str3 = AppHelper.removeWhitespace(str3);
      String str5 = str1 + ": " + str3;
      SpannableString localSpannableString = new SpannableString(str5);
      // Colours the nickname together with the following ": ".
      localSpannableString.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.hangye_tag_text)), 0, 
      
        (str1 + ": ").length(), 33);
      
      paramEmojiconTextView.setText(localSpannableString);
    }
  }
  
  /**
   * paramInt2 indexes feedList directly, with no two-row header offset; -2 and -1 are the two
   * header rows (first hot, first recommend item). A non-numeric praise string is left as it was,
   * but myprise is still set to "1".
   */
  public final void markPraised(int paramInt1, int paramInt2)
  {
    FXQInfo localFXQInfo = paramInt2 < 0 ? (paramInt2 == -2 ? this.hotList : this.recommendList).get(0) : this.feedList.get(paramInt2);
    localFXQInfo.myprise = "1";
    try
    {
      localFXQInfo.praise = Integer.valueOf(Integer.valueOf(localFXQInfo.praise).intValue() + 1).toString();
    }
    catch (NumberFormatException localNumberFormatException)
    {
      localNumberFormatException.printStackTrace();
    }
    // Leaves scrolling true after the redraw, so the following getView calls skip image and avatar
    // loading until setScrolling(false) is called.
    setScrolling(true);
  }
  
  public boolean scrolling = false;
  public int selectedPosition = -1;
  
  /**
   * Always triggers a full redraw, even when the value does not change.
   */
  public final void setScrolling(boolean paramBoolean)
  {
    this.scrolling = paramBoolean;
  
    notifyDataSetChanged();
  }
  
  /**
   * A null or empty feedList still yields the two header rows.
   */
  public final int getCount()
  {
    int i = 0;
    if ((this.feedList != null) && (this.feedList.size() > 0)) {
      i = this.feedList.size();
    }
    return i + 2;
  }
  
  public final Object getItem(int paramInt)
  {
    return paramInt < 2 ? null : this.feedList.get(paramInt - 2);
  }
  
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  /**
   * All rows share one layout and views are recycled. Every visibility and text that one kind of
   * row changes must therefore be set again on the other path.
   */
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    MfqItemHolder localMfqItemHolder;
    if (paramView == null)
    {
      localMfqItemHolder = new MfqItemHolder(this);
      paramView = LayoutInflater.from(this.context).inflate(R.layout.hangye_mfq_item_layout, null);
      localMfqItemHolder.picture9 = ((ImageView)paramView.findViewById(R.id.px_msg_user_img));
      localMfqItemHolder.picture8 = ((ImageView)paramView.findViewById(R.id.px_vip_icon));
      localMfqItemHolder.picture7 = ((ImageView)paramView.findViewById(R.id.px_gender_icon));
      localMfqItemHolder.picture6 = ((ImageView)paramView.findViewById(R.id.px_more_icon));
      localMfqItemHolder.picture5 = ((ImageView)paramView.findViewById(R.id.px_three));
      localMfqItemHolder.picture4 = ((ImageView)paramView.findViewById(R.id.px_two));
      localMfqItemHolder.contentText = ((EmojiconTextView)paramView.findViewById(R.id.px_description));
      localMfqItemHolder.authorNameText = ((TextView)paramView.findViewById(R.id.px_time));
      localMfqItemHolder.locationText = ((TextView)paramView.findViewById(R.id.px_just_now));
      localMfqItemHolder.comment3Text = ((EmojiconTextView)paramView.findViewById(R.id.px_title));
      localMfqItemHolder.picture3 = ((ImageView)paramView.findViewById(R.id.px_share_icon));
      paramView.findViewById(R.id.px_leave_msg);
      localMfqItemHolder.allCommentsText = ((TextView)paramView.findViewById(R.id.px_date));
      localMfqItemHolder.comment2Text = ((EmojiconTextView)paramView.findViewById(R.id.px_summary));
      localMfqItemHolder.comment1Text = ((EmojiconTextView)paramView.findViewById(R.id.px_body));
      localMfqItemHolder.avatarImage = ((RoundedImageView)paramView.findViewById(R.id.px_cover));
      localMfqItemHolder.praiseText = ((TextView)paramView.findViewById(R.id.px_price));
      localMfqItemHolder.picture1 = ((ImageView)paramView.findViewById(R.id.px_favorite_icon));
      paramView.findViewById(R.id.ll_pic);
      localMfqItemHolder.commentLayout = ((LinearLayout)paramView.findViewById(R.id.px_tag_layout));
      localMfqItemHolder.commentCountText = ((TextView)paramView.findViewById(R.id.px_status));
      paramView.findViewById(R.id.px_template);
      localMfqItemHolder.timeAgoText = ((TextView)paramView.findViewById(R.id.px_count));
      
      localMfqItemHolder.labelText = ((TextView)paramView.findViewById(R.id.px_time_ago));
      localMfqItemHolder.moreText = ((TextView)paramView.findViewById(R.id.px_nickname));
      localMfqItemHolder.picture2 = ((ImageView)paramView.findViewById(R.id.px_arrow));
      localMfqItemHolder.imageOne = ((ImageView)paramView.findViewById(R.id.px_one));
      localMfqItemHolder.contentLayout = ((RelativeLayout)paramView.findViewById(R.id.px_layout));
      
      paramView.setTag(localMfqItemHolder);
    }
    else
    {
      localMfqItemHolder = (MfqItemHolder)paramView.getTag();
    }
    // DetailClickListener reads this row position to decide which list to open.
    localMfqItemHolder.position = paramInt;
    
    this.imageViews.clear();
    this.imageViews.add(localMfqItemHolder.picture1);
    this.imageViews.add(localMfqItemHolder.picture2);
    this.imageViews.add(localMfqItemHolder.picture3);
    
    this.imageViews.add(localMfqItemHolder.picture4);
    this.imageViews.add(localMfqItemHolder.picture5);
    
    this.imageViews.add(localMfqItemHolder.picture6);
    this.imageViews.add(localMfqItemHolder.picture7);
    this.imageViews.add(localMfqItemHolder.picture8);
    this.imageViews.add(localMfqItemHolder.picture9);
    
    Object localObject = null;
    // Header rows hide the content and show a label. If their list is empty, localObject stays
    // null and the placeholder branch below runs. The moreText tag 0 or 1 tells
    // ActionClickListener2 which type to open.
    if (paramInt == 0)
    {
      if ((this.hotList != null) && (this.hotList.size() > 0)) {
        localObject = this.hotList.get(0);
      }
      localMfqItemHolder.contentLayout.setVisibility(View.GONE);
      
      localMfqItemHolder.commentLayout.setVisibility(View.GONE);
      localMfqItemHolder.labelText.setVisibility(View.VISIBLE);
      localMfqItemHolder.labelText.setBackgroundResource(R.drawable.bg_label3);
      localMfqItemHolder.moreText.setVisibility(View.VISIBLE);
      localMfqItemHolder.moreText.setText("更多热门");
      localMfqItemHolder.moreText.setTag(Integer.valueOf(0));
    }
    else if (paramInt == 1)
    {
      if ((this.recommendList != null) && (this.recommendList.size() > 0)) {
        localObject = this.recommendList.get(0);
      }
      localMfqItemHolder.contentLayout.setVisibility(View.GONE);
      
      localMfqItemHolder.commentLayout.setVisibility(View.GONE);
      localMfqItemHolder.labelText.setVisibility(View.VISIBLE);
      localMfqItemHolder.labelText.setBackgroundResource(R.drawable.bg_label4);
      localMfqItemHolder.moreText.setVisibility(View.VISIBLE);
      localMfqItemHolder.moreText.setText("更多推荐");
      localMfqItemHolder.moreText.setTag(Integer.valueOf(1));
    }
    else
    {
      // Position 2 maps to feedList[0].
      localObject = this.feedList.get(paramInt - 2);
    }
    int i;
    if (localObject != null)
    {
      ((FXQInfo)localObject).p = paramInt;
      localMfqItemHolder.position = paramInt;
      localMfqItemHolder.timeAgoText.setText(AppHelper.formatTimeAgo(this.nowTime, ((FXQInfo)localObject).createtime));
      localMfqItemHolder.contentText.setText(AppHelper.removeWhitespace(((FXQInfo)localObject).remark));
      if (AppHelper.isNotEmptyString(((FXQInfo)localObject).location))
      {
        localMfqItemHolder.locationText.setVisibility(View.VISIBLE);
        localMfqItemHolder.locationText.setText(((FXQInfo)localObject).location);
      }
      else
      {
        localMfqItemHolder.locationText.setVisibility(View.GONE);
      }
      localMfqItemHolder.praiseText.setText(((FXQInfo)localObject).praise);
      // comment must be a decimal integer string, because parseInt is not guarded here.
      i = Integer.parseInt(((FXQInfo)localObject).comment);
      localMfqItemHolder.commentCountText.setText(i + "");
      String str = "查看所有" + i + "条评论";
      SpannableString localSpannableString = new SpannableString(str);
      
      // Colours only the number: for 12 the text is "查看所有12条评论" and the span runs from 4 to 6.
      int k = str.indexOf("查看所有");
      int m = str.indexOf("条评论");
      localSpannableString.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.hangye_tag_text)), k + 4, m, 33);
      localMfqItemHolder.allCommentsText.setText(localSpannableString);
      
      localMfqItemHolder.commentCountText.setText(((FXQInfo)localObject).comment);
      if (((FXQInfo)localObject).comments != null)
      {
        int j = ((FXQInfo)localObject).comments.size();
        if (j == 0)
        {
          localMfqItemHolder.commentLayout.setVisibility(View.GONE);
        }
        else
        {
          localMfqItemHolder.commentLayout.setVisibility(View.VISIBLE);
          // Shows the last up to three comments, oldest of them in comment1Text. With two comments,
          // comment1Text gets comments[0] and comment2Text gets comments[1]. Size 0 is handled above,
          // so default covers four or more.
          switch (j)
          {
          case 2: 
            localMfqItemHolder.comment1Text.setVisibility(View.VISIBLE);
            localMfqItemHolder.comment2Text.setVisibility(View.VISIBLE);
            localMfqItemHolder.comment3Text.setVisibility(View.GONE);
            localMfqItemHolder.allCommentsText.setVisibility(View.GONE);
            setCommentText(localMfqItemHolder.comment1Text, (FXQInfo)localObject, j - 2);
            setCommentText(localMfqItemHolder.comment2Text, (FXQInfo)localObject, j - 1);
            break;
          case 3: 
            localMfqItemHolder.comment1Text.setVisibility(View.VISIBLE);
            localMfqItemHolder.comment2Text.setVisibility(View.VISIBLE);
            localMfqItemHolder.comment3Text.setVisibility(View.VISIBLE);
            localMfqItemHolder.allCommentsText.setVisibility(View.GONE);
            setCommentText(localMfqItemHolder.comment1Text, (FXQInfo)localObject, j - 3);
            setCommentText(localMfqItemHolder.comment2Text, (FXQInfo)localObject, j - 2);
            setCommentText(localMfqItemHolder.comment3Text, (FXQInfo)localObject, j - 1);
            break;
          case 1: 
            localMfqItemHolder.comment1Text.setVisibility(View.VISIBLE);
            localMfqItemHolder.comment2Text.setVisibility(View.GONE);
            localMfqItemHolder.comment3Text.setVisibility(View.GONE);
            localMfqItemHolder.allCommentsText.setVisibility(View.GONE);
            setCommentText(localMfqItemHolder.comment1Text, (FXQInfo)localObject, j - 1);
            break;
          default: 
            localMfqItemHolder.comment1Text.setVisibility(View.VISIBLE);
            localMfqItemHolder.comment2Text.setVisibility(View.VISIBLE);
            localMfqItemHolder.comment3Text.setVisibility(View.VISIBLE);
            setCommentText(localMfqItemHolder.comment1Text, (FXQInfo)localObject, j - 3);
            setCommentText(localMfqItemHolder.comment2Text, (FXQInfo)localObject, j - 2);
            setCommentText(localMfqItemHolder.comment3Text, (FXQInfo)localObject, j - 1);
            localMfqItemHolder.allCommentsText.setVisibility(View.GONE);
            if (j > 3) {
              localMfqItemHolder.allCommentsText.setVisibility(View.VISIBLE);
            }
            break;
          }
        }
      }
      else
      {
        localMfqItemHolder.commentLayout.setVisibility(View.GONE);
      }
      // Final allCommentsText visibility follows the comment count field rather than the size of the
      // comments list, and overrides whatever the switch set.
      if (i > 3) {
        localMfqItemHolder.allCommentsText.setVisibility(View.VISIBLE);
      } else {
        localMfqItemHolder.allCommentsText.setVisibility(View.GONE);
      }
      // Restores the views that header rows hide, since this view may have been a header before.
      if ((paramInt != 0) && (paramInt != 1))
      {
        localMfqItemHolder.contentLayout.setVisibility(View.VISIBLE);
        localMfqItemHolder.labelText.setVisibility(View.GONE);
        localMfqItemHolder.moreText.setVisibility(View.GONE);
        localMfqItemHolder.moreText.setText("");
      }
      ((FXQInfo)localObject).vip.equals("1");
      localMfqItemHolder.imageOne.setImageBitmap(null);
      // myprise must be non-null. "0" is drawn as not praised and any other value as praised.
      if (((FXQInfo)localObject).myprise.equals("0"))
      {
        localMfqItemHolder.praiseText.setCompoundDrawablesWithIntrinsicBounds(this.context.getResources().getDrawable(R.drawable.bar_icon_star_default), null, null, null);
        localMfqItemHolder.praiseText.setTextColor(this.context.getResources().getColor(R.color.hangye_unmarked_text));
      }
      else
      {
        localMfqItemHolder.praiseText.setCompoundDrawablesWithIntrinsicBounds(this.context.getResources().getDrawable(R.drawable.bar_icon_star_selected), null, null, null);
        localMfqItemHolder.praiseText.setTextColor(this.context.getResources().getColor(R.color.hangye_tag_text));
      }
      if (AppHelper.isNotEmptyString(((FXQInfo)localObject).remark)) {
        localMfqItemHolder.contentText.setVisibility(View.VISIBLE);
      } else {
        localMfqItemHolder.contentText.setVisibility(View.GONE);
      }
      localMfqItemHolder.picture1.getLayoutParams();
      
      layoutImages(localMfqItemHolder, (FXQInfo)localObject);
      localMfqItemHolder.authorNameText.setText(((FXQInfo)localObject).name);
      // A sex value of "1" uses the male avatar options and border. Any other value, including
      // null, uses the female ones.
      if (!this.scrolling) {
        if ((((FXQInfo)localObject).sex != null) && (((FXQInfo)localObject).sex.equals("1")))
        {
          localMfqItemHolder.avatarImage.setBorderColor(this.context.getResources().getColor(R.color.mfq_avatar_male_border));
          this.imageLoader.displayImage(((FXQInfo)localObject).photo, localMfqItemHolder.avatarImage, ImageOptions.maleAvatarOptions);
        }
        else
        {
          this.imageLoader.displayImage(((FXQInfo)localObject).photo, localMfqItemHolder.avatarImage, ImageOptions.femaleAvatarOptions);
          
          localMfqItemHolder.avatarImage.setBorderColor(this.context.getResources().getColor(R.color.mfq_avatar_female_broder));
        }
      }
    }
    else
    {
      // Clears the recycled row so no previous item's text or image remains when a header list is
      // empty.
      localMfqItemHolder.commentLayout.setVisibility(View.GONE);
      localMfqItemHolder.contentLayout.setVisibility(View.GONE);
      localMfqItemHolder.picture1.setImageBitmap(null);
      
      localMfqItemHolder.authorNameText.setText("");
      
      localMfqItemHolder.timeAgoText.setText("");
      localMfqItemHolder.contentText.setText("");
      localMfqItemHolder.avatarImage.setImageResource(R.drawable.bg_mfq_category_normal);
    }
    paramView.setOnClickListener(new DetailClickListener(this));
    
    // Tags may be null for an empty header; ActionClickListener2 checks for null only on the
    // cover.
    localMfqItemHolder.avatarImage.setTag(localObject);
    localMfqItemHolder.avatarImage.setOnClickListener(this.actionClickListener);
    localMfqItemHolder.moreText.setOnClickListener(this.actionClickListener);
    localMfqItemHolder.praiseText.setTag(localObject);
    localMfqItemHolder.praiseText.setOnClickListener(this.actionClickListener);
    
    localMfqItemHolder.comment1Text.setOnLongClickListener(this.itemLongClickListener);
    localMfqItemHolder.comment2Text.setOnLongClickListener(this.itemLongClickListener);
    localMfqItemHolder.comment3Text.setOnLongClickListener(this.itemLongClickListener);
    localMfqItemHolder.contentText.setOnLongClickListener(this.itemLongClickListener);
    
    // Tags hold the feedList index, position - 2, which ItemClickListener reads.
    localMfqItemHolder.comment1Text.setTag(Integer.valueOf(paramInt - 2));
    localMfqItemHolder.comment2Text.setTag(Integer.valueOf(paramInt - 2));
    localMfqItemHolder.comment3Text.setTag(Integer.valueOf(paramInt - 2));
    localMfqItemHolder.comment1Text.setOnClickListener(this.itemClickListener);
    localMfqItemHolder.comment2Text.setOnClickListener(this.itemClickListener);
    localMfqItemHolder.comment3Text.setOnClickListener(this.itemClickListener);
    
    return paramView;
  }
}
