/*
 * Drives a drill-down area picker on AddressActivity, using which of its lists are null to tell
 * the current level: a tap on a province loads its cities, and a tap on a city ends the pick. Each
 * level swaps in a new AreaAdapter, so the tapped position indexes the list just shown. The final
 * choice either goes back to the caller as a result or is saved to the loaded user's profile.
 */
package com.drameto.mobile.ui.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drameto.mobile.bean.AreaInfo;
import com.drameto.mobile.ui.login.FirstLoginActivity;
import com.drameto.mobile.ui.me.adapter.AreaAdapter;

final class AddressItemClickListener implements AdapterView.OnItemClickListener {

    private AddressActivity activity;

    AddressItemClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> av, View view, int position, long id) {

        // Checked first: once cities is set, every tap is a final city pick, whatever the other
        // lists hold.
        if (activity.cities != null) { // 选择了市

            // Type 100 hands the text back to the caller through setResult and closes; any other
            // type edits the loaded user instead.
            if (activity.type == 100) { // 注册时选择地区
                Intent intent = new Intent(activity.getSelf(), FirstLoginActivity.class);
                // Space-separated: the province name, then the city name. The list starts at the
                // provinces, so no top-level name (title) is ever chosen to go in front.
                intent.putExtra("value", activity.selectedId + " "
                        + activity.cities.get(position).getCityName());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else { // 更改地区
                // With no user loaded the tap does nothing, and no loading dialog appears.
                if (activity.user != null) {
                    activity.user.area = activity.selectedId + " "
                            + activity.cities.get(position).getCityName();
                    activity.showLoadingDialog("正在保存数据");
                    activity.saveUserInfo();
                }
            }
        } else if (activity.provinces == null) {// 显示省份
            AreaInfo info = activity.areas.get(position);
            // Not reached: initListeners puts the top-level list in provinces.
            activity.title = info.getCityName();
            activity.provinces = activity.areaDao.getChildAreas(info);

            AreaAdapter adapter = new AreaAdapter(activity, activity.provinces);
            activity.listView.setAdapter(adapter);
        } else { // 显示市
            AreaInfo info = activity.provinces.get(position);
            // selectedId holds the province's name; it is set before the city list replaces the
            // adapter so the city branch can put it in front.
            activity.selectedId = info.getCityName();
            activity.cities = activity.areaDao.getChildAreas(info);

            AreaAdapter adapter = new AreaAdapter(activity, activity.cities);
            activity.listView.setAdapter(adapter);
        }
    }
}
