/*
 * Keeps the name text and the background layout that HobbyRowAdapter sets on each recycled row.
 */
package com.drameto.mobile.ui.manager.customer.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class RowHolder {
	TextView nameText; 
	RelativeLayout layout;
}
