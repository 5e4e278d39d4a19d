/*
 * Inflates the dynamic page's add-menu layout and looks up its five option views, so the activity
 * can attach click listeners and show rootView.
 */
package com.drameto.mobile.ui.dynamic.main.banner;

import android.view.LayoutInflater;
import android.view.View;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.dynamic.main.activity.DongTaiActivity;

/**
 * 动态页右上角“+”弹出菜单的五个选项
 * */
public final class DongTaiMenuHolder
{
	public View rootView;
	public View firstOption;
	public View secondOption;
	public View thirdOption;
	public View fourthOption;
	public View fifthOption;

	/**
	 * The menu is inflated without a parent; the caller puts rootView into a popup.
	 */
	public DongTaiMenuHolder(DongTaiActivity activity)
	{
		// With a null parent there is nothing to build layout params from, so the layout_
		// attributes on the XML root are not applied.
		rootView = LayoutInflater.from(activity).inflate(R.layout.dongtai_main_add_popup, null);
		// Each lookup returns null if the id is absent from this layout, so renaming an id in the
		// XML breaks only the matching field.
		firstOption = rootView.findViewById(R.id.tv_publis);
		secondOption = rootView.findViewById(R.id.tv_send_msg);
		thirdOption = rootView.findViewById(R.id.tv_shengchengyuyue);
		fourthOption = rootView.findViewById(R.id.tv_add_ziliao);
		fifthOption = rootView.findViewById(R.id.tv_sys);
	}
}
