package com.drameto.mobile.ui.hangye.feed;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.ralnolio.api.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.CameraUtil;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SharePrefUtil;
import com.drameto.mobile.utils.VoiceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 行业版块的发型圈具体内容页面
 * activity_fxq_model.xml
 */
public class MeiFaQuanActivity extends BaseActivity {

    // view instances
    PullToRefreshListView listView;
    RelativeLayout progressLayout;
    List<FXQInfo> fxqInfos;

    // adapter
    FeedAdapter2 adapter = null;

    // parameters
    boolean hasMore = true;
    boolean isReloading = false;
    String lastId = "0";
    int pageIndex = 0;
    int pendingPosition = -1;

    private MeiFaQuanActivity$RefreshListReceiver refreshReceiver;

    public Handler handler = new MeiFaQuanHandler(this);

    ActionBarHolder titleBar = null;
    private LinearLayout menuItemOne;
    private RadioButton menuRadioOne;
    private LinearLayout menuItemTwo;
    private RadioButton menuRadioTwo;

    private LinearLayout menuItemThree;
    private RadioButton menuRadioThree;

    PopupWindow popupWindow;
    private View popupView;


    private View.OnClickListener menuClickListener = new FilterItemClickListener(this);

    {
        new FilterCheckedListener(this);
    }

    // 当前已加载的数据的最后一条的下一个（也是第一条）的nextId
    String nextId = "0";

    // 当前显示的圈子的类型
    String listType = "1";

    /**
     * Sent as "styleid" by requestShareAction; empty until a caller sets it.
     */
    String styleId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_fxq_model);

        // 初始化一些必要信息
        SharePrefUtil.getString(this, AppHelper.appendUserId("quanzi_comment"), "0");

        titleBar = new ActionBarHolder(findViewById(R.id.action_bar));
        titleBar.applyIconsAndText(R.drawable.san_gang, R.drawable.camera, "圈子");
        // 消息reddot
        RelativeLayout.LayoutParams badgeLayout = (RelativeLayout.LayoutParams) titleBar.badgeView.getLayoutParams();
        badgeLayout.width = getResources().getDimensionPixelSize(R.dimen.small_circle_width);
        badgeLayout.height = badgeLayout.width;
        badgeLayout.setMargins(0, getResources().getDimensionPixelSize(R.dimen.small_circle_margin_top), -getResources().getDimensionPixelSize(R.dimen.small_circle_margin_right), 0);
        titleBar.badgeView.setLayoutParams(badgeLayout);
        titleBar.badgeView.setGravity(Gravity.CENTER);
        titleBar.badgeView.setText("");

        titleBar.leftButton.setOnClickListener(new ClearNewMessageListener(this));
        titleBar.rightButton.setOnClickListener(new ShowCameraDialogListener(this));
        titleBar.messageView.setOnClickListener(new DropDownToggleListener(this));

        // Inflated without a parent; the PopupWindow below supplies its width and height.
        popupView = getLayoutInflater().inflate(R.layout.notification_filter, null);

        menuItemOne = (LinearLayout) popupView.findViewById(R.id.notify_click);
        menuRadioOne = (RadioButton) popupView.findViewById(R.id.notify_radio);
        menuItemTwo = (LinearLayout) popupView.findViewById(R.id.message_click);
        menuRadioTwo = (RadioButton) popupView.findViewById(R.id.message_radio);
        menuItemThree = (LinearLayout) popupView.findViewById(R.id.follow_click);
        menuRadioThree = (RadioButton) popupView.findViewById(R.id.follow_radio);

        // Rows and their radio buttons all get the shared listener, so a tap on either part of a
        // row reaches the same handler.
        menuItemOne.setOnClickListener(menuClickListener);
        menuItemTwo.setOnClickListener(menuClickListener);
        menuItemThree.setOnClickListener(menuClickListener);
        menuRadioOne.setOnClickListener(menuClickListener);
        menuRadioThree.setOnClickListener(menuClickListener);
        menuRadioTwo.setOnClickListener(menuClickListener);

        // Focusable popup, so the Back key and outside taps dismiss it. FilterDismissListener runs
        // in every case.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.notifaction_filter_bg_shape));
        // The content view must accept focus in touch mode to get key events while shown.
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);
        popupWindow.setAnimationStyle(R.style.filterPopupAnimation);
        // 设置listener
        popupWindow.setOnDismissListener(new FilterDismissListener(this));

        // The first load shows the progress view. When online, page and size are ignored:
        // requestFxqList pages by nextId with a fixed size of 12.
        fetchList(true, pageIndex, 12);

        // A missing preference reads as "0". Any other string, even "00", counts as unread and is
        // shown verbatim in both badges.
        String noticeCount = SharePrefUtil.getString(this, AppHelper.appendUserId("quanzi_comment"), "0");

        // This activity must be hosted by TabMainActivity. Without a parent, getParent() is null
        // and the badge updates below throw.
        TabMainActivity tabHostActivity = (TabMainActivity) getParent();

        if (!noticeCount.equals("0")) {
            titleBar.badgeView.setVisibility(View.VISIBLE);
            titleBar.badgeView.setText(noticeCount);

            tabHostActivity.newsText.setVisibility(View.VISIBLE);
            tabHostActivity.newsText.setText(noticeCount);
            tabHostActivity.hairDot.setVisibility(View.GONE);
        } else if (noticeCount.equals("0")) {
            tabHostActivity.newsText.setText("");
            tabHostActivity.newsText.setVisibility(View.GONE);
            tabHostActivity.newsText.setVisibility(View.GONE);

            titleBar.badgeView.setVisibility(View.GONE);
        }
        // 注册更新广播
        refreshReceiver = new MeiFaQuanActivity$RefreshListReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calvilin.art.teacher.refreshlist");
        registerReceiver(refreshReceiver, filter);
    }

    /**
     * 收起下拉菜单并恢复标题栏的箭头图标
     */
    static void closeDropDown(MeiFaQuanActivity activity, ActionBarHolder holder) {
        // Runs the closing animation on progressLayout with CloseAnimationListener attached, and
        // sets hasMore back to true.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.translate_top_in);
        animation.setAnimationListener(new HideAnimationListener(activity));
        activity.hasMore = true;
        activity.progressLayout.setAnimation(animation);
        holder.messageView.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.title_arrow_down), null);
    }


    /**
     * 获得圈子列表
     *
     * @param showProgressDialog
     * @param page
     * @param size
     */
    void fetchList(boolean showProgressDialog, int page, int size) {
        // Online requests continue from nextId and ignore page and size. Only the offline path,
        // MeiFaQuanLoadThread, receives them.
        if (showProgressDialog) {
            showLoadingData();
        }
        if (AppHelper.isNetworkAvailable(this)) {
            requestFxqList();
        } else {
            new MeiFaQuanLoadThread(this, size, page).start();
        }
    }

    /**
     * 保存用户的圈子
     *
     * @param currentList
     */
    protected final void cacheFxqList(List<FXQInfo> currentList) {
        // Saving runs on its own thread so the UI thread does not wait for the write.
        new MeiFaQuanSaveThread(this, currentList).start();
    }

    /**
     * 请求圈子列表
     */
    public final void requestFxqList() {
        // Paging is cursor based. The server gets nextId, where "0" asks for the first page, plus
        // the current listType and a fixed page size of 12.
        int size = 12;

        RequestParams params = new RequestParams();
        // String.valueOf turns a null nextId into the text "null" rather than failing.
        params.put("nextid", new StringBuilder(String.valueOf(nextId)).toString());
        params.put("type", listType);
        params.put("pagesize", "" + size);
        LogUtil.e(" params = " + params.toString());

        AppHelper.postRequest("/quanzi/index/getlist", params, new MeiFaQuanListCallback(this));
    }


    /**
     * 发送圈子请求
     */
    protected final void requestShareAction(String uri) {
        // The endpoint path picks the action. The body only ever carries styleid, so set styleId
        // before calling.
        RequestParams params = new RequestParams();

        params.put("styleid", new StringBuilder(String.valueOf(styleId)).toString());

        LogUtil.e("HttpRequestPraise_collect_share", "params############" + params);

        AppHelper.postRequest(uri, params, new PraiseCollectCallback(this));
    }


    @Override
    public final void initVariables() {
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        findViewById(R.id.bodyRl);
        progressLayout = (RelativeLayout) findViewById(R.id.loading_progress);
        // BOTH enables pull-down and pull-up refresh. The progress overlay starts hidden.
        listView.setMode(Mode.BOTH);
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public final void initViews() {
        // set pull lister
        listView.setOnRefreshListener(new PullRefreshListener2(this));
        // set scroll listener
        listView.getRefreshableView().setOnScrollListener(new ScrollListener(this));

    }

    @Override
    protected final void initListeners() {
        // onResume reads and edits this list, so it must exist before the first resume.
        fxqInfos = new ArrayList<FXQInfo>();
    }

    /**
     * 在onActivityResult中处理拍照或者选择相册的动作.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("-----requestCode = " + requestCode + "---------resultCode = " + resultCode + " data  = " + data);

        // Request 5 returns a picked image URI. A URI with an authority is resolved to a file path
        // through the media DATA column; one without uses its own path.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri selectedImageUri = data.getData();

                if (!TextUtils.isEmpty(selectedImageUri.getAuthority())) {
                    Cursor cursor = getContentResolver().query(selectedImageUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    // With no cursor the pick is dropped without opening PublishActivity.
                    if (cursor == null)
                        return;

                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        return;
                    }
                    String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    cursor.close();

                    openActivityWithStringExtra(PublishActivity.class, "file_path", filePath);
                } else {
                    openActivityWithStringExtra(PublishActivity.class, "file_path", selectedImageUri.getPath());
                }
            }
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            // The camera wrote to this fixed file, so the returned Intent is not read here.
            openActivityWithStringExtra(PublishActivity.class, "file_path", new File(CameraUtil.FILE_PIC_SCREENSHOT, CameraUtil.localTempImageFileName).getAbsolutePath());
        } else if(requestCode == 7 && resultCode == RESULT_OK) {
            if(data != null) {
                // Request 7 delivers a ready file path in the "path" extra. A null Intent is
                // ignored.
                String filePath = data.getStringExtra("path");
                LogUtil.e("拍照或者相册选择的路径", filePath);
                openActivityWithStringExtra(PublishActivity.class, "file_path", filePath);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is always consumed and routed to exitOnDoubleBack instead of finishing this
            // screen.
            case KeyEvent.KEYCODE_BACK:
                exitOnDoubleBack();
                return true;
            default:
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set elsewhere to force a full reload. Cursor, type and page are reset before requesting,
        // and the flag is cleared so this runs once. The unread count is not fetched on this path.
        if (AppConfig.isUpdating) {
            nextId = "0";
            listType = "1";

            pageIndex = 0;
            showLoadingData();
            requestFxqList();
            AppConfig.isUpdating = false;
        } else {
            if (AppConfig.pageIndex != -1) {
                // AppConfig.pageIndex holds a list position to remove, or -1 for none. It is reset
                // afterwards so the removal applies once.
                fxqInfos.remove(AppConfig.pageIndex);
                adapter.notifyDataSetChanged();
                AppConfig.pageIndex = -1;
            }

            if (AppConfig.selectedIndex != -1 || AppConfig.isRefreshing) {
                // The item praised in the details (its feed index) is marked liked and its count
                // bumped.
                if (AppConfig.selectedIndex != -1) {
                    fxqInfos.get(AppConfig.selectedIndex).myprise = "1";
                    int praiseNumber = -1;
                    // An unparsable count starts at -1, so "12" becomes "13" and "abc" becomes
                    // "0".
                    try {
                        praiseNumber = Integer.valueOf(fxqInfos.get(AppConfig.selectedIndex).praise);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    praiseNumber++;
                    fxqInfos.get(AppConfig.selectedIndex).praise = new StringBuilder(String.valueOf(praiseNumber)).toString();
                }

                if (AppConfig.isRefreshing && adapter.selectedPosition != -1) {

                    // AppConfig.selectedPosition carries the new comment count here, e.g. 5 is
                    // stored as "5".
                    fxqInfos.get(adapter.selectedPosition).comment = new StringBuilder(String.valueOf(AppConfig.selectedPosition)).toString();
                    List comment = fxqInfos.get(adapter.selectedPosition).comments;
                    LogUtil.e(this, "size = " + AppConfig.comments.size() + " comments = " + comment);
                    if (comment != null) {
                        fxqInfos.get(adapter.selectedPosition).comments.clear();
                        // Copied into a fresh list because AppConfig.comments is cleared further
                        // down.
                        fxqInfos.get(adapter.selectedPosition).comments = new ArrayList<>();

                        fxqInfos.get(adapter.selectedPosition).comments.addAll(AppConfig.comments);
                        LogUtil.e(this, "size = " + fxqInfos.get(adapter.selectedPosition).comments);
                    } else {
                        fxqInfos.get(adapter.selectedPosition).comments = new ArrayList<>(AppConfig.comments);
                    }
                }

                // Shared state is reset so these edits are applied only once per return.
                adapter.notifyDataSetChanged();
                AppConfig.isRefreshing = false;
                adapter.selectedPosition = -1;
                AppConfig.selectedIndex = -1;
                AppConfig.comments.clear();
            }

            // 查询未读消息的条数
            RequestParams params = new RequestParams();

            LogUtil.e("FaXingQuanModelActivity", "params############" + params);

            AppHelper.postRequest("/quanzi/index/newsCount", params, new MeiFaQuanStatusCallback(this));
        }
    }


    @Override
    protected void onStop() {
        // Stops voice playback once the screen is no longer visible.
        VoiceUtil.stopPlaying();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
