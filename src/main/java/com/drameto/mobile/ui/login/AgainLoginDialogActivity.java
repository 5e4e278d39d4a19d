/*
 * Full-screen dialog activity that asks the user to log in again. Its cancel button gets a
 * CloseDialogListener and its confirm button a SwitchToLoginListener. The back key is swallowed,
 * and the activity finishes itself as soon as it is stopped, so leaving it in the background ends
 * it rather than keeping it in the back stack.
 */
package com.drameto.mobile.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.TextView;

import com.drameto.mobile.R;

public class AgainLoginDialogActivity extends Activity {
	
	private TextView cancelButton,confirmButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_again_login);
		
		cancelButton = (TextView) findViewById(R.id.cancel_button);
		findViewById(R.id.message_two);
		confirmButton	= (TextView) findViewById(R.id.confirm_button);
		findViewById(R.id.title_text);
        findViewById(R.id.devider2);

		cancelButton.setOnClickListener(new CloseDialogListener( this));
	
		confirmButton.setOnClickListener(new SwitchToLoginListener(this));
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    switch (keyCode) {  
	    // Returning true consumes Back, so the dialog cannot be closed this way; other keys get
	    // the default handling.
	    case KeyEvent.KEYCODE_BACK:
	    	return true;
	    }  
	    return super.onKeyDown(keyCode, event);  
	}  
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		finish();
	}
	

	
}
