package com.drameto.mobile.ui.me.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.drameto.mobile.R;
import com.drameto.mobile.utils.Tool;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.backend.Store;

/** J41: the welcome advert. Nothing in the app opens it: it is started by its intent. */
public class WelcomeActivityTest extends SettingTestBase {

	@Test
	public void withoutAnAdvertItShowsItsOwnPictureAndOpensTheStore() throws Exception {
		WelcomeActivity welcome = welcome();
		ImageView ad = (ImageView) welcome.findViewById(R.id.welcome_ad_img);
		assertEquals(R.drawable.welcome_ad_bg, shadowOf(ad.getBackground()).getCreatedFromResId());
		ad.performClick();
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.storefront.example/", view.getDataString());
	}

	/** The advert kept from the server (its picture's path there, the page it opens). */
	@Test
	public void aKeptAdvertIsShownAndOpensItsPage() throws Exception {
		Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		synchronized (backend.store) {
			backend.store.files.put("ad/spring.png", new Store.StoredFile("spring.png", "image/png", png.toByteArray()));
		}
		Tool.putSharePre(app, "login", "url", "ad/spring.png");
		Tool.putSharePre(app, "login", "target", "http://www.storefront.example/spring");

		WelcomeActivity welcome = welcome();
		ImageView ad = (ImageView) welcome.findViewById(R.id.welcome_ad_img);
		until("the advert's picture", () -> ad.getDrawable() != null
				&& ad.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
		ad.performClick();
		assertEquals("http://www.storefront.example/spring", shadowOf(app).getNextStartedActivity().getDataString());
	}

	private WelcomeActivity welcome() throws Exception {
		loginToTabs();
		return Robolectric.buildActivity(WelcomeActivity.class, new Intent(app, WelcomeActivity.class)).setup().get();
	}
}
