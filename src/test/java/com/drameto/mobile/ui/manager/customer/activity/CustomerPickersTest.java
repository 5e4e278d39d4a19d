/*
 * Tests the hub's child editors for age group, 身份, name with sex, phone and WeChat. Each editor is
 * opened from a hub row with editor, and its result goes back to the hub with handBack. Every test
 * then saves the hub, leaves to the profile and reopens the hub through savedAndReopened. The
 * checked value must therefore survive both the server save and the hub's refresh, and the test
 * finally reads the stored row. The text editors also check their refusals, each shown as an
 * immediate toast that keeps the screen open.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.manager.ManagerTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The pickers the info hub opens from its rows (age, 身份, name and sex, phone, WeChat). */
public class CustomerPickersTest extends ManagerTestBase {

	/** Saves the hub (保存), goes back to the profile and opens the hub again, refreshed from the server. */
	private CustomerActivity savedAndReopened(CustomerActivity hub) throws Exception {
		hub.findViewById(R.id.btn_right).performClick();
		// The wait for 修改成功 makes the save complete before the hub is left, so the reopened hub
		// refreshes from the updated row. settle lets that refresh finish before any text is read.
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		hub.findViewById(R.id.btn_left).performClick();
		handBack(hub, hubIntent, profile);
		profile.findViewById(R.id.avatar).performClick();
		CustomerActivity reopened = nextScreen(CustomerActivity.class);
		settle();
		return reopened;
	}

	@Test
	public void theAgePickerMarksTheCurrentGroupAndSetsTheChosenOne() throws Exception {
		CustomerActivity hub = hub(0);
		AgeActivity age = editor(hub, R.id.age, AgeActivity.class);
		// The current group at index 1 starts checked. Picking index 3 sets agegroup 4 and the
		// label 40~50岁, so the list index and the stored value differ by one.
		assertTrue(age.hobbies.get(1).isCheck());
		assertFalse(age.hobbies.get(3).isCheck());
		((ListView) age.findViewById(R.id.list_view)).performItemClick(null, 3, 3);
		handBack(age, lastIntent, hub);
		assertEquals("40~50岁", text(hub, R.id.age));
		assertEquals(4, hub.customer.getAgegroup());
		assertEquals("40~50岁", text(savedAndReopened(hub), R.id.age));
		assertEquals(4, row("customers", "customerid", "9101").getIntValue("agegroup"));
	}

	@Test
	public void theIdentityPickerTurnsAMemberIntoAWalkIn() throws Exception {
		CustomerActivity hub = hub(0);
		ShenFenActivity shenfen = editor(hub, R.id.shenfen_layout, ShenFenActivity.class);
		// Index 1 is the current 会员. Picking index 0, 散客, stores shopvip 0 and hides the VIP icon.
		assertTrue(shenfen.items.get(1).isCheck());
		((ListView) shenfen.findViewById(R.id.listView_common)).performItemClick(null, 0, 0);
		handBack(shenfen, lastIntent, hub);
		assertEquals("散客", text(hub, R.id.shenfen));
		assertEquals(View.GONE, hub.findViewById(R.id.vip_icon).getVisibility());
		assertEquals("散客", text(savedAndReopened(hub), R.id.shenfen));
		assertEquals(0, row("customers", "customerid", "9101").getIntValue("shopvip"));
	}

	@Test
	public void theNameScreenChangesNameAndSexAndRefusesABlankName() throws Exception {
		CustomerActivity hub = hub(0);
		NameActivity name = editor(hub, R.id.name, NameActivity.class);
		assertEquals("王丽", text(name, R.id.nameInput));
		assertTrue(((android.widget.RadioButton) name.findViewById(R.id.female)).isChecked());
		((EditText) name.findViewById(R.id.nameInput)).setText("");
		name.findViewById(R.id.btn_right).performClick();
		// The blank-name toast is read without waiting, so the check happens on the screen before
		// anything is sent, and the screen does not finish.
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		assertFalse(name.isFinishing());

		((EditText) name.findViewById(R.id.nameInput)).setText("王力");
		// Tapping male gives sex 1 on the hub's customer and in the stored row.
		name.findViewById(R.id.male).performClick();
		name.findViewById(R.id.btn_right).performClick();
		handBack(name, lastIntent, hub);
		assertEquals("王力", text(hub, R.id.name));
		assertEquals(1, hub.customer.getSex());
		assertEquals("王力", text(savedAndReopened(hub), R.id.name));
		assertEquals(1, row("customers", "customerid", "9101").getIntValue("sex"));
	}

	@Test
	public void thePhoneScreenChecksTheNumber() throws Exception {
		CustomerActivity hub = hub(0);
		PhoneActivity phone = editor(hub, R.id.phone_layout, PhoneActivity.class);
		assertEquals("手机号", text(phone, R.id.txt_message));
		assertEquals("13900000001", text(phone, R.id.edittext_phone));
		((EditText) phone.findViewById(R.id.edittext_phone)).setText("");
		// Blank input is checked first and the format second. 12345 passes the blank check but
		// fails the format check, while 13811112222 is accepted.
		phone.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
		((EditText) phone.findViewById(R.id.edittext_phone)).setText("12345");
		phone.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
		assertFalse(phone.isFinishing());

		((EditText) phone.findViewById(R.id.edittext_phone)).setText("13811112222");
		phone.findViewById(R.id.btn_right).performClick();
		handBack(phone, lastIntent, hub);
		assertEquals("13811112222", text(hub, R.id.phone));
		assertEquals("13811112222", text(savedAndReopened(hub), R.id.phone));
		// The number is stored under mtel.
		assertEquals("13811112222", row("customers", "customerid", "9101").getString("mtel"));
	}

	@Test
	public void theWeChatScreenRefusesABlankId() throws Exception {
		CustomerActivity hub = hub(0);
		WeiXinActivity weixin = editor(hub, R.id.weixin_layout, WeiXinActivity.class);
		assertEquals("wangli88", text(weixin, R.id.edittext_phone));
		((EditText) weixin.findViewById(R.id.edittext_phone)).setText("");
		weixin.findViewById(R.id.btn_right).performClick();
		// As with the name screen, the blank-id refusal toast appears at once, with no wait.
		assertEquals("请输入微信账号", ShadowToast.getTextOfLatestToast());
		assertFalse(weixin.isFinishing());

		((EditText) weixin.findViewById(R.id.edittext_phone)).setText("wl_2024");
		weixin.findViewById(R.id.btn_right).performClick();
		handBack(weixin, lastIntent, hub);
		assertEquals("wl_2024", text(hub, R.id.weixin));
		assertEquals("wl_2024", text(savedAndReopened(hub), R.id.weixin));
		assertEquals("wl_2024", row("customers", "customerid", "9101").getString("weixin"));
	}
}
