/*
 * Opens the quick consumption entry screen for the tapped customer. The customer is passed as JSON
 * under the "customer" extra, and the result comes back with request code 2.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.ui.manager.consume.activity.ConsumeQuickAddActivity;

final class CustomerItemClickListener implements AdapterView.OnItemClickListener {

    private CustomerListActivity activity;

    CustomerItemClickListener(CustomerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ConsumeQuickAddActivity.class);
        // The list position is one ahead of the data index because the first row is not a
        // customer: position 1 maps to customers[0].
        intent.putExtra("customer", JSON.toJSONString(activity.customers.get(position - 1)));
        activity.startActivityForResult(intent, 2);
    }
}
