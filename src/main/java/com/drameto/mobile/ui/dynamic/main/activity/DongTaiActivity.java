/*
 * Runs the feed screen: a list with pull gestures off, backed by a DynamicListAdapter over the
 * styles list with a BannerView as its listener. onCreate builds the header and adapter and sets
 * AppConfig.isReady, so the onResume that follows, and later ones, start a DongTaiLoadThread and
 * apply any deletion recorded in AppConfig.deleteInfo. The header's right button opens a popup
 * menu whose options share one click listener. onActivityResult passes picked or captured images
 * through CropImageActivity and then to PublishActivity. The static helpers take the activity as a
 * parameter and work on its fields and context, caching entries locally or posting a request for
 * new ones.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.ralnolio.api.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.DTAllStyle;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.data.DongTaiTable;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.cropimage.CropImageActivity;
import com.drameto.mobile.ui.dynamic.main.adapter.DynamicListAdapter;
import com.drameto.mobile.ui.dynamic.main.banner.BannerView;
import com.drameto.mobile.ui.dynamic.main.banner.DongTaiMenuHolder;
import com.drameto.mobile.ui.hangye.feed.PublishActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.CameraUtil;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.PopupUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DongTaiActivity extends BaseActivity {

    PullToRefreshListView listView;
    PopupUtil popupUtil;
    DynamicListAdapter adapter;
    BannerView dataSource;

    /**
     * Handed to the adapter at construction; onResume removes entries from this list and then
     * calls notifyDataSetChanged on the adapter.
     */
    List<DTAllStyle> styles;

    public Handler handler = new DongTaiHandler(this);

    /**
     * One listener instance is attached to every option of the popup menu that showMenuPopup
     * builds.
     */
    View.OnClickListener clickListener = new DongTaiMenuClickListener(this);

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected final void initVariables() {
    }

    @Override
    public final void initViews() {

    }

    @Override
    protected final void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_dongtai);
        // 初始化listview
        listView = (PullToRefreshListView) findViewById(R.id.lv_dongtai);

        View v = findViewById(R.id.rl_header);
        ActionBarHolder titleBar = new ActionBarHolder(v);
        titleBar.applyIconsAndText(R.drawable.selector_search, R.drawable.selector_sharp, "蜜豆");
        titleBar.badgeView.setVisibility(View.VISIBLE);
        titleBar.rightButton
                .setOnClickListener(new DongTaiItemClickListener(this, titleBar));
        // DISABLED turns off pull-to-refresh in both directions, so the list is refilled only
        // through the loading started in onResume.
        listView.setMode(Mode.DISABLED);

        styles = new ArrayList<DTAllStyle>();
        dataSource = new BannerView(this);
        adapter = new DynamicListAdapter(this, this.styles);

        adapter.setListener(dataSource);
        listView.setAdapter(adapter);

        // Because onResume always follows onCreate, setting isReady here makes that first onResume
        // start the load thread.
        AppConfig.isReady = true;
        showLoadingDialog("正在加载数据");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed by returning true and handed to exitOnDoubleBack, so the
                // default single-press finish never runs.
                exitOnDoubleBack();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("-----requestCode = " + requestCode + "---------resultCode = "
                + resultCode + " data  = " + data);
        // Request codes chain here: 5 (with data) and 6 each start CropImageActivity with request
        // 7, and a successful 7 opens PublishActivity. Results that are not RESULT_OK fall through
        // to super only.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri originalUri = data.getData();
                String path;
                // A Uri with an authority is resolved to a file path through the MediaStore DATA
                // column. A Uri with no authority, such as a plain file Uri, has its path used as
                // it is.
                if (!TextUtils.isEmpty(originalUri.getAuthority())) {
                    Cursor cursor = this.getContentResolver().query(originalUri, new String[]{
                            MediaStore.Images.Media.DATA
                    }, null, null, null);
                    if (null == cursor) {
                        return;
                    }
                    int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // If the cursor has no rows or lacks the DATA column, it is closed before
                    // returning so it is not leaked, and no crop starts.
                    if (!cursor.moveToFirst() || dataIndex < 0) {
                        cursor.close();
                        return;
                    }
                    path = cursor.getString(dataIndex);
                    cursor.close();

                    Intent cropImage = new Intent(this, CropImageActivity.class);
                    cropImage.putExtra("path", path);
                    startActivityForResult(cropImage, 7);
                } else {
                    Intent cropImage = new Intent(this, CropImageActivity.class);
                    cropImage.putExtra("path", originalUri.getPath());
                    startActivityForResult(cropImage, 7);
                }
            }
        } else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            // This branch does not read data. The image is taken from the file named by
            // CameraUtil.localTempImageFileName inside CameraUtil.FILE_PIC_SCREENSHOT.
            File toUploadFile = new File(CameraUtil.FILE_PIC_SCREENSHOT,
                    CameraUtil.localTempImageFileName);

            Intent cropImage = new Intent(this, CropImageActivity.class);
            cropImage.putExtra("path", toUploadFile.getAbsolutePath());
            startActivityForResult(cropImage, 7);
        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            // The crop result's "path" extra is forwarded to PublishActivity under the key
            // "file_path".
            if (data != null) {
                String picturePath = data.getStringExtra("path");
                LogUtil.e("拍照或者相册选择的路径", picturePath);
                openActivityWithStringExtra(PublishActivity.class, "file_path", picturePath);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Each resume while isReady is set starts a new load thread, so coming back to this screen
        // reloads the list.
        if (AppConfig.isReady) {
            LogUtil.e("getLocalCollect", "------------本地缓存数据-------------");
            new DongTaiLoadThread(this).start();
        }

        // A pending deletion is applied once: deleteInfo.p is removed from styles, the adapter is
        // refreshed, and the flag is cleared so the next resume does not remove it again.
        if (AppConfig.deleteInfo.isDelete) {
            this.styles.remove(AppConfig.deleteInfo.p);
            this.adapter.notifyDataSetChanged();

            AppConfig.deleteInfo.isDelete = false;
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // Shows the menu popup anchored on the header's right button
    static void showMenuPopup(DongTaiActivity activity, ActionBarHolder titleBar) {
        // A new menu view and PopupUtil are built on every call, replacing the popupUtil field,
        // and the popup is anchored on the header's right button with no offset.
        DongTaiMenuHolder menu = new DongTaiMenuHolder(activity);
        menu.secondOption.setOnClickListener(activity.clickListener);
        menu.firstOption.setOnClickListener(activity.clickListener);
        menu.thirdOption.setOnClickListener(activity.clickListener);
        menu.fourthOption.setOnClickListener(activity.clickListener);
        menu.fifthOption.setOnClickListener(activity.clickListener);
        activity.popupUtil = new PopupUtil(activity, menu.rootView);
        activity.popupUtil.show(titleBar.rightButton, 0, 0);
    }

    // Stores the given entries in the local "dongtai" table as unread
    static void saveToLocalCache(DongTaiActivity activity, List list) {
        DongTaiTable dao = new DongTaiTable(activity);
        for (int i = 0; i < list.size(); i++) {
            DTAllStyle style = (DTAllStyle) list.get(i);
            ContentValues values = new ContentValues();
            // _id is filled with the current user's id only when a user is set; otherwise the row
            // is inserted without an explicit _id.
            if (AppConfig.currentUser != null) {
                values.put("_id", AppConfig.currentUser.userid);
            }
            values.put("tp", style.tp);
            values.put("title", style.title);
            values.put("jsondata", style.jsondata);
            values.put("ctime", style.ctime);
            values.put("isread", "0");
            values.put("iddongtai", style.id);
            values.put("client", style.client);
            values.put("content", style.content);
            // The row id returned by insert is ignored, so a row that fails to insert does not
            // stop the loop.
            dao.database.insert("dongtai", null, values);
        }
        // The table helper is closed once, after all inserts; an empty list just opens and closes
        // it.
        dao.close();
    }

    /**
     * Posts max as lastrequestedmaxid to the getNewDynamic endpoint, and a
     * DongTaiListResponseHandler bound to this activity receives the response.
     */
    protected final void requestNewDynamic(final String max) {
        RequestParams params = new RequestParams();
        params.put("lastrequestedmaxid", max);
        LogUtil.e("params ======== " + params);
        AppHelper.postRequest("/dynamic/index/getNewDynamic", params, new DongTaiListResponseHandler(this));

    }
}
