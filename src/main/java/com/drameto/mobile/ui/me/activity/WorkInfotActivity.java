/*
 * Shows a person's work details, read from the User passed in the "info" extra. The user's work
 * field is JSON text whose logo, name, child_name, station, entrytime and specialty keys go to the
 * matching views, with the logo loaded through the shared ImageLoader. The view fields are looked
 * up in initVariables and filled in onCreate, so that lookup must have run first.
 */
package com.drameto.mobile.ui.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.User;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.views.roundimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 工作信息
 */
public class WorkInfotActivity extends BaseActivity {

    private ImageLoader imageLoader;

    private User user = null;

    private RoundedImageView avatarView;

    private TextView companyText, stationText, entryTimeText;

    private Button childNameButton, nameButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.workinfo);

        // A missing extra leaves user null, and the screen then only sets up the title bar.
        user = (User) getIntent().getSerializableExtra("info");

        imageLoader = ImageLoader.getInstance();

        if (user != null) {
            JSONObject object = JSONObject.parseObject(user.work);
            // A work field that does not parse to an object is replaced by an empty one, so every
            // key below reads as null instead of failing.
            if (object == null) object = new JSONObject();
            String logo = object.getString("logo");
            String name = object.getString("name");
            String child_name = object.getString("child_name");
            String station = object.getString("station");
            String entrytime = object.getString("entrytime");
            String specialty = object.getString("specialty");

            nameButton.setText(name);
            childNameButton.setText(child_name);
            // companyText shows the specialty value.
            companyText.setText(specialty);
            stationText.setText(station);
            // Adds the year suffix, e.g. "2015" shows as "2015年"; a missing value shows as
            // "null年".
            entryTimeText.setText(entrytime + "年");
            imageLoader.displayImage(logo, avatarView, ImageOptions.displayOptions);

        }
        // Set up whether or not a user was passed; the right button goes to WorkInfoClickListener.
        ActionBarHolder titleBar = new ActionBarHolder(findViewById(R.id.actionbar_body_layout));
        titleBar.applyButtonState("详细资料", R.drawable.ic_action_next, null, "工作信息");
        titleBar.leftButton.setOnClickListener(backListener);
        titleBar.rightButton.setOnClickListener(new WorkInfoClickListener(this));
    }

    @Override
    public final void initVariables() {

        findViewById(R.id.base_loading);
        findViewById(R.id.base_updating);
        companyText = (TextView) findViewById(R.id.work_company_text);
        stationText = (TextView) findViewById(R.id.work_station_text);
        findViewById(R.id.work_department_text);
        entryTimeText = (TextView) findViewById(R.id.work_time_text);
        findViewById(R.id.district_search);
        findViewById(R.id.work_detail_edit);
        findViewById(R.id.work_content_edit);
        findViewById(R.id.work_starttime_edit);
        findViewById(R.id.work_endtime_edit);
        findViewById(R.id.work_district_edit);
        findViewById(R.id.base_user_vip);
        nameButton = (Button) findViewById(R.id.work_name_button);
        childNameButton = (Button) findViewById(R.id.work_child_name_button);
        avatarView = (RoundedImageView) findViewById(R.id.base_avatar_view);
        findViewById(R.id.work_department_edit);
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void initListeners() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
