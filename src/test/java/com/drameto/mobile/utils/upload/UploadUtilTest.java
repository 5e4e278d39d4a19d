/*
 * Checks that a file uploaded through the UploadUtil singleton can be downloaded again from the
 * URL built out of the upload result. Before each test a fresh Backend is started and
 * AppConfig.cloudUrl is pointed at its cloudv2.php path; after each test it is stopped. The test
 * waits on a latch for the single callback before it fetches the built URL and compares the bytes.
 */
package com.drameto.mobile.utils.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.config.AppConfig;

import stub.backend.Backend;

/** A file sent through UploadUtil to the cloud upload comes back from the URL the app builds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UploadUtilTest {

	private Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = new Backend();
		backend.start();
		// AppConfig.cloudUrl is static, so each test resets it to the address of the backend just
		// started.
		AppConfig.cloudUrl = backend.url() + "/cloudv2.php";
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	@Test
	public void uploadedFileIsServedBack() throws Exception {
		// The bytes include 0x00 and 0xff, so any text decoding or truncation of the upload body
		// shows up in the final array comparison.
		byte[] bytes = { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1, 2, (byte) 0xff };
		File file = File.createTempFile("avatar", ".png");
		Files.write(file.toPath(), bytes);

		final CountDownLatch done = new CountDownLatch(1);
		// One-element arrays let the anonymous callback hand its results to the test thread.
		final int[] code = new int[1];
		final String[] photoUrl = new String[1];
		UploadUtil uploadUtil = UploadUtil.getInstance();
		uploadUtil.setOnUploadProcessListener(new UploadCallback() {
			@Override
			public void onUploadMessage(int responseCode, String result) {
				code[0] = responseCode;
				if (responseCode == 1) {
					// As FirstLoginUploadListener builds it.
					UploadResult resultObj = JSON.parseObject(result, UploadResult.class);
					photoUrl[0] = "http://" + resultObj.getServer() + "/" + resultObj.getUrl();
				}
				// The latch is counted down for every response code, so a failure ends the wait at
				// once and is then reported by the code assertion.
				done.countDown();
			}
		});
		uploadUtil.uploadFileStrPath(file.getPath(), "pic", AppConfig.cloudUrl,
				new HashMap<String, String>(), "png", 0);
		// await returns false after 10 seconds with no callback, so the test fails instead of
		// hanging.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(1, code[0]);

		HttpURLConnection conn = (HttpURLConnection) new URL(photoUrl[0]).openConnection();
		assertEquals(200, conn.getResponseCode());
		try (InputStream in = conn.getInputStream()) {
			assertArrayEquals(bytes, in.readAllBytes());
		}
	}
}
