package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drameto.mobile.adapter.BaseListAdapter;
import com.drameto.mobile.bean.dynamic.Hobby;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the reminder lead-time choices, one Hobby per string in the array resource, in array
 * order. A tap is handled by HobbyItemClickListener.
 */
public class AheadTimeActivity extends BaseActivity {

    BaseListAdapter<Hobby> adapter;
    List<Hobby> hobbies;
    private ListView listView;
    private AdapterView.OnItemClickListener itemClickListener = new HobbyItemClickListener(this);

    /**
     * Clicks here, including the title bar's right button, do nothing.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected final void initVariables() {
        listView = (ListView) findViewById(2131165468);
    }

    @Override
    public final void initViews() {
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected final void initListeners() {
        // An empty array gives an empty list with nothing to pick.
        String[] times = getResources().getStringArray(2131427373);
        hobbies = new ArrayList<Hobby>();
        for (String time : times) {
            Hobby h = new Hobby(time);
            hobbies.add(h);
        }
        adapter = new HobbyListAdapter(this, this, hobbies,
                2130903103);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(2130903101);
        ActionBarHolder titleBar = new ActionBarHolder(
                this.findViewById(2131165222));
        titleBar.applyIconsAndText(2130837625,
                2130838135, "提醒时间");
        titleBar.leftButton.setOnClickListener(backListener);
        titleBar.rightButton.setOnClickListener(this);
    }
}
