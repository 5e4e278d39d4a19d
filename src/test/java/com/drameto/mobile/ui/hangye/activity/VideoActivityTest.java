package com.drameto.mobile.ui.hangye.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The video page (VideoActivity). Nothing in the app opens it, so it is started by its intent;
 * its page loads in the WebView, and its close button or Back ends the page and the screen.
 */
public class VideoActivityTest extends AppTestBase {

	private VideoActivity start() {
		return Robolectric.buildActivity(VideoActivity.class, new Intent(app, VideoActivity.class)).setup().get();
	}

	@Test
	public void theVideoPageLoadsAndCloses() throws Exception {
		VideoActivity video = start();
		assertEquals("视频区", String.valueOf(((TextView) video.findViewById(R.id.txt_message)).getText()));
		assertEquals("http://www.videoportal.example/video", shadowOf(video.webView).getLastLoadedUrl());
		assertTrue(video.webView.getSettings().getJavaScriptEnabled());
		video.findViewById(R.id.btn_left).performClick();
		assertTrue(video.isFinishing());

		VideoActivity again = start();
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());
	}
}
