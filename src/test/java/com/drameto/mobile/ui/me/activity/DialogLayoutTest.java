/*
 * Registers a fresh account, whose login opens the first-login screen, and edits the nickname
 * through its dialog. The test clears the input, then closes the dialog with the name written
 * back.
 */
package com.drameto.mobile.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.me.MeScreens;

import org.junit.Test;

public class DialogLayoutTest extends MeScreens {

	/** The first-login screen edits its nickname in the dialog view (title, input, buttons). */
	@Test
	public void theFirstLoginEditsItsNicknameInTheDialogView() throws Exception {
		// A new account is registered so the login lands on the first-login screen that has the
		// nickname row.
		post("/user/index/register", "username=13800000009&pwd=secret9&mtel=13800000009");
		Activity first = login("13800000009", "secret9");
		first.findViewById(R.id.nickname_layout).performClick();
		Dialog dialog = latestDialog();
		assertEquals("编辑昵称", ((TextView) dialog.findViewById(R.id.action_button)).getText().toString());
		EditText input = (EditText) dialog.findViewById(R.id.name_input);
		input.setText("新人");
		// The clear control empties the input without closing the dialog.
		dialog.findViewById(R.id.clear_button).performClick();
		assertEquals("", input.getText().toString());
		input.setText("新人");
		// Tapping the view with id dialog_title both dismisses the dialog and copies the input to
		// the screen.
		dialog.findViewById(R.id.dialog_title).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("新人", text(first, R.id.nickname_text));
	}
}
