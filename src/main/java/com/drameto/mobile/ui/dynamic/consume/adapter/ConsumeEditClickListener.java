/*
 * Opens ConsumeAddOrEditActivity to edit one row's record. It passes the record and a Customer
 * built from it as JSON extras, together with a back-button label and the edit endpoint.
 */
package com.drameto.mobile.ui.dynamic.consume.adapter;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.ui.manager.consume.activity.ConsumeAddOrEditActivity;
import com.drameto.mobile.ui.manager.consume.unit.Consume;
import com.drameto.mobile.ui.manager.customer.unit.Customer;

final class ConsumeEditClickListener implements View.OnClickListener {
	private final Consume consume;
	private ConsumeAdapter adapter;

    ConsumeEditClickListener(ConsumeAdapter adapter, Consume consume) {
    	this.adapter = adapter;
        this.consume = consume;
    }

    public final void onClick(View v) {
        // Only the customer fields the record carries are copied; other Customer fields keep their
        // defaults.
        Customer customer = new Customer();
        customer.setCustomerid(consume.getCustomerid());
        customer.setPhoto(consume.getPhoto());
        customer.setName(consume.getName());
        customer.setSex(consume.getSex());
        customer.setShopvip(consume.getShopvip());
        customer.setAgegroup(consume.getAgegroup());
        Intent intent = new Intent(adapter.context, 
        		ConsumeAddOrEditActivity.class);
        // Objects travel as JSON strings, so the receiving activity has to parse them back into
        // these types.
        intent.putExtra("consume", JSON.toJSONString(consume));
        intent.putExtra("cus", JSON.toJSONString(customer));
        intent.putExtra("back", "业绩动态");
        // Endpoint path the editor is given for saving.
        intent.putExtra("url", "/dynamic/yeji/edit");
        // Started from the adapter's context, the list activity that created the adapter.
        this.adapter.context.startActivity(intent);
    }
}
