/*
 * Walks EditPwdActivity's three-step password change, in which one text field and one button serve
 * every step and the visible heading tells which step is active. The step helper types into that
 * field and taps the button. The refused helper first clears the recorded toasts, so its assertion
 * sees only that step's message.
 */
package com.drameto.mobile.ui.me.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EditPwdActivityTest extends SettingTestBase {

	/** The old password, the new one, the new one again: the account takes the new one. */
	@Test
	public void changingThePasswordInThreeSteps() throws Exception {
		EditPwdActivity edit = (EditPwdActivity) open(settings(), R.id.fragment_setting_edit_pwd);
		assertTrue(shows(edit, "第一步"));
		step(edit, PASSWORD);
		assertTrue(shows(edit, "第二步"));
		step(edit, "new-pass_1");
		assertTrue(shows(edit, "第三步"));
		step(edit, "new-pass_1");
		untilToast("修改成功");
		assertTrue(edit.isFinishing());
		// A successful change updates both the saved preference and the backend's user record.
		assertEquals("new-pass_1", UILApplication.getInstance().getPreference("password"));
		assertEquals("new-pass_1", me().getString("pwd"));
	}

	/** Each step refuses what its rule refuses; the server has the last word. */
	@Test
	public void eachStepRefusesWhatItsRuleRefuses() throws Exception {
		EditPwdActivity edit = (EditPwdActivity) open(settings(), R.id.fragment_setting_edit_pwd);
		refused(edit, "", "请输入旧密码");
		refused(edit, "secret2", "旧密码错误");
		assertTrue(shows(edit, "第一步"));
		step(edit, PASSWORD);

		refused(edit, "", "请输入新密码");
		// Refused here are a value that is too short, one that contains ^ and one that contains a
		// space; abcd, four plain letters, is accepted later.
		refused(edit, "abc", "密码不符合规范，请重新填写");
		refused(edit, "ab^cd", "密码不符合规范，请重新填写");
		refused(edit, "ab cd", "密码不符合规范，请重新填写");
		assertTrue(shows(edit, "第二步"));
		// back goes one step back
		edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shows(edit, "第一步"));
		step(edit, PASSWORD);
		step(edit, "abcd");

		refused(edit, "", "请再次输入新密码");
		refused(edit, "abce", "两次密码不正确");
		// the password was changed on another device meanwhile: the server refuses
		synchronized (backend.store) {
			me().put("pwd", "elsewhere");
		}
		step(edit, "abcd");
		untilToast("旧密码错误");
		// the request fails
		backend.stop();
		ShadowToast.reset();
		step(edit, "abcd");
		untilToast("请求失败请重试");
		assertFalse(edit.isFinishing());
		assertEquals(PASSWORD, UILApplication.getInstance().getPreference("password"));
		// The left header button leaves the screen while a step is still open.
		edit.findViewById(R.id.btn_left).performClick();
		assertTrue(edit.isFinishing());
	}

	private static void step(EditPwdActivity on, String input) {
		type(on, R.id.bind_card_editText, input);
		on.findViewById(R.id.regist_close_imageView).performClick();
	}

	private static void refused(EditPwdActivity on, String input, String toast) {
		ShadowToast.reset();
		step(on, input);
		// The input is the assertion message, so a failure names the value that got through.
		assertEquals(input, toast, ShadowToast.getTextOfLatestToast());
	}
}
