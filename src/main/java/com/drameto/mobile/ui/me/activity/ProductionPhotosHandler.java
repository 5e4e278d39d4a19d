/*
 * Opens the detail panel when message 100 arrives with a ShowProductionBean in obj. The bean's
 * stylephoto string is split on "::" into image addresses, a new PhotoPagerAdapter is set on the
 * pager, and the title starts at "1/" plus the photo count. Other messages are ignored.
 */
package com.drameto.mobile.ui.me.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drameto.mobile.bean.ShowProductionBean;
import com.drameto.mobile.ui.me.adapter.PhotoPagerAdapter;

class ProductionPhotosHandler extends Handler {


    private ShowProductionActivity activity;

    ProductionPhotosHandler(ShowProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {

            ShowProductionBean showProductionBean = (ShowProductionBean) msg.obj;
            activity.detailPanel.setVisibility(View.VISIBLE);

            String photos = showProductionBean.stylephoto;
            String[] imgs = null;
            // A string without "::" yields one element, so a single photo shows as "1/1".
            imgs = photos.split("::");
            PhotoPagerAdapter adapter = new PhotoPagerAdapter(
                    activity.getSelf(), imgs, activity.deleteBar);
            activity.viewPager.setCurrentItem(0);
            activity.viewPager.setAdapter(adapter);
            activity.title.setText("1/" + activity.viewPager.getAdapter().getCount());

        }
    }

}
