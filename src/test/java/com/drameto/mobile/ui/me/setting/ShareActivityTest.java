package com.drameto.mobile.ui.me.setting;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.drameto.mobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Sharing the app. Nothing in the app opens this screen: it is started by its intent. */
public class ShareActivityTest extends SettingTestBase {

	@Test
	public void sharingTheAppToEachPlatform() throws Exception {
		loginToTabs();
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent(app, ShareActivity.class)).setup().get();
		// 腾讯微博, 新浪微博 and QQ空间 share; the WeChat ones need the WeChat client
		shares(share, R.id.popup_sec, "分享成功");
		shares(share, R.id.popup_third, "分享成功");
		shares(share, R.id.popup_fifth, "分享成功");
		shares(share, R.id.popup_first, "分享失败");
		shares(share, R.id.popup_fourth, "分享失败");

		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(wechat);
		shares(share, R.id.popup_first, "分享成功");
		shares(share, R.id.popup_fourth, "分享成功");
	}

	private void shares(ShareActivity share, int row, String toast) throws Exception {
		ShadowToast.reset();
		share.findViewById(row).performClick();
		untilToast(toast);
	}
}
