/*
 * Click listener for WorkInfotActivity whose handler does nothing. The activity argument is not
 * kept.
 */
package com.drameto.mobile.ui.me.activity;

import android.view.View;

final class WorkInfoClickListener implements View.OnClickListener {


	WorkInfoClickListener(final WorkInfotActivity activity) {
	}

	@Override
	public final void onClick(View view) {
		
	}
}
