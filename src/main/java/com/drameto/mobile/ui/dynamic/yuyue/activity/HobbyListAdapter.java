/*
 * Binds each Hobby to an item_select row: the name goes into tv_name, and tv_check is shown only
 * when the hobby is checked.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.view.View;
import android.content.Context;

import com.drameto.mobile.R;
import com.drameto.mobile.adapter.BaseListAdapter;
import com.drameto.mobile.adapter.ViewHolder;
import com.drameto.mobile.bean.dynamic.Hobby;

import java.util.List;

final class HobbyListAdapter extends BaseListAdapter {
    HobbyListAdapter(AheadTimeActivity activity, Context context, List list, int i) {
        super(context, list, R.layout.item_select);
    }

    @Override
    public final void convert(ViewHolder holder, Object item) {
        Hobby hobby = (Hobby)item;
        holder.setText2(R.id.tv_name, hobby.getName());
        // GONE rather than INVISIBLE, so an unchecked row does not keep the mark's space.
        if(hobby.isCheck())
            holder.findView(R.id.tv_check).setVisibility(View.VISIBLE);
        else
            holder.findView(R.id.tv_check).setVisibility(View.GONE);
    }

}
