/*
 * Shows a rating list in a pull-to-refresh list with pulling turned off, under an action bar whose
 * left button uses the base back listener. The adapter is built in onCreate from items, which
 * initListeners fills. Rows therefore exist only if initListeners has run before the adapter is
 * created, since a later assignment to items does not reach the adapter.
 */
package com.drameto.mobile.ui.me.activity;

import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.me.adapter.RatingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价。
 */
public class CommonActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private List<Object> items;
    private RatingAdapter adapter;

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected final void initVariables() {
    }

    @Override
    public final void initViews() {
    }

    @Override
    protected final void initListeners() {
        items = new ArrayList<Object>();
        // Adds ten null entries, so the list has ten rows and each row gets null as its data
        // object.
        for (int i = 0; i < 10; i++) {
            items.add(null);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_common);
        listView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        ActionBarHolder actionbar = new ActionBarHolder(findViewById(R.id.actionbar));
        actionbar.applyIconsAndText(R.drawable.ic_back, null, "评价");
        actionbar.leftButton.setOnClickListener(backListener);
        // DISABLED turns off both pull directions, so this list never triggers a refresh by
        // pulling.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new RatingAdapter(this, items);
        listView.setAdapter(adapter);
    }
}
