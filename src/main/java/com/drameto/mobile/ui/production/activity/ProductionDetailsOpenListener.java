/*
 * Click listener for ProductionActivity's right action bar button that opens
 * ProductionDetailsActivity through the activity's openActivity helper.
 */
package com.drameto.mobile.ui.production.activity;

import android.view.View;

final class ProductionDetailsOpenListener implements View.OnClickListener {

	private ProductionActivity activity;

	ProductionDetailsOpenListener(ProductionActivity productionActivity) {
		this.activity = productionActivity;
	}

	@Override
	public final void onClick(View v) {

		activity.openActivity(ProductionDetailsActivity.class);
	}

}
