/*
 * Exercises ModifyPWDActivity's single form, which is built straight from its intent after login.
 * Its local rules write a message into mpwd_message_text, while a wrong old password that passes
 * those rules is refused by the server with a toast.
 */
package com.drameto.mobile.ui.me.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The single-form password change. Nothing in the app opens it: it is started by its intent. */
public class ModifyPWDActivityTest extends SettingTestBase {

	@Test
	public void changingThePasswordInOneForm() throws Exception {
		ModifyPWDActivity modify = form();
		submit(modify, PASSWORD, "new-pass_1", "new-pass_1");
		untilToast("修改成功");
		assertTrue(modify.isFinishing());
		assertEquals("new-pass_1", me().getString("pwd"));
		assertEquals("new-pass_1", UILApplication.getInstance().getPreference("password"));
	}

	/** The form's rules, shown under it; a wrong old password is the server's to refuse. */
	@Test
	public void theFormsRules() throws Exception {
		ModifyPWDActivity modify = form();
		refused(modify, "", "", "", "请输入旧密码");
		// abc fails the local old-password check, while secret2 below passes it and reaches the
		// server.
		refused(modify, "abc", "", "", "请输入正确的旧密码");
		refused(modify, PASSWORD, "", "", "请输入新密码");
		refused(modify, PASSWORD, "ab cd", "", "请输入正确的新密码");
		refused(modify, PASSWORD, "abcd", "", "请输入确认新密码");
		refused(modify, PASSWORD, "abcd", "abce", "确认密码与新密码不一致");

		submit(modify, "secret2", "abcd", "abcd");
		// The message line is empty once the form passes its own checks.
		assertText("", modify, R.id.mpwd_message_text);
		untilToast("旧密码错误");
		// A refused change leaves the form open and the stored password untouched.
		assertFalse(modify.isFinishing());
		assertEquals(PASSWORD, me().getString("pwd"));
	}

	private ModifyPWDActivity form() throws Exception {
		loginToTabs();
		// setup() takes the activity through create, start and resume, so its views are ready to
		// type into.
		return Robolectric.buildActivity(ModifyPWDActivity.class, new Intent(app, ModifyPWDActivity.class)).setup().get();
	}

	private static void submit(ModifyPWDActivity on, String old, String pwd, String again) {
		type(on, R.id.modify_old_pwd_edit, old);
		type(on, R.id.modify_new_pwd_edit, pwd);
		type(on, R.id.modify_confirm_pwd_edit, again);
		// The header's right button submits all three fields at once.
		on.findViewById(R.id.btn_right).performClick();
	}

	private static void refused(ModifyPWDActivity on, String old, String pwd, String again, String message) {
		submit(on, old, pwd, again);
		assertText(message, on, R.id.mpwd_message_text);
	}
}
