package com.drameto.mobile.ui.login;

import static org.junit.Assert.assertEquals;

import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.TabMainActivity;

import org.junit.Test;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void aKnownUserLogsInToTheTabs() throws Exception {
        TabMainActivity tabs = loginToTabs();
        assertEquals("13800000001", AppConfig.currentUser.username);
        assertEquals(TabMainActivity.class, tabs.getClass());
    }
}
