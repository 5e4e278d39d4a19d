/*
 * Binds each list row's image to a click that asks to delete that row. The chosen position and the
 * open dialog live in package fields that ItemClickListener sets and DeleteConfirmListener reads,
 * with selectedPosition -1 meaning no deletion is pending.
 */
package com.drameto.mobile.ui.dynamic.maipin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drameto.mobile.R;
import com.drameto.mobile.utils.DialogUtil;

import java.util.List;

/**
 * 卖品列表adapter
 * */
public final class MaiPinAdapter extends BaseAdapter
{
	Context context; // 上下文环境
	
	List<Object> items; // 数据源
	
	public int selectedPosition = -1; // 选中的position
	
	DialogUtil dialog = null; // 提示弹框
	
	View.OnClickListener clickListener = new DeleteConfirmListener(this); // 弹框回调listener
	
	public MaiPinAdapter(Context context, List<Object> items)
	{
		this.context = context;
		this.items = items;
	}
	
	@Override
	public final int getCount()
	{
		return this.items.size();
	}
	
	@Override
	public final Object getItem(int position)
	{
		return this.items.get(position);
	}
	
	@Override
	public final long getItemId(int position)
	{
		// Ids are just positions, so after a removal the rows below take new ids.
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ItemViewHolder holder;
		if (convertView == null)
		{
			holder = new ItemViewHolder(this);
			// Inflated only when no view is offered for reuse; later binds take the holder from
			// the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.maipin_item, null);
			convertView.findViewById(R.id.iv_dail);
			convertView.findViewById(R.id.rl_maipin_top);
			convertView.findViewById(R.id.tv_time);
			convertView.findViewById(R.id.tv_name);
			convertView.findViewById(R.id.iv_icon);
			convertView.findViewById(R.id.tv_style);
			convertView.findViewById(R.id.iv_head);
			convertView.findViewById(R.id.iv_type);
			holder.image = (ImageView) convertView.findViewById(R.id.maipin_image);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ItemViewHolder) convertView.getTag();
		}
		// 用于删除功能，在ImageView的tag中保存position
		holder.image.setTag(position);
		holder.image.setOnClickListener(new ItemClickListener(this));
		return convertView;
	}
	
}
