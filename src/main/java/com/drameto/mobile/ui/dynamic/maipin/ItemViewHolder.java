/*
 * Caches the row image view in the convertView tag for recycled rows.
 */
package com.drameto.mobile.ui.dynamic.maipin;

import android.widget.ImageView;

final class ItemViewHolder
{
	public ImageView image;
	
	ItemViewHolder(MaiPinAdapter adapter)
	{
		
	}
}
