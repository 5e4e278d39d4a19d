/*
 * Keeps a hobby chip row's name TextView so HobbyChipAdapter looks it up only once per view.
 */
package com.drameto.mobile.ui.manager.customer.adapter;

import android.widget.TextView;

final class ChipHolder {
	TextView nameText; 
}
