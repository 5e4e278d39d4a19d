/*
 * Checks WelcomeActivity, which is built straight from its intent after login. With no stored
 * advert it shows its packaged background and opens a fixed page; after FlashActivity has fetched
 * and stored an advert, it shows that advert's picture and opens its page.
 */
package com.drameto.mobile.ui.me.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.login.flash.FlashActivity;
import com.drameto.mobile.utils.Tool;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The welcome advert. Nothing in the app opens it: it is started by its intent. */
public class WelcomeActivityTest extends SettingTestBase {

	@Test
	public void withoutAnAdvertItShowsItsOwnPictureAndOpensTheStore() throws Exception {
		WelcomeActivity welcome = welcome();
		ImageView ad = (ImageView) welcome.findViewById(R.id.welcome_ad_img);
		// Robolectric's shadow traces the background drawable back to the resource it was created
		// from.
		assertEquals(R.drawable.welcome_ad_bg, shadowOf(ad.getBackground()).getCreatedFromResId());
		ad.performClick();
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.storefront.example/", view.getDataString());
	}

	/** The advert the splash kept from the server (its picture's path there, the page it opens). */
	@Test
	public void aKeptAdvertIsShownAndOpensItsPage() throws Exception {
		// The splash is run only to store the advert in preferences and is then finished; the wait
		// needs the stored url to be longer than one character.
		Robolectric.buildActivity(FlashActivity.class).setup().get().finish();
		until("the kept advert", () -> Tool.getSharePreStr(app, "login", "url").length() > 1);

		WelcomeActivity welcome = welcome();
		ImageView ad = (ImageView) welcome.findViewById(R.id.welcome_ad_img);
		// The picture loads asynchronously, and a one-pixel bitmap tells it apart from the
		// packaged background.
		until("the advert's picture (one pixel)", () -> ad.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth() == 1);
		ad.performClick();
		assertEquals(backend.url() + "/ad/9301.html", shadowOf(app).getNextStartedActivity().getDataString());
	}

	private WelcomeActivity welcome() throws Exception {
		loginToTabs();
		return Robolectric.buildActivity(WelcomeActivity.class, new Intent(app, WelcomeActivity.class)).setup().get();
	}
}
