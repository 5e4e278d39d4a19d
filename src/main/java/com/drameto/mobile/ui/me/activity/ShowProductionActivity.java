/*
 * Shows the user's published works in a pull-to-refresh grid, loaded page by page from the
 * publiclist endpoint, with an overlay panel for browsing images and a delete flow for works
 * picked in edit mode. The productions list is shared with ProductionAdapter, which records picks
 * in its selected map. The handler and listener classes given this activity read and change its
 * package fields, such as page, canDelete and the views. Loading starts in onCreate once the title
 * bar is wired.
 */
package com.drameto.mobile.ui.me.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.ShowProductionBean;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.me.adapter.ProductionAdapter;
import com.drameto.mobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 展示列表
 */
public class ShowProductionActivity extends BaseActivity {

    /**
     * Refreshes from both ends, so ProductionRefreshListener gets pulls at the top and at the
     * bottom.
     */
    PullToRefreshGridView gridView;

    ProductionAdapter adapter;

    RelativeLayout detailPanel;

    /**
     * Created once in initListeners and given to the adapter, which reads this same instance.
     */
    List<ShowProductionBean> productions;

    ViewPager viewPager;

    TextView deleteButton, title, countText;

    private Button closeButton;

    RelativeLayout deleteBar;

    /**
     * Blocks a second delete while one is in flight; it turns false when the delete request is
     * sent.
     */
    boolean canDelete = true;

    /**
     * Given to the adapter so grid items can post messages back to this activity.
     */
    Handler handler = new ProductionPhotosHandler(this);

    ActionBarHolder titleBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.production_show);

        countText = (TextView) findViewById(R.id.actionbar_center);

        titleBar = new ActionBarHolder(findViewById(R.id.actionbar_body_layout));
        titleBar.applyButtonState("我", R.drawable.ic_action_next, R.drawable.catalog_edit, "展示列表");
        titleBar.leftButton.setOnClickListener(backListener);
        // The right button and the subtitle view switch edit mode through
        // ProductionEditClickListener and ProductionCancelEditClickListener.
        titleBar.rightButton.setOnClickListener(new ProductionEditClickListener(this));
        titleBar.subtitleView.setOnClickListener(new ProductionCancelEditClickListener(this));

        // Shows the loading state before the first page request.
        showLoadingData();
        loadProductions();
    }

    boolean loading = false;

    /**
     * Page number sent as curpage, starting at 1.
     */
    public int page = 1;

    /**
     * Requests the page named by page, 12 items per page; the reply goes to ProductionListHandler.
     */
    protected final void loadProductions() {

        RequestParams params = new RequestParams();
        // Plain decimal text, e.g. page 3 gives "3".
        params.put("curpage", new StringBuilder(String.valueOf(page)).toString());
        params.put("pagesize", "12");
        // The null check covers a call made before initListeners has built the adapter.
        if (adapter != null)
            adapter.imagesPaused = false;

        LogUtil.e(this, "params############" + params);
        AppHelper.postRequest("/user/hairstylev4/publiclist", params, new ProductionListHandler(this));
    }

    @Override
    public final void initVariables() {
        gridView = (PullToRefreshGridView) findViewById(R.id.base_grid);
        gridView.setMode(Mode.BOTH);

        closeButton = (Button) findViewById(R.id.production_detail_close);
        title = (TextView) findViewById(R.id.production_detail_title);
        deleteBar = (RelativeLayout) findViewById(R.id.production_detail_bar);
        detailPanel = (RelativeLayout) findViewById(R.id.production_detail_panel);
        viewPager = (ViewPager) findViewById(R.id.production_detail_images);
        deleteButton = (TextView) findViewById(R.id.production_detail_delete);

        // Hidden at start; the delete case in onClick can only fire once something makes it
        // visible.
        deleteButton.setVisibility(View.GONE);
    }

    @Override
    public final void initViews() {

        closeButton.setOnClickListener(this);
        // Giving the bar its own click listener consumes taps on it, so they do not fall through
        // to the views beneath.
        deleteBar.setOnClickListener(new NoOpClickListener(this));
        deleteButton.setOnClickListener(this);

        gridView.setOnRefreshListener(new ProductionRefreshListener(this));
        viewPager.setOnPageChangeListener(new ProductionPageChangeListener(this));
    }

    @Override
    public final void initListeners() {

        productions = new ArrayList<ShowProductionBean>();
        adapter = new ProductionAdapter(this, productions, handler);
        gridView.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With the image panel open, Back closes it and consumes the key so the activity stays;
        // otherwise Back behaves as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (detailPanel.getVisibility() == View.VISIBLE) {
                detailPanel.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.production_detail_close: // 隐藏大图
                detailPanel.setVisibility(View.GONE);
                break;

            case R.id.production_detail_delete: // 删除作品
                // While a delete is pending, further taps only show a toast.
                if (!canDelete)
                    showToast("正在删除作品");
                else {
                    StringBuffer sb;
                    // Joins the ids of all selected works with commas and strips the trailing
                    // comma, e.g. ids 12 and 40 give "12,40," then "12,40"; the order follows the
                    // map's iteration order.
                    if (adapter.selected.size() > 0) { // 有要删除的作品

                        int size = adapter.selected.size();
                        sb = new StringBuffer();
                        Iterator<Map.Entry<Integer, ShowProductionBean>> iterator = adapter.selected
                                .entrySet().iterator();
                        while (iterator.hasNext()) {
                            @SuppressWarnings("rawtypes")
                            Map.Entry entry = (Map.Entry) iterator.next();
                            entry.getKey();
                            ShowProductionBean bean = (ShowProductionBean) entry.getValue();
                            String styleid = bean.id;
                            sb.append(styleid + ",");
                            LogUtil.e(this, "iterator 循环  styleid = " + sb);
                        }
                        String sbf = sb.substring(0, sb.length() - 1);
                        showLoadingDialog("正在删除作品");

                        RequestParams params = new RequestParams();
                        params.put("styleid", sbf + "");
                        AppHelper.postRequest("/user/hairstylev4/destoryPublic", params,
                                new ProductionDeleteHandler(this));
                        // Set only after the request is queued; nothing in this class sets it back
                        // to true.
                        canDelete = false;

                    } else
                        showToast("请选择要删除的作品");
                }
                break;
        }
    }

}
