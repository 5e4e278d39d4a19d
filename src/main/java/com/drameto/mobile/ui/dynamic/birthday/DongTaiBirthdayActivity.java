/*
 * Shows today's and tomorrow's birthdays for one dynamic entry. onCreate reads the entry id from
 * the intent, posts it to the birthday endpoint and passes the reply to BirthdayListHandler. The
 * handler fills todayList, tomorrowList and birthdays and sets the adapter; DateSwitchListener
 * later swaps the adapter between the two day lists. The view fields and birthdays are created
 * only in the init methods, which must run before onCreate uses the views and before the reply
 * arrives.
 */
package com.drameto.mobile.ui.dynamic.birthday;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.DTBirthday;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DongTaiBirthdayActivity extends BaseActivity {

    PullToRefreshListView listView;

    TextView emptyView;

    private RadioGroup dayGroup;
    RadioButton todayButton;
    RadioButton tomorrowButton;

    /**
     * Copy of today's entries; the handler builds its first adapter over this list.
     */
    List<DTBirthday> birthdays;

    List<DTBirthday> tomorrowList;
    List<DTBirthday> todayList;

    BirthdayAdapter adapter;

    private String dynamicId = "";

    @Override
    protected final void initVariables() {
        listView = (PullToRefreshListView) findViewById(R.id.list_dongtai_birthday);
        emptyView = (TextView) findViewById(R.id.tv_dongtai_birthday_empty);
        emptyView.setVisibility(View.GONE);
        todayButton = (RadioButton) findViewById(R.id.rb_today);
        tomorrowButton = (RadioButton) findViewById(R.id.rb_tomorrow);
        dayGroup = (RadioGroup) findViewById(R.id.rg_dongtai_birthday);
    }

    @Override
    public final void initViews() {
        // Both buttons send clicks to this activity's empty onClick; the day switch itself comes
        // from the group's checked-change callback.
        todayButton.setOnClickListener(this);
        tomorrowButton.setOnClickListener(this);
        dayGroup.setOnCheckedChangeListener(new DateSwitchListener(this));
    }

    @Override
    protected final void initListeners() {
        // birthdays is created here rather than in onCreate, so this must run before the handler
        // calls clear and addAll on it.
        birthdays = new ArrayList<DTBirthday>();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_dongtai_birthday);

        ActionBarHolder actionBar = new ActionBarHolder(findViewById(R.id.layout_actionbar));
        actionBar.applyButtonState("工作", R.drawable.ic_back, null, "生日");
        actionBar.leftButton.setOnClickListener(new FinishClickListener(this));

        // 获得动态ID
        if (getIntent() != null) {
            // A missing extra becomes an empty id, so the request always sends an id parameter.
            dynamicId = getIntent().getStringExtra("id");
            if (dynamicId == null)
                dynamicId = "";
        }

        tomorrowList = new ArrayList<DTBirthday>();
        todayList = new ArrayList<DTBirthday>();

        // Today is selected by default before any data arrives.
        todayButton.setChecked(true);
        tomorrowButton.setChecked(false);

        /**
         * 设置是否可滑动刷新
         **/
        listView.setMode(Mode.DISABLED);

        showLoadingDialog("正在加载数据");
        RequestParams params = new RequestParams();
        params.put("id", dynamicId);
        LogUtil.e("params############" + params);
        AppHelper.postRequest("/dynamic/shengri/index", params, new BirthdayListHandler(this));

    }
}
