/*
 * Inflates activity_kerenshu_child_activity into rootView and looks up its views by ID in the
 * constructor; KeShuDetailsActivity then uses rootView as its content.
 */
package com.drameto.mobile.ui.kerenshu.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.drameto.mobile.R;

public final class KeRenShuLayout {
	/**
	 * Assigned once in the constructor and not null afterwards, since inflate returns the inflated
	 * root or throws.
	 */
	public View rootView;

	public KeRenShuLayout(Context context) {
		// With a null parent the root's layout_ attributes from the XML are not applied, and the
		// parent it is later added to supplies default layout params.
		this.rootView = LayoutInflater.from(context).inflate(
				R.layout.activity_kerenshu_child_activity, null);
		// These lookups search only this inflated tree, so they work before rootView is attached
		// to any window; findViewById returns null rather than throwing when an ID is absent.
		this.rootView.findViewById(R.id.tv_h_line_boy);
		this.rootView.findViewById(R.id.rl_chart_boy_girle);
		this.rootView.findViewById(R.id.rl_zhiding_feizd);
		this.rootView.findViewById(R.id.tv_boy_percent);
		this.rootView.findViewById(R.id.ll_item_boy);
		this.rootView.findViewById(R.id.rl_nei_wai);
		this.rootView.findViewById(R.id.rl_chart_nei_wai);
		this.rootView.findViewById(R.id.rl_boy_girle);
		this.rootView.findViewById(R.id.tv_nei_percent);
		this.rootView.findViewById(R.id.ll_item_nei);
		this.rootView.findViewById(R.id.tv_wai);
		this.rootView.findViewById(R.id.ll_feizhiding_percent);
		this.rootView.findViewById(R.id.tv_h_line_nei_wai);
		this.rootView.findViewById(R.id.ll_changgui);
		this.rootView.findViewById(R.id.tv_changgui);
		this.rootView.findViewById(R.id.tv_girle_percent);
		this.rootView.findViewById(R.id.rl_boy_girle_percent_parent);
		this.rootView.findViewById(R.id.rl_percent_parent);
		this.rootView.findViewById(R.id.ll_nei_wai);
		this.rootView.findViewById(R.id.tv_changgui_yeji_value);
		this.rootView.findViewById(R.id.tv_huaka_value);
		this.rootView.findViewById(R.id.tv_feizhiding);
		this.rootView.findViewById(R.id.tv_else);
		this.rootView.findViewById(R.id.tv_nei_wai_keshu);
		this.rootView.findViewById(R.id.tv_percent);
		this.rootView.findViewById(R.id.tv_girle_number_value);
		this.rootView.findViewById(R.id.tv_xianjin_value);
		this.rootView.findViewById(R.id.rl_chart);
		this.rootView.findViewById(R.id.ll_1);
		this.rootView.findViewById(R.id.ll_girle);
		this.rootView.findViewById(R.id.tv_nei_yeji_value);
		this.rootView.findViewById(R.id.tv_boy_girle_keshu);
		this.rootView.findViewById(R.id.tv_boy_yeji_value);
		this.rootView.findViewById(R.id.tv_changgui_number_value);
		this.rootView.findViewById(R.id.tv_boy);
		this.rootView.findViewById(R.id.tv_wai_number_value);
		this.rootView.findViewById(R.id.tv_wai_yeji_value);
		this.rootView.findViewById(R.id.chart_boy_girle);
		this.rootView.findViewById(R.id.tv_nei);
		this.rootView.findViewById(R.id.ll_zhidingke_percent);
		this.rootView.findViewById(R.id.tv_style);
		this.rootView.findViewById(R.id.tv_nei_number_value);
		this.rootView.findViewById(R.id.ll_item);
		this.rootView.findViewById(R.id.tv_feizhiding_number_value);
		this.rootView.findViewById(R.id.tv_h_line);
		this.rootView.findViewById(R.id.tv_girle);
		this.rootView.findViewById(R.id.tv_boy_number_value);
		this.rootView.findViewById(R.id.rl_nei_wai_percent_parent);
		this.rootView.findViewById(R.id.tv_feizhiding_value);
		this.rootView.findViewById(R.id.tv_changgui_percent);
		this.rootView.findViewById(R.id.tv_girle_yeji_value);
		this.rootView.findViewById(R.id.ll_nei);
		this.rootView.findViewById(R.id.tv_wai_percent);
		this.rootView.findViewById(R.id.tv_zhiding);
		this.rootView.findViewById(R.id.tv_feizhiding_percent);
		this.rootView.findViewById(R.id.chart_nei_wai);
		this.rootView.findViewById(R.id.ll_wai);
		this.rootView.findViewById(R.id.ll_boy_girle);
		this.rootView.findViewById(R.id.ll_boy);
		this.rootView.findViewById(R.id.tv_keshu);
		// The lookup order does not matter, since each call is an independent search from
		// rootView.
		this.rootView.findViewById(R.id.chart_zhiding);
	}
}
