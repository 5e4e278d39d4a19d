/*
 * Caches the city-name TextView of an area row so recycled rows skip findViewById.
 */
package com.drameto.mobile.ui.me.adapter;

import android.widget.TextView;

final class AreaViewHolder {
	TextView cityName;
}
