/*
 * Covers registration as two screens: RegisterActivity2 takes the phone and the SMS code, with a
 * 90-second resend countdown, and RegisterActivity takes the password, creates the account and
 * returns to the login screen with the phone filled in. The tests read the code the stub stored,
 * through smsCode, instead of receiving a text message. They inspect the stub's users and smscodes
 * tables to see what reached the server. The countdown and timer fields of RegisterActivity2 are
 * read and set directly, to drive the resend cycle without waiting the full time.
 */
package com.drameto.mobile.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Registering from the login screen: phone and SMS code, then the account, back at login. */
public class RegisterActivity2Test extends AppTestBase {

    /**
     * A valid phone number used for every new account here; 12345 below is the invalid case.
     */
    private static final String PHONE = "13912345678";

    @Before
    public void noUserYet() {
        // Static login state is cleared so registration starts from a logged-out app.
        AppConfig.currentUser = null;
        AppConfig.isLoggedIn = false;
    }

    @Test
    public void aNewUserRegistersWithTheCodeSentToThePhone() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Registration is entered from the login screen's sign-in button, so that route is covered
        // too.
        login.findViewById(R.id.login_signin).performClick();
        RegisterActivity2 phoneStep = (RegisterActivity2) next();

        type(phoneStep, R.id.et_mobile, PHONE);
        phoneStep.findViewById(R.id.tv_sendcode).performClick();
        waitIdle(() -> "已发送验证码请查看".equals(ShadowToast.getTextOfLatestToast()));
        TextView sendCode = (TextView) phoneStep.findViewById(R.id.tv_sendcode);
        // Once the code is sent the button shows a countdown; while it ticks, countdown has
        // dropped below its start of 90.
        waitIdle(() -> sendCode.getText().toString().endsWith("秒后重新发送"));
        assertTrue(phoneStep.countdown < 90);

        // The code typed is the one the stub stored for this phone.
        type(phoneStep, R.id.et_code, smsCode(PHONE));
        phoneStep.findViewById(R.id.btn_next).performClick();
        RegisterActivity accountStep = (RegisterActivity) next();
        // Moving on to the account step has dropped the countdown timer.
        assertNull(phoneStep.timer);
        // The phone is handed to the account step and shown there.
        assertEquals(PHONE, ((TextView) accountStep.findViewById(R.id.tv_phone_number)).getText().toString());

        type(accountStep, R.id.et_pwd, "newpass");
        type(accountStep, R.id.et_pwd_again, "newpass");
        accountStep.findViewById(R.id.btn_save).performClick();
        LoginActivity back = (LoginActivity) next();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, ((EditText) back.findViewById(R.id.login_username)).getText().toString());
        JSONObject user = null;
        // Scans every stored user and keeps the last whose username is the phone.
        for (JSONObject u : backend.store.users.values()) {
            user = PHONE.equals(u.getString("username")) ? u : user;
        }
        // The stub keeps the password under pwd exactly as typed.
        assertEquals("newpass", user.getString("pwd"));
        // Registration also saves the phone as the username preference.
        assertEquals(PHONE, UILApplication.getInstance().getPreference("username"));
    }

    @Test
    public void thePhoneAndCodeAreCheckedBeforeSending() throws Exception {
        RegisterActivity2 phoneStep = Robolectric.buildActivity(RegisterActivity2.class).setup().get();
        phoneStep.findViewById(R.id.tv_sendcode).performClick();
        // With no phone, sending a code is refused before any request.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(phoneStep, R.id.et_mobile, "12345");
        // Next checks the phone's format before the code: a five-digit number is refused, then a
        // valid number with no code.
        phoneStep.findViewById(R.id.btn_next).performClick();
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
        type(phoneStep, R.id.et_mobile, PHONE);
        phoneStep.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // None of these refusals reached the server: the smscodes table is still empty.
        assertTrue(backend.store.table("smscodes").isEmpty());

        phoneStep.findViewById(R.id.tv_sendcode).performClick();
        waitIdle(() -> !backend.store.table("smscodes").isEmpty());
        // Picks a six-digit code that differs from the real one: 000000, or 111111 when 000000 is
        // the code sent.
        String wrong = smsCode(PHONE).equals("000000") ? "111111" : "000000";
        type(phoneStep, R.id.et_code, wrong);
        phoneStep.findViewById(R.id.btn_next).performClick();
        waitIdle(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the phone step open.
        assertFalse(phoneStep.isFinishing());
    }

    @Test
    public void theCountdownEndsAndTheCodeCanBeSentAgain() throws Exception {
        RegisterActivity2 phoneStep = Robolectric.buildActivity(RegisterActivity2.class).setup().get();
        type(phoneStep, R.id.et_mobile, PHONE);
        phoneStep.findViewById(R.id.tv_sendcode).performClick();
        TextView sendCode = (TextView) phoneStep.findViewById(R.id.tv_sendcode);
        waitIdle(() -> sendCode.getText().toString().endsWith("秒后重新发送"));
        // Setting countdown to 1 skips the remaining seconds, so the next tick ends the count.
        phoneStep.countdown = 1; // the last second of the 90
        waitIdle(() -> "点击发送验证码".equals(sendCode.getText().toString()));
        // When the count runs out the button shows its first text again, countdown is back at 90
        // and the timer is dropped.
        assertEquals(90, phoneStep.countdown);
        assertNull(phoneStep.timer);

        sendCode.performClick();
        waitIdle(() -> phoneStep.timer != null);
        // Two sends for the same phone leave a single row in smscodes.
        assertEquals(1, backend.store.table("smscodes").size());
    }

    @Test
    public void theAccountStepRefusesBadPasswordsAndTakenNames() throws Exception {
        // The phone is already registered; the account step is started directly with type 1 and
        // the phone as value.
        knownUser(PHONE, "secret1");
        android.content.Intent intent = new android.content.Intent(app, RegisterActivity.class)
                .putExtra("type", "1").putExtra("value", PHONE);
        RegisterActivity accountStep = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // Saving with no password is refused before any request.
        accountStep.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(accountStep, R.id.et_pwd, "a1");
        type(accountStep, R.id.et_pwd_again, "a2");
        // Passwords that differ are refused on the screen.
        accountStep.findViewById(R.id.btn_save).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(accountStep, R.id.et_pwd_again, "a1");
        accountStep.findViewById(R.id.btn_save).performClick();
        // With matching passwords the request goes out, and the stub refuses the phone it already
        // knows.
        waitIdle(() -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast()));

        backend.route("/user/index/register", request -> null); // answered 404
        accountStep.findViewById(R.id.btn_save).performClick();
        // A 404 answer shows the retry message and the screen stays open.
        waitIdle(() -> "请求失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(accountStep.isFinishing());
    }

    /** The code the server sent to the phone, as the user reads it in the text message. */
    private String smsCode(String phone) {
        // Synchronized on the store, as the tests here do whenever they read it while requests may
        // still be served.
        synchronized (backend.store) {
            for (JSONObject row : backend.store.table("smscodes")) {
                if (phone.equals(row.getString("mtel"))) {
                    return row.getString("code");
                }
            }
        }
        // Null when no code was sent to that phone, which is why the wrong-code test first waits
        // for a row.
        return null;
    }
}
