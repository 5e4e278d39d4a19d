/*
 * Covers the forgotten-password screen reached from LoginActivity's forgot link. A registered
 * phone is sent a generated password, which the test reads from the backend's smspasswords table
 * and uses to reach the tabs. The other test checks phone validation, the clear control, and the
 * toasts for an unregistered number and a failed request.
 */
package com.drameto.mobile.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.R;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.TabMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A forgotten password: the phone gets a new one by SMS, and the user logs in with it. */
public class ForgetPwdActivityTest extends AppTestBase {

    @Before
    public void noUserYet() {
        AppConfig.currentUser = null;
        AppConfig.isLoggedIn = false;
    }

    @Test
    public void aNewPasswordIsSentToTheRegisteredPhone() throws Exception {
        knownUser("13800000001", "forgotten");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forgot).performClick();
        ForgetPwdActivity forget = (ForgetPwdActivity) next();

        ((EditText) forget.findViewById(R.id.phone_edit)).setText("13800000001");
        // Entering text shows the back_view clear control.
        assertEquals(View.VISIBLE, forget.findViewById(R.id.back_view).getVisibility());
        forget.findViewById(R.id.next_button).performClick();
        waitIdle(() -> "收到短信后请查看密码".equals(ShadowToast.getTextOfLatestToast()));
        // The next button is enabled again once the reply has arrived.
        assertTrue(forget.findViewById(R.id.next_button).isEnabled());

        String sent = null;
        // Keeps the last password recorded for this phone, so the latest SMS wins if there are
        // several.
        for (JSONObject sms : backend.store.table("smspasswords")) {
            sent = "13800000001".equals(sms.getString("mtel")) ? sms.getString("pwd") : sent;
        }
        // Logging in with the sent password must land on TabMainActivity.
        assertEquals(TabMainActivity.class, login("13800000001", sent).getClass());
    }

    @Test
    public void thePhoneIsCheckedAndRefusalsAreShown() throws Exception {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        EditText phone = (EditText) forget.findViewById(R.id.phone_edit);
        forget.findViewById(R.id.next_button).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // Seven digits fail the check without waiting for the backend.
        phone.setText("1380000");
        forget.findViewById(R.id.next_button).performClick();
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
        // back_view clears the number and hides itself.
        forget.findViewById(R.id.back_view).performClick();
        assertEquals("", phone.getText().toString());
        assertEquals(View.INVISIBLE, forget.findViewById(R.id.back_view).getVisibility());

        phone.setText("13700000009");
        forget.findViewById(R.id.next_button).performClick();
        // An unregistered number is refused with its own toast.
        waitIdle(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        backend.route("/user/index/findpwd", request -> null); // answered 404
        forget.findViewById(R.id.next_button).performClick();
        waitIdle(() -> "请求失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, the next button is usable again for another try.
        assertTrue(forget.findViewById(R.id.next_button).isEnabled());
    }
}
