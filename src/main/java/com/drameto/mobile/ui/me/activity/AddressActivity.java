/*
 * Shows the provinces from a local area database in a list, and holds the User passed in the
 * intent so that saveUserInfo can post the whole profile to the edit endpoint. The optional type
 * extra only picks the back caption in the action bar. initViews and initListeners both use
 * listView, which initVariables assigns, so initVariables must run before them.
 */
package com.drameto.mobile.ui.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.AreaInfo;
import com.drameto.mobile.bean.User;
import com.drameto.mobile.database.AreaDao;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.me.adapter.AreaAdapter;
import com.drameto.mobile.utils.FileUtil;
import com.drameto.mobile.utils.LogUtil;

import java.util.List;

/**
 * 选择地区。
 */
public class AddressActivity extends BaseActivity {
    List<AreaInfo> areas;
    List<AreaInfo> cities;
    /**
     * Only provinces is filled here, from AreaDao.getProvinces, and it is the list the adapter
     * shows.
     */
    List<AreaInfo> provinces;

    AreaDao areaDao;

    User user;

    /**
     * Defaults to -1 and is set back to -1 when the intent has no type extra; 100 selects the 填写资料
     * caption.
     */
    Integer type = -1;

    ListView listView;
    String title;
    String selectedId;

    /**
     * Sends every profile field of user, which must be non-null because it comes from the value
     * extra. born joins birthyear and birthday with a dash: birthyear 1990 and birthday 5-12 give
     * 1990-5-12.
     */
    protected final void saveUserInfo() {
        RequestParams params = new RequestParams();
        params.put("photo", user.photo);
        params.put("name", user.name);
        params.put("mtel", user.mtel);
        params.put("sex", user.sex + "");
        params.put("born", new StringBuilder(String.valueOf(user.birthyear)).append("-").append(user.birthday).toString());
        params.put("area", user.area);
        params.put("salon", user.salon);
        params.put("position", user.position);
        params.put("seniority", user.seniority + "");
        params.put("zhiyetechang", user.zhiyetechang);
        params.put("sign", user.sign + "");
        params.put("born", new StringBuilder(String.valueOf(user.birthyear)).append("-").append(user.birthday).toString());
        params.put("calendar", user.calendar + "");
        LogUtil.e("PersonDetailsActivity", "params############" + params);
        AppHelper.postRequest("/user/userv4/edituserinfo", params, new AddressSaveResponseHandler(this));
    }

    @Override
    protected final void initVariables() {
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    public final void initViews() {
        listView.setOnItemClickListener(new AddressItemClickListener(this));
    }

    @Override
    protected final void initListeners() {
        // The database copy runs before AreaDao is built. Its status is only logged, so the DAO is
        // opened whether or not the copy succeeded.
        LogUtil.e(this, "status = " + (FileUtil.copydb(this)));
        areaDao = new AreaDao(this);
        provinces = areaDao.getProvinces();
        AreaAdapter adapter = new AreaAdapter(this, provinces);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_address);
        user = (User) getIntent().getSerializableExtra("value");
        type = (Integer) getIntent().getSerializableExtra("type");
        // Without this, a missing extra leaves type null and the unboxing in type == 100 throws.
        if (type == null) {
            type = -1;
        }
        ActionBarHolder actionbar = new ActionBarHolder(findViewById(R.id.actionbar));
        if (type == 100) {
            actionbar.applyButtonState("填写资料", R.drawable.ic_back, null, "地区");
        } else {
            actionbar.applyButtonState("详细资料", R.drawable.ic_back, null, "地区");
        }
        actionbar.leftButton.setOnClickListener(backListener);
    }
}
