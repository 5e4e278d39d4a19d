/*
 * Shows a list of reminder lead-time choices read from a string array, one Hobby per entry, and
 * hands item taps to HobbyItemClickListener. AddJourneyActivity opens it with request code 3. Its
 * onClick ignores every click, including the right action-bar button it is registered on.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import com.drameto.mobile.R;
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

public class AheadTimeActivity extends BaseActivity {

    BaseListAdapter<Hobby> adapter;
    List<Hobby> hobbies;
    private ListView listView;
    /**
     * Created when the activity object is constructed, before any view exists. initViews attaches
     * it once the list view has been found.
     */
    private AdapterView.OnItemClickListener itemClickListener = new HobbyItemClickListener(this);

    @Override
    public void onClick(View v) {
    }

    @Override
    protected final void initVariables() {
        listView = (ListView) findViewById(R.id.lv_ahead);
    }

    @Override
    public final void initViews() {
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected final void initListeners() {
        // Entries keep the array's order, so list positions match the array indexes.
        String[] times = getResources().getStringArray(R.array.yuyue_aheadtime);
        hobbies = new ArrayList<Hobby>();
        for (String time : times) {
            Hobby h = new Hobby(time);
            hobbies.add(h);
        }
        adapter = new HobbyListAdapter(this, this, hobbies,
                R.layout.dongtai_yuyue_editproject_item);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.dongtai_yuyue_aheadtime);
        ActionBarHolder titleBar = new ActionBarHolder(
                this.findViewById(R.id.common_top));
        titleBar.applyIconsAndText(R.drawable.common_top_back_icon,
                R.drawable.save, "提醒时间");
        titleBar.leftButton.setOnClickListener(backListener);
        titleBar.rightButton.setOnClickListener(this);
    }
}
