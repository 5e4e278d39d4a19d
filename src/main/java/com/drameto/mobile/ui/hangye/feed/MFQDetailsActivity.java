/*
 * Shows one hairstyle post: its author, counters, photos and a comment list, with actions to
 * praise, collect, comment, share, delete it or make it public. onCreate reads the post id and
 * navigation extras from the intent. It then either requests the post through loadStyleInfo or,
 * with no network, loads a cached copy through DetailsDao and builds the comment adapter itself.
 * Every request posts a styleid through AppHelper.postRequest and passes the reply to a handler
 * object built with this activity. onCreate creates views and headerHolder before
 * setContentLayout, and the code after that call uses commentList and iconGuide, which initViews
 * assigns.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.ralnolio.api.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.Comment;
import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.database.details.DetailsDao;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.me.activity.OtherPersonActivity;
import com.drameto.mobile.ui.me.activity.PersonalDetailsActivity;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.PhoneInfoUtil;
import com.drameto.mobile.utils.SharePrefUtil;
import com.drameto.mobile.utils.ViewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 发型圈子样片详情
 * 
 */
public class MFQDetailsActivity extends BaseActivity implements com.rockerhieu.emojicon.EmojiconGridFragment.OnEmojiconClickedListener, com.rockerhieu.emojicon.EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    /**
     * Whether the one-time guide image has been dismissed, stored under the user-scoped key built
     * from "yindao_details".
     */
    private boolean guideShown;
    public RelativeLayout popupOverlay;

    private LinearLayout panelPraise;
    private ImageView iconChat;
    private ImageView iconFavorite;
    private ImageView iconShare;
    private LinearLayout panelComment;
    private ImageView iconGuide;

    private LinearLayout panelShare;
    private LinearLayout panelCollect;
    private ImageView iconMore;
    private LinearLayout panelMore;
    private ImageView iconGift;

    private InputMethodManager inputMethodManager;
    /**
     * Post id from the intent extra "styleid". It becomes "" when missing or empty, so
     * String.valueOf in the request builders never sends the text "null".
     */
    private String styleId;

    private View commentPanel;
    EditText commentInput;
    private ImageView iconSendComment;
    private TextView sendButton;
    /**
     * Header views for author, counters and the nine photo slots; the comment adapter uses this as
     * its header.
     */
    FeedViewHolder views = null;
    /**
     * Set as the adapter footer on the offline path when the cached post has no comments.
     */
    PopupLayout headerHolder = null;

    RelativeLayout stylePopup;
    TextView titleText;
    private Button titleButton;
    PullToRefreshListView commentList;
    CommentAdapter commentAdapter;

    public Dialog imageDialog;
    ViewPager photoPager;

    AlertDialog actionDialog;

    /**
     * Backing list for commentAdapter; onCreate refills it with clear and addAll.
     */
    public List<Comment> comments = null;
    /**
     * Photo URLs from style.stylephoto split on "::", filled by showStyleDetails.
     */
    public String[] stylePhotos = null;

    public FXQInfo style = null;

    /**
     * One-based page number sent as curpage; loadCommentList asks for 100 comments per page.
     */
    public int commentPage = 1;
    public boolean hasMore = false;

    /**
     * Passed to CommentAdapter when the offline path builds it.
     */
    Handler uiHandler = new MfqDetailsHandler(this);

    /**
     * When non-null, a sent comment carries its uid and nickname as reply and replyname; otherwise
     * both are sent as empty strings.
     */
    Comment replyTarget;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    int clickPosition = -1;

    /**
     * Intent extra "back". The values 0, 1 and 2 choose the left title-bar label 圈子, 评论 or 相册, and
     * any other value gives no label.
     */
    private int backFrom = -1;
    /**
     * Intent extra "isself"; when true, onCreate gives the title bar the menu icon on the right.
     */
    private boolean isSelf = false;
    
    private ActionBarHolder shareBar = null;
    
    /**
     * One listener instance shared by every bottom-bar icon and panel in initListeners.
     */
    private View.OnClickListener actionClickListener = new ShareClickListener(this);

    /**
     * Fills the header from style, which must already be loaded. currentTime is the server time
     * used for the "time ago" text. The recommend, ishot and myprise fields are compared with
     * equals, so they must be non-null.
     */
    void showStyleDetails(final long currentTime) {
        String curBackFrom = "";
    	if(backFrom==0){
    		curBackFrom = "圈子";
    	}else if(backFrom==1){
    		curBackFrom = "评论";
    	}else if(backFrom==2){
    		curBackFrom = "相册";
    	}
    	// The right menu icon appears only when the logged-in user is the author of the post.
    	if(AppConfig.currentUser!=null&&AppConfig.currentUser.userid.equals(style.userid)){
			shareBar.applyButtonState(curBackFrom, R.drawable.titlebar_left, R.drawable.menu_down, "发型详情");
		}else{
			shareBar.applyButtonState(curBackFrom, R.drawable.titlebar_left, null, "发型详情");
		}
    	if (AppHelper.isNotEmptyString(style.location)) {
    		views.locationText.setText(style.location);
		}else{
			views.locationText.setVisibility(View.GONE);
		}    	
    	views.nameText.setText(style.name);
        views.dateText.setText(AppHelper.formatTimeAgo(currentTime, style.createtime));
        views.praiseCountText.setText(style.praise);
        views.shareCountText.setText(style.share);
        views.collectCountText.setText(style.collect);
        views.replyCountText.setText(style.comment);

        // An empty sex value and any value other than "1" get the yellow border and female
        // placeholder options; only "1" gets blue and male.
        if(!AppHelper.isNotEmptyString(style.sex)){
        	views.roundAvatarView.setBorderColor(getResources().getColor(R.color.menu_bg_yellow));
        	imageLoader.displayImage(style.photo, views.roundAvatarView, ImageOptions.femaleOptions);
        }else{
        	if(style.sex.equals("1")){
            	views.roundAvatarView.setBorderColor(getResources().getColor(R.color.blue_bg));
            	imageLoader.displayImage(style.photo, views.roundAvatarView, ImageOptions.maleOptions);
            }else{
            	views.roundAvatarView.setBorderColor(getResources().getColor(R.color.menu_bg_yellow));
            	imageLoader.displayImage(style.photo, views.roundAvatarView, ImageOptions.femaleOptions);
            }
        }
        
        // recommend takes priority over ishot. recommend "1" shows the hot tag, otherwise ishot
        // "1" shows the new tag, otherwise the badge is hidden.
        if(style.recommend.equals("1")){
        	views.recommendBadge.setBackgroundResource(R.drawable.style_tag_icon_hot);
        }else if(style.ishot.equals("1")){
        	views.recommendBadge.setBackgroundResource(R.drawable.style_tag_icon_new);
        }else{
        	views.recommendBadge.setVisibility(View.GONE);
        }

        views.contentText.setVisibility(View.VISIBLE);

        if (AppHelper.isNotEmptyString(style.remark)) {
            views.contentText.setText(style.remark.trim());
            views.contentText.setVisibility(View.VISIBLE);
        } else {
            views.contentText.setVisibility(View.GONE);
            views.contentText.setText("");
        }

        // "0" means the user has not praised the post; any other value shows the active hand and
        // blue count text.
        if (style.myprise.equals("0")) {
            views.praiseCountText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_work_hand), null, null, null);
        } else {
            views.praiseCountText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_work_hand_active), null, null, null);
            views.praiseCountText.setTextColor(getResources().getColor(R.color.text_blue));
        }

        // The collect icon is always reset to the uncollected state here; onActivityResult
        // switches it after a successful collect.
        views.collectCountText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_style_collection), null, null, null);

        if (AppHelper.isNotEmptyString(style.stylephoto)) {
            stylePhotos = style.stylephoto.split("::");
            final int length = stylePhotos.length;
            
            //图片个数为1的时候按照大小显示
            if(length==1){
            	// For a single photo, the display size is read from the URL's query. For example,
            	// "…/a.jpg?500x700" gives "500x700", which splits into width 500 and height 700.
            	String photoUrl = stylePhotos[0];
            	loadStyleImage(photoUrl, views.imageViews.get(0));
            	// With no "?", indexOf returns -1, so the substring is the whole URL and parsing
            	// fails into the catch fallback.
            	String msString = photoUrl.substring(photoUrl.indexOf("?")+1);
            	String[] imageWidthAndHeight = msString.split("x");
            	
            	ViewGroup.LayoutParams vps1 = views.imageView1.getLayoutParams();
            	LinearLayout.LayoutParams vps = (LinearLayout.LayoutParams) views.imageViews.get(0).getLayoutParams();
            	
            	// Limits in image pixels. A width of 320 or less with a height of 640 or less
            	// keeps the raw size. Otherwise, a height of 640 or less, or a width of 640 or
            	// less, scales by densityDpi/160/4; for example, 480x600 at densityDpi 480 becomes
            	// 360x450. Anything larger gets a square of half the screen width minus margins.
            	int maxW = 640;
            	int maxH = 640;
            	int minW = 320;
            	try {
                	int width = Integer.parseInt(imageWidthAndHeight[0]);
                	int height = Integer.parseInt(imageWidthAndHeight[1]);
                	
                	LogUtil.e(this, "width = " + width + " height" + height);
                	
                	// A width of exactly 320 matches this first branch, so it keeps the raw size
                	// rather than being scaled.
                	if(width<=minW&&height<=maxH){
                		vps.width = width;
                		vps.height = height;
                	}else if(width>=minW&&height<=maxH){
                		vps.width = (int) (width*(PhoneInfoUtil.densityDpi / 160.0)/4.0);
                		vps.height = (int) (height*(PhoneInfoUtil.densityDpi / 160.0)/4.0);
                	}else if(width<=maxW&&height>=maxH){
                		vps.width = (int) (width*(PhoneInfoUtil.densityDpi / 160.0)/4.0);
                		vps.height = (int) (height*(PhoneInfoUtil.densityDpi / 160.0)/4.0);
                	}else{
                		vps.width = (PhoneInfoUtil.widthPixels - getResources().getDimensionPixelSize(R.dimen.header_details_margin_left_right)) / 2;
                		vps.height = vps.width;
                	}
                	
                	views.imageView1.setLayoutParams(vps);
            	} catch (Exception e) {
            		e.printStackTrace();
                    vps.width = (PhoneInfoUtil.widthPixels - getResources().getDimensionPixelSize(R.dimen.header_details_margin_left_right)) / 2;
                    vps.height = vps.width;
                    views.imageView1.setLayoutParams(vps);
            	}
            	
            }else{
            	// Photo i goes to slot i and unused slots are hidden. When there are more photos
            	// than slots, the extra photos are not shown.
            	for (int i = 0; i < views.imageViews.size(); i++) {

                    final ImageView imageView = views.imageViews.get(i);
                    if (i < length) {
                        imageView.setVisibility(View.VISIBLE);
                        String photoUrl = stylePhotos[i];
                        loadStyleImage(photoUrl, imageView);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    /**
     * Opens a bottom sheet as wide as the screen, with a cancel button and a save button that
     * receives file. Layout and content are applied to the window after show().
     */
    void showImageDialog(File file) {
        imageDialog = new Dialog(this, R.style.bottom_dialog);
        imageDialog.show();
        Window window = imageDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        lp.x = 0;
        lp.width = PhoneInfoUtil.widthPixels;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.modify_dialog_animation);
        window.setContentView(R.layout.image_bottom_dialog);
        ((Button) window.findViewById(R.id.details_button_cancel)).setOnClickListener(new CancelClickListener(this));
        ((Button) window.findViewById(R.id.details_button_right)).setOnClickListener(new SaveImageListener(this, file));
    }

    /**
     * View.post queues the display on the view's message queue, so it runs on the UI thread after
     * the current pass instead of at once.
     */
    private void loadStyleImage(final String photoUrl, final ImageView imageView) {
        imageView.post(new ImageDisplayRunnable(this, photoUrl, imageView));
    }

    /**
     * Sends a comment or reply on this post. The text sent has all whitespace removed, so "nice
     * cut" is posted as "nicecut". The handler receives the original text and replyName.
     */
    private void postComment(final String comment, final String replyUid, final String replyName) {
        RequestParams params = new RequestParams();
        // StringBuilder(String.valueOf(x)).toString() yields the same text as String.valueOf(x).
        params.put("styleid", new StringBuilder(String.valueOf(styleId)).toString());

        String temp = "";
        if (comment != null) {
            // \s already matches tab, CR and LF; the extra alternatives add nothing.
            temp = Pattern.compile("\\s|\t|\r|\n").matcher(comment).replaceAll("");
        }
        params.put("comment", temp);

        params.put("reply", replyUid);
        params.put("replyname", replyName);
        LogUtil.e("FaXingQuanDetailsActivity", "params############" + params);
        String path = "/quanzi/index/addcomment";

        AppHelper.postRequest(path, params, new CommentPostResponseHandler(this, comment, replyName));
    }

    /**
     * Owner menu as a full-width bottom sheet that closes on an outside touch. Content is set
     * after show() because an AlertDialog installs its own layout when first shown, which would
     * replace anything set earlier.
     */
    public final void showActionDialog(Context context) {
        actionDialog = new AlertDialog.Builder(context).create();
        actionDialog.setCanceledOnTouchOutside(true);
        actionDialog.show();
        Window window = actionDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        lp.x = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.modify_dialog_animation);
        window.setContentView(R.layout.action_bottom_dialog);
        Button cancel = (Button) window.findViewById(R.id.details_button_cancel);
        cancel.setOnClickListener(new ActionDialogCancelListener(this));

        Button right = (Button) window.findViewById(R.id.details_button_right);
        right.setText("展示给顾客");
        // A post that is not yet public ("0") shows the 展示给顾客 option in black; any other value
        // greys it.
        if (style.ispublic.equals("0")) {
            right.setTextColor(Color.parseColor("#000000"));
        } else {
            right.setTextColor(Color.parseColor("#bebebe"));
        }
        right.setOnClickListener(new PublicCheckClickListener(this));

        Button left = (Button) window.findViewById(R.id.details_button_left);
        left.setText("删除");
        left.setTextColor(Color.RED);
        // The red 删除 button is wired to RefreshClickListener.
        left.setOnClickListener(new RefreshClickListener(this));
    }

    @Override
    public final void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(commentInput, emojicon);
    }
    
    /**
     * Posts a praise-style action for a post. The handler receives actionPath, so one handler
     * class can tell which endpoint replied. The styleId parameter shadows the field, so callers
     * choose the id; onClick passes style.id.
     */
    protected final void sendStyleAction(final String actionPath, final String styleId) {
        RequestParams params = new RequestParams();
        params.put("styleid", new StringBuilder(String.valueOf(styleId)).toString());
        LogUtil.e("HttpRequestPraise_collect_share", "params############" + params);
        AppHelper.postRequest(actionPath, params, new MFQPraiseResponseHandler(this, actionPath));
    }


    // 获取样片详情
    protected final void loadStyleInfo() {
        // Online start path from onCreate; MFQDetailsResponseHandler receives the post data.
        RequestParams params = new RequestParams();
        params.put("styleid", new StringBuilder(String.valueOf(styleId)).toString());
        LogUtil.e("TaoFaXingDetailsActivity", "params############" + params);
        String path = "/quanzi/index/gethairinfo";
        AppHelper.postRequest(path, params, new MFQDetailsResponseHandler(this));
    }

    protected final void loadCommentList() {
        // Requests page commentPage of the comments, 100 per page.
        RequestParams params = new RequestParams();
        params.put("styleid", new StringBuilder(String.valueOf(styleId)).toString());
        params.put("curpage", new StringBuilder(String.valueOf(commentPage)).toString());
        params.put("pagesize", "100");
        LogUtil.e("FaXingQuanDetailsActivity", "params############" + params);
        String path = "/quanzi/index/getcommentlist";
        AppHelper.postRequest(path, params, new CommentListResponseHandler(this));
    }

    protected final void destroyStyle() {
        // Deletes the post on the server; DeleteResponseHandler receives the result.
        RequestParams params = new RequestParams();
        params.put("styleid", new StringBuilder(String.valueOf(styleId)).toString());
        LogUtil.e("FaXingQuanDetailsActivity", "params############" + params);
        String path = "/user/hairstylev4/destory";
        AppHelper.postRequest(path, params, new DeleteResponseHandler(this));
    }

    @Override
    public final void initViews() {
        iconGuide = (ImageView) findViewById(R.id.details_yindao_ok);
        photoPager = (ViewPager) findViewById(R.id.details_photo_pager);
        titleButton = (Button) findViewById(R.id.titlebar_title_text);
        stylePopup = (RelativeLayout) findViewById(R.id.hangye_fx_feed_details_menu_popup);
        titleText = (TextView) findViewById(R.id.details_popup_title_text);
        titleButton.setText("发型详情");
        stylePopup.setVisibility(View.GONE);

        popupOverlay = (RelativeLayout) findViewById(R.id.details_popup_overlay);
        iconChat = (ImageView) findViewById(R.id.details_bottom_chat_icon);
        iconGift = (ImageView) findViewById(R.id.details_bottom_gift_icon);
        iconShare = (ImageView) findViewById(R.id.details_bottom_share_icon);
        iconFavorite = (ImageView) findViewById(R.id.details_bottom_favorite_icon);
        iconMore = (ImageView) findViewById(R.id.details_bottom_more_icon);
        panelShare = (LinearLayout) findViewById(R.id.details_bottom_share_panel);
        panelComment = (LinearLayout) findViewById(R.id.details_bottom_comment_panel);
        panelCollect = (LinearLayout) findViewById(R.id.details_bottom_collect_panel);
        panelPraise = (LinearLayout) findViewById(R.id.details_bottom_praise_panel);
        panelMore = (LinearLayout) findViewById(R.id.details_bottom_more_panel);

        sendButton = (TextView) findViewById(R.id.details_bottom_comment_send);

        commentList = (PullToRefreshListView) findViewById(R.id.details_comment_list);

        commentInput = (EditText) findViewById(R.id.comment_input);

        commentPanel = findViewById(R.id.details_bottom_commentinput_panel);
        iconSendComment = (ImageView) findViewById(R.id.details_bottom_comment_icon);
        commentPanel.setVisibility(View.GONE);

        commentInput.addTextChangedListener(new EmptyTextWatcher(this));
    }

    @Override
    public final void initListeners() {

        iconGuide.setOnClickListener(this);
        views.topLayout.setOnClickListener(this);
        views.bottomLayout.setOnClickListener(this);
        views.contentLayout.setOnClickListener(this);

        views.imageView1.setOnClickListener(popupClickListener);
        views.imageView2.setOnClickListener(popupClickListener);
        views.imageView3.setOnClickListener(popupClickListener);
        views.imageView4.setOnClickListener(popupClickListener);
        views.imageView5.setOnClickListener(popupClickListener);
        views.thumbnailView.setOnClickListener(popupClickListener);
        views.imageView7.setOnClickListener(popupClickListener);
        views.imageView8.setOnClickListener(popupClickListener);
        views.imageView9.setOnClickListener(popupClickListener);

        views.roundAvatarView.setOnClickListener(this);
        findViewById(R.id.details_bottom_reply_panel).setOnClickListener(this);
        findViewById(R.id.details_bottom_reply_icon).setOnClickListener(this);
        findViewById(R.id.details_photo_icon).setOnClickListener(this);
        findViewById(R.id.details_photo_txt).setOnClickListener(this);
        views.collectCountText.setOnClickListener(this);

        sendButton.setOnClickListener(this);
        iconSendComment.setOnClickListener(this);

        commentInput.setOnClickListener(this);
        popupOverlay.setOnClickListener(this);

        iconFavorite.setOnClickListener(actionClickListener);
        iconChat.setOnClickListener(actionClickListener);
        iconGift.setOnClickListener(actionClickListener);
        iconMore.setOnClickListener(actionClickListener);
        iconShare.setOnClickListener(actionClickListener);

        panelPraise.setOnClickListener(actionClickListener);
        panelMore.setOnClickListener(actionClickListener);
        panelCollect.setOnClickListener(actionClickListener);
        panelComment.setOnClickListener(actionClickListener);

        panelShare.setOnClickListener(actionClickListener);

        views.contentText.setOnLongClickListener(new LongClickCopyListener(this));

        // 200 matches the upper bound that onClick checks before sending a comment.
        ViewUtil.textChanged(commentInput, 200);
        commentList.setOnRefreshListener(new MFQRefreshListener(this));

        titleButton.setOnClickListener(new HideViewClickListener(this));
        photoPager.setOnPageChangeListener(new PageIndicatorListener(this));
    }

    @Override
    protected final void initVariables() {
        views.imageView1.setTag(0);
        views.imageView2.setTag(1);
        views.imageView3.setTag(2);
        views.imageView4.setTag(3);
        views.imageView5.setTag(4);
        views.thumbnailView.setTag(5);
        views.imageView7.setTag(6);
        views.imageView8.setTag(7);
        views.imageView9.setTag(8);
    }

    /**
     * A field initializer runs when the activity is constructed, so it is set before onCreate and
     * initListeners use it.
     */
    private View.OnClickListener popupClickListener = new ImagePageClickListener(this);

    protected final void setStylePublic() {
        RequestParams params = new RequestParams();
        params.put("styleid", new StringBuilder(String.valueOf(styleId)).toString());
        LogUtil.e("FaXingQuanDetailsActivity", "params############" + params);
        String path = "/quanzi/index/setPublic";
        AppHelper.postRequest(path, params, new PublicResponseHandler(this));
    }

    /**
     * Share endpoint, share text and a web link whose query ends in an empty r= parameter.
     */
    String shareUrlPath = "/quanzi/index/addshare";
    String shareDescription = "一个属于美艺师们的分享，美美哒!";
    String shareWebUrl = "http://www.app.example/quanzi/?p=1&a=webview&r=";

    @Override
    public final void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(commentInput);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A collect screen that returns isSuccess true updates the icon, mycollect and count
		// locally without reloading. requestCode is not checked, so any result carrying the flag
		// counts. For example, a count of "12" becomes "13"; a non-numeric count is treated as 0
		// and becomes "1".
		if(data!=null&&resultCode==RESULT_OK&&data.getBooleanExtra("isSuccess", false)){
			views.collectCountText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_style_collected), null, null, null);
			views.collectCountText.setSelected(true);
	        views.collectCountText.setTextColor(getResources().getColor(R.color.text_blue));
	        style.mycollect = "1";
	        
	        int collect = 0;
	        try {
	        	collect = Integer.valueOf(style.collect);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
	        style.collect = new StringBuilder(String.valueOf(++collect)).toString();
	        views.collectCountText.setText(style.collect);
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open comment input panel and only then leaves the screen.
		if (commentPanel.isShown()) {
			commentPanel.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Handles clicks for the views that initListeners bound to this activity, chosen by view
		// id.
		case R.id.details_popup_overlay:
			popupOverlay.setVisibility(View.GONE);
			break;
		case R.id.styles_bottom_comment_input:
			if (commentPanel.isShown()) {
				commentPanel.setVisibility(View.GONE);
			}
			break;

		case R.id.details_bottom_reply_panel:
		case R.id.details_bottom_reply_icon:
			// Praise is sent only when myprise is "0"; otherwise the user gets the 已赞 toast and no
			// request is made.
			if (style.myprise.equals("0")) {
				showLoadingData();
				sendStyleAction("/quanzi/index/addpraise", style.id);
			} else {
				showToast("已赞");
			}
			break;
		case R.id.details_photo_icon:
		case R.id.details_photo_txt:
			popupOverlay.setVisibility(View.VISIBLE);
			break;
		case R.id.collect_count_text:
			// 收藏：选好风格、长度等后返回 isSuccess（见 onActivityResult）
			openActivityForResultWithStringExtra(MFQCollectionActivity.class, 1, "styleid", styleId);
			break;
		case R.id.details_bottom_comment_send:
			String comment = commentInput.getText().toString();
			if (AppHelper.isNotEmptyString(comment)) {
				// The 2–200 length check runs on the raw input, whitespace included, before
				// postComment strips it. So "a " passes here but is sent as one character. The 200
				// limit matches the ViewUtil.textChanged limit set in initListeners.
				if ((comment.length() >= 2) && (comment.length() <= 200)) {
					AppHelper.hideKeyboard(this, commentInput.getWindowToken());
					showLoadingDialog("正在发表评论");
					commentPanel.setVisibility(View.GONE);
					if (replyTarget != null) {
						postComment(comment, replyTarget.uid, replyTarget.nickname);
					} else {
						postComment(comment, "", "");
					}
				} else {
					showToast("评论的字数要求2-200");
				}
			} else {
				showToast("请输入要评论的内容");
			}
			break;
		case R.id.details_bottom_comment_icon:
			// Toggles the comment input panel. When opening it, the soft keyboard is hidden if it
			// is active and a view has focus.
			if (commentPanel.isShown()) {
				commentPanel.setVisibility(View.GONE);
			} else {
				commentPanel.setVisibility(View.VISIBLE);
				if (inputMethodManager.isActive() && getCurrentFocus() != null) {
					inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			break;

		case R.id.avatar_round_view:
			final String uid = style.userid;
			// Navigates only when the author id and the logged-in user id are both non-empty. The
			// author's own id opens PersonalDetailsActivity; any other id opens
			// OtherPersonActivity with 发型详情 as the back label.
			if (AppHelper.isNotEmptyString(uid) && (AppConfig.currentUser != null) && AppHelper.isNotEmptyString(AppConfig.currentUser.userid)) {
				if (uid.equals(AppConfig.currentUser.userid)) {
					openActivityWithStringExtra(PersonalDetailsActivity.class, "userid", uid);
				} else {
					openActivityWithTwoStringExtras(OtherPersonActivity.class, "userid", uid, "leftValue", "发型详情");
				}
			}
			break;
		case R.id.details_yindao_ok:
			// The key is scoped to the user through appendUserId, so the guide stays hidden only
			// for this user.
			SharePrefUtil.saveBoolean(this, AppHelper.appendUserId( "yindao_details"), true);
			iconGuide.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		views = new FeedViewHolder(this);
		headerHolder = new PopupLayout(this);
		ShareSDK.initSDK(this);
		
		setContentLayout(R.layout.hangye_faxingquan_details);

		guideShown = SharePrefUtil.getBoolean(this, AppHelper.appendUserId( "yindao_details"), false);
		if (guideShown) {
			iconGuide.setVisibility(View.GONE);
		} else {
			iconGuide.setVisibility(View.VISIBLE);
		}

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		Intent intent = getIntent();
		styleId = intent.getStringExtra("styleid");
		// Intent extra "clickP", with -1 when absent.
		clickPosition = intent.getIntExtra("clickP", -1);
		backFrom = intent.getIntExtra("back", -1);
		isSelf = intent.getBooleanExtra("isself", false);
		if(!isNotEmptyString(styleId)){
			styleId = "";
		}
		LogUtil.e("mfq details activity ", "styleid = " + styleId);

		imageLoader = ImageLoader.getInstance();
		displayOptions = ImageOptions.defaultOptions;
		comments = new ArrayList<Comment>();
		// Only a pull at the end of the list triggers MFQRefreshListener.
		commentList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		shareBar = new ActionBarHolder(findViewById(R.id.details_titlebar));
		if(isSelf){
			// The isself flag overrides backFrom: the owner gets the menu icon and no back label.
			shareBar.applyIconsAndText(R.drawable.titlebar_left, R.drawable.menu_down, "发型详情");
		}else{
			if(backFrom==0){
				shareBar.applyButtonState("圈子", R.drawable.titlebar_left, null, "发型详情");
			}else if(backFrom==1){
				shareBar.applyButtonState("评论", R.drawable.titlebar_left, null, "发型详情");
			}else if(backFrom==2){
				shareBar.applyButtonState("相册", R.drawable.titlebar_left, null, "发型详情");
			}else{
				shareBar.applyIconsAndText(R.drawable.titlebar_left, null, "发型详情");
			}
		}
		shareBar.leftButton.setOnClickListener(new CloseClickListener(this));
		shareBar.rightButton.setOnClickListener(new MFQDetailsClickListener(this));
		showLoadingData();
		if (AppHelper.isNetworkAvailable(this)) {
			loadStyleInfo();
		} else {
			// 从本地提取数据
			DetailsDao dao = new DetailsDao(this);
			style = dao.queryByStyleId(styleId);
			dao.close();
			if(style!=null){
				try {
					// Both systemtime and systemtimeComment must parse as longs. A
					// NumberFormatException skips the rest, including setAdapter, and only
					// dismisses the loading dialog.
					showStyleDetails(Long.parseLong(style.systemtime));
					comments.clear();
					comments.addAll(style.comments);
					commentAdapter = new CommentAdapter(this, comments, uiHandler);
					long currentTime = Long.parseLong(style.systemtimeComment);
					commentAdapter.currentTime = currentTime;
					// An empty cached comment list puts headerHolder in as the footer. The header
					// and footer are set before setAdapter attaches the adapter.
					if(style.comments.size()<=0){
						commentAdapter.setFooter(headerHolder);
					}
					commentAdapter.setHeader(views);
					dismissLoadingDialog();
					commentList.setAdapter(commentAdapter);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					dismissLoadingDialog();
				}
			} else {
				// No cached post leaves the screen empty; the loading dialog is dismissed on every
				// offline branch.
				dismissLoadingDialog();
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// On back key down, the photo overlay closes first and then the style popup, and either
		// case consumes the key. Only when neither is visible does the default handling run, which
		// for the back key leads on to onBackPressed and its comment panel check.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (popupOverlay.getVisibility() == View.VISIBLE) {
				popupOverlay.setVisibility(View.GONE);
			} else if (stylePopup.getVisibility() == View.VISIBLE) {
				stylePopup.setVisibility(View.GONE);
			} else {
				result = super.onKeyDown(keyCode, event);
			}

		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
