/*
 * Feedback screen that sends a new suggestion and lists earlier ones. submitSuggestion posts the
 * phone model and the typed text, and SuggestionSubmitResponseHandler receives the reply.
 * loadFeedbackList asks for page curPage with a page size of 1000, and parseFeedbackList merges
 * the reply into suggestList, which the adapter shows. refresh goes back to page 1, and onCreate
 * must create the list and adapter before the first load, since parsing writes into them.
 */
package com.drameto.mobile.ui.me.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnolio.api.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.Suggest;
import com.drameto.mobile.bean.SuggestInfo;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.PhoneInfoUtil;
import com.drameto.mobile.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SuggesstionActivity extends BaseActivity{
    PullToRefreshListView listView;
    LinearLayout emptyLayout;

    List<Suggest> suggestList;
    SuggestionAdapter adapter;

    /**
     * Static and given the activity explicitly; it shows a loading dialog, then posts the device
     * model as "mobiletype" together with the content.
     */
    static void submitSuggestion(SuggesstionActivity activity, String content) {
        activity.showLoadingDialog("正在提交");
        RequestParams params = new RequestParams();
        params.put("mobiletype", PhoneInfoUtil.model);
        params.put("content", content);
        AppHelper.postRequest("/xitongshezhi/feedback/add", params, new SuggestionSubmitResponseHandler(activity));
    }

    /**
     * Requests the page held in curPage; the reply goes to SuggestionListResponseHandler, which is
     * given this activity.
     */
    final void loadFeedbackList() {
        RequestParams params = new RequestParams();
        params.put("curpage", curPage + "");
        params.put("pagesize", "1000" );
        AppHelper.postRequest("/xitongshezhi/feedback/getlist", params, new SuggestionListResponseHandler(this));
    }

    // 从第一页重新加载
    static void refresh(SuggesstionActivity activity) {
        // The page resets and pulling is turned back on from the start, since parsing disables it
        // once the last page arrives.
        activity.curPage = 1;
        activity.listView.setMode(Mode.PULL_FROM_START);
        activity.loadFeedbackList();
    }

    /**
     * Next page to request; it starts at 1 and only parseFeedbackList advances it.
     */
    int curPage = 1;
    protected final void parseFeedbackList(String response) {
        try {
            SuggestInfo suninfo = JSON.parseObject(response, SuggestInfo.class);
            // Status 0 is success. Page 1 replaces the list and later pages append. Example with
            // pages = 3: the replies for curPage 1 and 2 append and advance to 2 and 3; at curPage
            // 3, equal to pages, pulling is disabled and curPage stays 3.
            if (suninfo.getStatus() == 0) {
                if (curPage == 1) {
                    suggestList.clear();
                }
                suggestList.addAll(suninfo.getData());
                if (curPage == suninfo.getPages()) {
                    listView.setMode(Mode.DISABLED);
                } else {
                    curPage++;
                }
                adapter.notifyDataSetChanged();
                // Moves the list to its end after each update.
                listView.getRefreshableView().setSelection(adapter.getCount());

            } else if (suninfo.getStatus() == 99) {

            } else {
                // Any status other than 0 or 99 shows the server's own message.
                showToast(suninfo.getMsg());
            }
        } catch (Exception e) {
            // A parse failure or a missing field lands here and only shows a load-failed toast;
            // the list stays unchanged.
            e.printStackTrace();
            showToast("数据加载失败");
        }
    }

    /**
     * 初始化 views
     */
    EditText contentEdit;
    @Override
    public final void initVariables() {
        listView = (PullToRefreshListView) findViewById(R.id.suggest_listview);
        findViewById(R.id.bingfeedback);
        emptyLayout =  (LinearLayout) findViewById(R.id.empty_layout);
        submitButton = (TextView) findViewById(R.id.suggest_submit);
        contentEdit = (EditText) findViewById(R.id.feedback_suggest_edit);
        ViewUtil.textChanged(contentEdit, 200);

        // The submit button gets its own listener built with this activity; onClick in this class
        // does nothing.
        submitButton.setOnClickListener(new SuggestionSubmitListener(this));
    }

    @Override
    public final void initViews() {
    }

    @Override
    protected final void initListeners() {
    }


    @Override
    public void onClick(View v) {
    }

    private TextView submitButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.fragment_suggestion);

        suggestList = new ArrayList<Suggest>();

        adapter = new SuggestionAdapter(this, suggestList);
        // Pulling starts disabled; refresh turns on pull-from-start.
        listView.setMode(Mode.DISABLED);

        listView.setOnRefreshListener(new SuggestionRefreshListener(SuggesstionActivity.this));

        listView.setAdapter(adapter);
        // A loading indicator shows while the first request, for page 1, is sent.
        showLoadingData();
        loadFeedbackList();

        ActionBarHolder titleBar = new ActionBarHolder(findViewById(R.id.actionbar));
        titleBar.applyButtonState("设置", R.drawable.ic_back, null,"提出建议");
        titleBar.leftButton.setOnClickListener(new SuggestionCloseListener(this));

    }

}
