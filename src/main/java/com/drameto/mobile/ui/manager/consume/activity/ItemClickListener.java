/*
 * Opens ConsumeDetailActivity for a tapped row of the quick-add consume list.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;

/**
 * 点击列表项事件
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {

    private ConsumeQuickAddActivity activity;

    ItemClickListener(ConsumeQuickAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转到消费详情页面
        Intent intent = new Intent(activity.context, ConsumeDetailActivity.class);
        // The consume at the tapped position and the customer are passed as JSON strings under the
        // keys consume and cus, so the detail screen must parse them back. position must index
        // into consumes.
        intent.putExtra("consume", JSON.toJSONString(activity.consumes.get(position)));
        intent.putExtra("cus", JSON.toJSONString(activity.customer));
        activity.startActivity(intent);
    }
}
