/*
 * Robolectric tests of the tab screen reached after login: switching between its four tabs, the
 * counts on its badges, and the guide overlay shown once per tab. Each test seeds stored counts in
 * SharePrefUtil or rows in the backend store before logging in, so the screen reads them while
 * starting. The tests then click views and check the screen's public fields. assertTab checks that
 * the tab host's current tag, the current spec's content intent and the visible indicator all
 * agree.
 */
package com.drameto.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.R;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.dynamic.main.activity.DongTaiActivityCopy;
import com.drameto.mobile.ui.hangye.feed.MeiFaQuanActivity;
import com.drameto.mobile.ui.manager.customer.activity.CustomerListActivity;
import com.drameto.mobile.ui.me.activity.PersonalCenterActivity;
import com.drameto.mobile.utils.SharePrefUtil;


import org.junit.Before;
import org.junit.Test;

/** The main tabs after login: switching, the badges, the guide overlays. */
public class TabMainActivityTest extends AppTestBase {

    /**
     * Runs before each test and clears the static login state in AppConfig, so a login from an
     * earlier test can't carry over.
     */
    @Before
    public void noUserYet() {
        AppConfig.currentUser = null;
        AppConfig.isLoggedIn = false;
    }

    @Test
    public void theFourTabsSwitch() throws Exception {
        TabMainActivity tabs = loginToTabs();
        assertTab(tabs, "dongtai", DongTaiActivityCopy.class, R.id.indicator_dongtai);

        // Each tab is reached through its own clickable view, not always the label. The last
        // click, back to dongtai, checks that the first tab can be returned to.
        tabs.findViewById(R.id.tab_hangye_1).performClick();
        assertTab(tabs, "hangye", MeiFaQuanActivity.class, R.id.indicator_hangye);
        tabs.findViewById(R.id.label_manager).performClick();
        assertTab(tabs, "manager", CustomerListActivity.class, R.id.indicator_manager);
        tabs.findViewById(R.id.me_container).performClick();
        assertTab(tabs, "me", PersonalCenterActivity.class, R.id.indicator_me);
        tabs.findViewById(R.id.tab_dongtai_1).performClick();
        assertTab(tabs, "dongtai", DongTaiActivityCopy.class, R.id.indicator_dongtai);
    }

    @Test
    public void theBadgesShowTheStoredCountsAndTheServersNews() throws Exception {
        JSONObject me = knownUser("13800000001", "secret1");
        String uid = me.getString("userid");
        // The count keys end with the user id, so they are kept per user. Their sum, 2 + 1 + 3 =
        // 6, is the badge text checked below.
        SharePrefUtil.saveInt(app, "sixinNum" + uid, 2);
        SharePrefUtil.saveInt(app, "yuyueNum" + uid, 1);
        SharePrefUtil.saveInt(app, "shengriNum" + uid, 3);
        // a post of mine that another user commented on, and the salon's new customer
        me.put("bindshop", backend.store.seed.getJSONObject("salon").getString("id"));
        JSONObject post = new JSONObject();
        post.put("id", String.valueOf(backend.store.nextId()));
        post.put("userid", uid);
        // createtime is in seconds, not milliseconds.
        post.put("createtime", String.valueOf(System.currentTimeMillis() / 1000));
        JSONObject comment = new JSONObject();
        comment.put("id", String.valueOf(backend.store.nextId()));
        comment.put("styleid", post.getString("id"));
        // The commenter's uid differs from the post owner's, so the comment counts as news for
        // this user.
        comment.put("uid", "2001");
        comment.put("content", "好看");
        // Both rows are added while holding the store's lock, so anything else that synchronizes
        // on the store sees both rows or neither.
        synchronized (backend.store) {
            backend.store.table("posts").add(post);
            backend.store.table("comments").add(comment);
        }

        TabMainActivity tabs = (TabMainActivity) login("13800000001", "secret1");
        // The stored counts are summed: 2 + 1 + 3 = 6. With counts present, the results dot stays
        // hidden.
        assertEquals("6", tabs.badgeText.getText().toString());
        assertEquals(View.VISIBLE, tabs.badgeText.getVisibility());
        assertEquals(View.GONE, tabs.dongtaiDot.getVisibility());
        // The news count comes from a server request, so the test waits until the view turns
        // visible instead of checking at once. The one comment seeded above gives "1".
        waitIdle(() -> tabs.newsText.getVisibility() == View.VISIBLE);
        assertEquals("1", tabs.newsText.getText().toString());
        // The expected figure comes from the seed, not a constant: customers whose shopid is the
        // bound salon's id and whose isnew is 1.
        String newCustomers = String.valueOf(backend.store.table("customers").stream()
                .filter(c -> me.getString("bindshop").equals(c.getString("shopid")) && c.getIntValue("isnew") == 1)
                .count());
        assertEquals(newCustomers, tabs.customerCountText.getText().toString());
        // The same count is also kept as a string under "managerNum" plus the user id.
        assertEquals(newCustomers, SharePrefUtil.getString(app, "managerNum" + uid, null));
    }

    @Test
    public void withoutCountsOnlyTheResultsDotShows() throws Exception {
        String uid = knownUser("13800000001", "secret1").getString("userid");
        // No sixin, yuyue or shengri counts are stored here, so the badge is hidden. Only the
        // myYeji value of 1 is set, and the dot shows.
        SharePrefUtil.saveInt(app, "myYeji" + uid, 1);
        TabMainActivity tabs = (TabMainActivity) login("13800000001", "secret1");
        assertEquals(View.GONE, tabs.badgeText.getVisibility());
        assertEquals(View.VISIBLE, tabs.dongtaiDot.getVisibility());
    }

    @Test
    public void theGuideOverlaysAreShownUntilTapped() throws Exception {
        TabMainActivity tabs = loginToTabs();
        // The user id is read from the logged-in user, because loginToTabs does not return it.
        String uid = AppConfig.currentUser.userid;
        View guide = tabs.findViewById(R.id.guide_image);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // Tapping hides the overlay and stores "yindao_home" plus the uid as true.
        assertTrue(SharePrefUtil.getBoolean(app, "yindao_home" + uid, false));

        // The me tab uses the same guide view but its own flag, so the overlay shows again here.
        tabs.findViewById(R.id.tab_me_3).performClick();
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertTrue(SharePrefUtil.getBoolean(app, "yindao_me" + uid, false));
        // Leaving the tab and coming back doesn't bring the overlay back once "yindao_me" is
        // stored.
        tabs.findViewById(R.id.tab_dongtai_1).performClick();
        tabs.findViewById(R.id.tab_me_3).performClick();
        assertEquals(View.GONE, guide.getVisibility());
    }

    private static void assertTab(TabMainActivity tabs, String tag, Class<?> screen, int indicator) {
        TabHost host = tabs.getTabHost();
        assertEquals(tag, host.getCurrentTabTag());
        // Robolectric's shadow of the TabHost gives the current TabSpec. That spec's shadow gives
        // the content intent, whose component should name the expected screen class.
        assertEquals(screen.getName(), shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent()
                .getComponent().getClassName());
        assertEquals(View.VISIBLE, tabs.findViewById(indicator).getVisibility());
    }
}
