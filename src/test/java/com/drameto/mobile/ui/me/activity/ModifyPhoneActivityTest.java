/*
 * Changes the bound phone in three steps: the login password, then a new phone with an SMS code
 * and its countdown, then the code itself. Each test reaches the second step through secondStep.
 * The codes are read from the backend store's smscodes table, so a test can type the code that was
 * issued or one that surely differs.
 */
package com.drameto.mobile.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.me.MeScreens;

import org.junit.Test;

public class ModifyPhoneActivityTest extends MeScreens {

	/**
	 * Returns the code of the first smscodes row for that phone, or null when no code was issued;
	 * it holds the store's lock while iterating the table.
	 */
	private String smsCodeFor(String mtel) {
		synchronized (backend.store) {
			for (JSONObject row : backend.store.table("smscodes")) {
				if (mtel.equals(row.getString("mtel"))) {
					return row.getString("code");
				}
			}
		}
		return null;
	}

	/** The screen after its first step: the login password typed and accepted. */
	private ModifyPhoneActivity secondStep(PersonalDetailsActivity details) throws Exception {
		ModifyPhoneActivity phone = (ModifyPhoneActivity) open(details, R.id.rl_phone_number);
		// Types a wrong password first, to check its refusal before the correct one moves the
		// screen on.
		type(phone, R.id.editText_modify_phone_password, "wrong");
		phone.findViewById(R.id.btn_right).performClick();
		untilToast("旧密码错误");
		type(phone, R.id.editText_modify_phone_password, "secret1");
		phone.findViewById(R.id.btn_right).performClick();
		// The phone fields show right after the tap, with no wait.
		assertEquals(View.VISIBLE, phone.findViewById(R.id.phone_input_layout).getVisibility());
		return phone;
	}

	/** Password, new phone, SMS code with its countdown; the bound phone is the new one. */
	@Test
	public void theBoundPhoneIsChanged() throws Exception {
		PersonalDetailsActivity details = details();
		ModifyPhoneActivity phone = secondStep(details);
		type(phone, R.id.editText_modify_phone_1, "13912345678");
		phone.findViewById(R.id.textView_send_code_modify_phone).performClick();
		untilToast("已发送验证码请查看");
		until("the countdown", () -> text(phone, R.id.textView_send_code_modify_phone).endsWith("秒后重新发送"));
		// The countdown reads 119 seconds when it is first seen.
		assertEquals("119秒后重新发送", text(phone, R.id.textView_send_code_modify_phone));

		type(phone, R.id.editText_modify_phone_2, smsCodeFor("13912345678"));
		phone.findViewById(R.id.btn_right).performClick();
		untilToast("修改成功");
		returnResult(details, phone);
		assertEquals("13912345678", text(details, R.id.tv_phone_number));
		assertEquals("13912345678", details.user.mtel);
		assertEquals("13912345678", me().getString("mtel"));
	}

	/** A wrong SMS code is refused and the phone stays as it was. */
	@Test
	public void aWrongCodeIsRefused() throws Exception {
		PersonalDetailsActivity details = details();
		ModifyPhoneActivity phone = secondStep(details);
		type(phone, R.id.editText_modify_phone_1, "13912345678");
		phone.findViewById(R.id.textView_send_code_modify_phone).performClick();
		untilToast("已发送验证码请查看");
		// Picks a code that cannot match the issued one: if the issued code is 000000 it types
		// 111111, otherwise 000000.
		type(phone, R.id.editText_modify_phone_2, "000000".equals(smsCodeFor("13912345678")) ? "111111" : "000000");
		phone.findViewById(R.id.btn_right).performClick();
		untilToast("验证码错误");
		assertFalse(phone.isFinishing());
		// The stored phone is still the original after the refusal.
		assertEquals("13800000001", me().getString("mtel"));
	}

	/** An invalid new phone is refused before any code is sent. */
	@Test
	public void anInvalidPhoneGetsNoCode() throws Exception {
		ModifyPhoneActivity phone = secondStep(details());
		// The comma makes the number invalid, so no code is issued and smsCodeFor returns null.
		type(phone, R.id.editText_modify_phone_1, "1,812345678");
		phone.findViewById(R.id.textView_send_code_modify_phone).performClick();
		untilToast("手机号不合法");
		assertEquals(null, smsCodeFor("1,812345678"));
	}
}
