/*
 * Keeps a hobby row's name TextView so HobbyAdapter finds it only once per view.
 */
package com.drameto.mobile.ui.manager.customer.adapter;

import android.widget.TextView;

final class HobbyHolder {
	TextView nameText;
}
