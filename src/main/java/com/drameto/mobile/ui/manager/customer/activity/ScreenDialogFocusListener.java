/*
 * Cancels ScreenActivity's picker dialog when the watched view gains focus while that dialog is
 * showing. A null or hidden dialog is left alone.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.view.View;

final class ScreenDialogFocusListener implements View.OnFocusChangeListener
{

	private ScreenActivity screen;
	
	ScreenDialogFocusListener(ScreenActivity activity)
	{
		this.screen = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus)
	{
		if(hasFocus && screen.pickerDialog != null && screen.pickerDialog.isShowing())
		{
			screen.pickerDialog.cancel();
		}
	}

}
