/*
 * Binds Consume records to list rows and reuses inflated rows through a ViewHolder stored as the
 * view tag. Each row shows the record's short date with dashes turned into dots, its amount after
 * a yuan sign, and a type name plus three backgrounds chosen by the record's type. The type is
 * 1-based and indexes the string array and all three drawable arrays at type minus one, so the
 * order of those arrays must match.
 */
package com.drameto.mobile.ui.manager.consume.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.manager.consume.unit.Consume;
import com.drameto.mobile.utils.Tool;

import java.util.List;

public final class ConsumeAdapter extends BaseAdapter {

	private List<Consume> consumes;
	
	private Context context;
	
	private String[] typeNames;
	
	/**
	 * Each of the three drawable arrays holds seven entries, so only types 1 to 7 find a
	 * background; any other type throws ArrayIndexOutOfBoundsException in getView.
	 */
	private int[] rootBackgrounds = new int[]{R.drawable.gfw_yue_item_oil,R.drawable.gfw_yue_item_parking,
			R.drawable.gfw_yue_item_road,R.drawable.gfw_yue_item_maintenance,R.drawable.gfw_yue_item_annual_inspection,
			R.drawable.gfw_yue_item_insurance,R.drawable.gfw_yue_item_other};
	
	private int[] dateBackgrounds = new int[]{R.drawable.gfw_yue_item_month_bg_oil,R.drawable.gfw_yue_item_month_bg_parking,
			R.drawable.gfw_yue_item_month_bg_road,R.drawable.gfw_yue_item_month_bg_maintenance,R.drawable.gfw_yue_item_month_bg_annual,
			R.drawable.gfw_yue_item_month_bg_insurance,R.drawable.gfw_yue_item_month_bg_other};
	
	private int[] iconBackgrounds = new int[]{R.drawable.gfw_mbjifen_oil,R.drawable.gfw_mbjifen_parking,
			R.drawable.gfw_mbjifen_road,R.drawable.gfw_mbjifen_maintenance,R.drawable.gfw_mbjifen_annual,
			R.drawable.gfw_mbjifen_insurance,R.drawable.gfw_mbjifen_other};
	
	public ConsumeAdapter(Context _context,List<Consume> _consumes){
		this.consumes = _consumes;
		this.context = _context;
		// The type names are loaded once here rather than on every getView call.
		typeNames = context.getResources().getStringArray(R.array.gfw_consume_type);
	}
	
	@Override
	public final int getCount() {
		return consumes.size();
	}

	@Override
	public final Object getItem(int position) {
		return consumes.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row position doubles as the item id, so ids are not stable if the list changes.
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			// The row is inflated without a parent, so layout params declared on the row's root
			// are not applied from a parent.
			convertView = LayoutInflater.from(context).inflate(R.layout.gfw_yue_item,null);
			holder = new ViewHolder();
			holder.dateView = (TextView) convertView.findViewById(R.id.month);
			
			holder.typeView = (TextView) convertView.findViewById(R.id.type);
			holder.amountView = (TextView) convertView.findViewById(R.id.fei);
			holder.iconView = (ImageView) convertView.findViewById(R.id.logo);
			holder.rootView = (LinearLayout) convertView.findViewById(R.id.root);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		Consume consume = consumes.get(position);
		holder.dateView.setText(Tool.getStringDateShort(consume.getCtime()).replaceAll("-", "\\."));
		holder.amountView.setText("￥"+consume.getJin_e());
		
		// Type 1 reads index 0, which gives the first name and the oil backgrounds; type 7 reads
		// index 6, which gives the "other" entries.
		holder.typeView.setText(typeNames[consume.getType()-1]);
		
		holder.dateView.setBackgroundResource(dateBackgrounds[consume.getType()-1]);
		holder.iconView.setBackgroundResource(iconBackgrounds[consume.getType()-1]);
		holder.rootView.setBackgroundResource(rootBackgrounds[consume.getType()-1]);
		
		return convertView;
	}

}
