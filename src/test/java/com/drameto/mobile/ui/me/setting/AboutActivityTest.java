/*
 * Tests the About screen reached from settings, and the three pages its rows open: the welcome
 * pager, the introduction pager and the agreement web page. Pager tests move the ViewPager
 * directly and check which indicator dot is marked through the drawable resource it was created
 * from. Timed behaviour is driven by passes, which advances the main looper in 50 ms steps.
 */
package com.drameto.mobile.ui.me.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.drameto.mobile.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class AboutActivityTest extends SettingTestBase {

	/** About shows the installed version and opens its rows. */
	@Test
	public void aboutShowsTheVersionAndOpensItsRows() throws Exception {
		AboutActivity about = about();
		// The version text is the installed versionName "1.0" with two spaces after the label.
		assertText("当前版本  1.0", about, R.id.about_version_textView);
		assertEquals(WelcomeActivity1.class.getName(),
				started(about, R.id.about_welcome_relative).getComponent().getClassName());
		assertEquals(IntroductionActivity.class.getName(),
				started(about, R.id.about_introduction_relative).getComponent().getClassName());
		assertEquals(UserXieYiActivity.class.getName(),
				started(about, R.id.about_user_agreement_relative).getComponent().getClassName());
		about.findViewById(R.id.btn_left).performClick();
		assertTrue(about.isFinishing());
	}

	/** The welcome pages turn, and the dot of the page shown is the marked one. */
	@Test
	public void theWelcomePagesTurnWithTheirDots() throws Exception {
		WelcomeActivity1 welcome = (WelcomeActivity1) open(about(), R.id.about_welcome_relative);
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
		LinearLayout dots = (LinearLayout) welcome.findViewById(R.id.dot_ll_bg);
		// There are three welcome pages. Each page change must mark its own dot with the wire
		// drawable and leave the others plain.
		assertEquals(3, pager.getAdapter().getCount());
		assertDots(dots, 0, R.drawable.ic_news_carousel_wire, R.drawable.ic_news_carousel_dot);
		pager.setCurrentItem(1);
		assertDots(dots, 1, R.drawable.ic_news_carousel_wire, R.drawable.ic_news_carousel_dot);
		pager.setCurrentItem(2);
		assertDots(dots, 2, R.drawable.ic_news_carousel_wire, R.drawable.ic_news_carousel_dot);
		welcome.findViewById(R.id.btn_left).performClick();
		assertTrue(welcome.isFinishing());
	}

	/** The introduction's bar slides in, slides away after 2 s, and a tap brings it back. */
	@Test
	public void theIntroductionsBarComesBackOnATap() throws Exception {
		IntroductionActivity intro = (IntroductionActivity) open(about(), R.id.about_introduction_relative);
		ViewPager pager = (ViewPager) intro.findViewById(R.id.gui_viewPager);
		View bar = intro.findViewById(R.id.welcome_one);
		assertEquals(3, pager.getAdapter().getCount());
		LinearLayout dots = (LinearLayout) intro.findViewById(R.id.ll_guide_indicator_container);
		pager.setCurrentItem(2);
		// The introduction uses showgif0 as its marked dot.
		assertDots(dots, 2, R.drawable.showgif0, R.drawable.showgif1);

		// After 3000 ms the bar has slid away. The test waits past the 2 s delay so that the
		// slide-out animation can finish.
		passes(3000);
		assertEquals(View.GONE, bar.getVisibility());
		// Tapping the shown page brings the bar back within 500 ms, and the same hide delay then
		// applies again.
		pager.getChildAt(0).performClick();
		passes(500);
		assertEquals(View.VISIBLE, bar.getVisibility());
		passes(3000);
		assertEquals(View.GONE, bar.getVisibility());
	}

	/** The agreement page is the server's, shown with a progress bar while it loads. */
	@Test
	public void theAgreementPageComesFromTheServer() throws Exception {
		UserXieYiActivity page = (UserXieYiActivity) open(about(), R.id.about_user_agreement_relative);
		WebView web = (WebView) page.findViewById(R.id.userinfo_webview);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(backend.url() + "/meiyishixieyi.html", url);
		// The page is fetched over HTTP as well, to check that the server really serves the
		// agreement text.
		try (InputStream in = new URL(url).openStream()) {
			String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(html.contains("<h3>用户协议</h3>"));
		}
		View progress = page.findViewById(R.id.userinfo_progress);
		// The WebViewClient callbacks are invoked by hand, because nothing loads in the test.
		// Started shows the progress bar and finished hides it.
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.GONE, progress.getVisibility());
	}

	private AboutActivity about() throws Exception {
		return (AboutActivity) open(settings(), R.id.fragment_setting_about);
	}

	/** The dot of the page shown is marked, the others are not. */
	private static void assertDots(LinearLayout dots, int shown, int marked, int unmarked) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			// The background's source resource id tells marked dots from unmarked ones, since the
			// drawables are not compared directly.
			assertEquals("dot " + i, i == shown ? marked : unmarked,
					shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
		}
	}

	/** Lets that much time pass on the screen (animations, delayed work). */
	private static void passes(long millis) {
		// The looper idles 50 ms at a time, so that delayed posts and animation frames run in
		// order. Durations round up to a whole step: 30 still runs one 50 ms step.
		for (long t = 0; t < millis; t += 50) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		}
	}
}
