/*
 * Forwards style image taps to the adapter's handler as message 101, with the row's DTMfq taken
 * from the view tag.
 */
package com.drameto.mobile.ui.dynamic.mfq;

import android.view.View;

final class StyleClickListener implements View.OnClickListener {
	
	private MfqListAdapter adapter;
	
	StyleClickListener(MfqListAdapter myAdapter){
		adapter = myAdapter;
	}

	@Override
	public final void onClick(View v) {
		
		adapter.handler.sendMessage(adapter.handler.obtainMessage(101, v.getTag()));
	}

}
