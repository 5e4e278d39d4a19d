/*
 * Row cache that ProductionAdapter stores in each row's tag, holding the badge TextView.
 */
package com.drameto.mobile.ui.production;

import android.widget.TextView;

final class ProductionViewHolder {

	public TextView badge;

	ProductionViewHolder(ProductionAdapter adapter) {
	}

}
