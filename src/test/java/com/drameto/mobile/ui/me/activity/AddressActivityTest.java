package com.drameto.mobile.ui.me.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drameto.mobile.R;
import com.drameto.mobile.bean.AreaInfo;
import com.drameto.mobile.ui.me.MeScreens;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class AddressActivityTest extends MeScreens {

	/** The device's storage, where the app copies its address database, is mounted. */
	@Before
	public void storageMounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Taps the row of the list that shows that name. */
	static void tapArea(Activity address, String name) {
		ListView list = (ListView) address.findViewById(R.id.listview);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (name.equals(((AreaInfo) adapter.getItem(i)).getCityName())) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " is not listed");
	}

	/** J9: provinces, then the province's cities from the shipped database; the area is saved. */
	@Test
	public void theAreaIsPickedFromProvincesAndCities() throws Exception {
		PersonalDetailsActivity details = details();
		Activity address = open(details, R.id.rl_area);
		ListView list = (ListView) address.findViewById(R.id.listview);
		assertEquals(34, list.getAdapter().getCount());
		tapArea(address, "广东");
		assertEquals(4, list.getAdapter().getCount());
		tapArea(address, "深圳");

		untilToast("修改成功");
		returnResult(details, address);
		assertEquals("广东 深圳", text(details, R.id.tv_area));
		assertEquals("广东 深圳", details.user.area);
		assertEquals("广东 深圳", me().getString("area"));
	}

	/** The first-login profile picks its area on the same screen and gets it back unsaved. */
	@Test
	public void theFirstLoginGetsThePickedArea() throws Exception {
		post("/user/index/register", "username=13800000009&pwd=secret9&mtel=13800000009");
		Activity first = login("13800000009", "secret9");
		Activity address = open(first, R.id.address_layout);
		tapArea(address, "浙江");
		tapArea(address, "杭州");
		returnResult(first, address);
		assertEquals("浙江 杭州", text(first, R.id.address_text));
	}
}
