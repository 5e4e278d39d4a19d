/*
 * Lists the users who follow me from the 我 tab, follows one back and opens a fan's page, then
 * checks the list's failure path. The follows are written into the backend store before the tab
 * opens, so the first list request already sees them.
 */
package com.drameto.mobile.ui.me.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.me.MeScreens;

import org.junit.Test;

public class FansUsersActivityTest extends MeScreens {

	/** My fans; following one back makes the pair mutual; a row opens the fan's page. */
	@Test
	public void myFansAreListedAndOneIsFollowedBack() throws Exception {
		knownUser("13800000001", "secret1");
		JSONObject a = otherUser("13800000002", "阿美", "2");
		JSONObject b = otherUser("13800000003", "阿强", "1");
		follows(a, me());
		follows(b, me());
		follows(me(), b);

		FansUsersActivity fans = (FansUsersActivity) open(meTab(), R.id.ll_aboutme_myfans);
		until("the list", () -> fans.adapter.getCount() == 2);
		// The total label sits in the first row's view.
		View first = row(fans.adapter, 0);
		assertEquals("共2个用户", ((TextView) first.findViewById(R.id.chat_fragment_followed_label)).getText().toString());
		// The mutual fan comes first with concern 1; the other fan has 0.
		assertEquals("阿强", fans.users.get(0).name);
		assertEquals("1", fans.users.get(0).concern);
		assertEquals("阿美", fans.users.get(1).name);
		assertEquals("0", fans.users.get(1).concern);

		row(fans.adapter, 1).findViewById(R.id.chat_fragment_follow).performClick();
		untilToast("加关注成功");
		assertEquals("1", fans.users.get(1).concern);
		assertEquals(2, backend.store.table("concerns").stream()
				.filter(r -> r.getString("userid").equals(me().getString("userid"))).count());

		row(fans.adapter, 1).performClick();
		OtherPersonActivity other = (OtherPersonActivity) next();
		assertEquals(a.getString("userid"), other.getIntent().getStringExtra("userid"));
		assertEquals("粉丝", other.getIntent().getStringExtra("leftValue"));
	}

	/** A failed list request says so and leaves the list empty. */
	@Test
	public void aFailedRequestSaysSo() throws Exception {
		PersonalCenterActivity center = meTab();
		// The route is replaced only after the tab has loaded. The tab's own requests still
		// succeed, and only the fans request gets no answer.
		backend.route("/user/concern/myfans", request -> null);
		FansUsersActivity fans = (FansUsersActivity) open(center, R.id.ll_aboutme_myfans);
		untilToast("请求失败，请重试");
		assertEquals(0, fans.adapter.getCount());
	}
}
