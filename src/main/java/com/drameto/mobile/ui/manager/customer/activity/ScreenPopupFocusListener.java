/*
 * When the watched view gains focus, this cancels ScreenActivity's pickerDialog if it is showing.
 * Losing focus, a null dialog or a hidden dialog does nothing.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.view.View;

final class ScreenPopupFocusListener implements View.OnFocusChangeListener
{
	
	private ScreenActivity screen;
	
	ScreenPopupFocusListener(ScreenActivity activity)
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
