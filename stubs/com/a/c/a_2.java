/*
 * Stand-in for the cloud upload SDK's upload call (obfuscated name com.a.c.a_2; ChatActivity).
 * a(...) sends the file on a background thread as a multipart/form-data POST to uploadUrl, with
 * the fields "token" (the authorizer's upload token), "key" (the name to store it under) and
 * "file" (the content, filename = key). Through the callback, on the main looper, it reports
 * progress while the file is sent, then a(com.a.e.e) with the server's body for a 2xx answer, or
 * a(com.a.e.b) with the status and body for any other answer, or with the exception when the
 * request fails (unset or bad uploadUrl, connection error).
 */
package com.a.c;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class a_2 {

	/** Where uploads go: the upload host's URL (tests and the start point it at the backend stand-in). */
	public static String uploadUrl;

	/**
	 * Uploads input under key. The input's length is read here, so a null input throws to the
	 * caller; everything else happens on the upload thread.
	 */
	public static void a(com.a.a.a_2 auth, final String key, final com.a.f.c input, com.a.e.d extra, final com.a.e.a_2 callback) {
		final long total = input.a();
		final String token = auth.a();
		final String url = uploadUrl;
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				com.a.e.b result;
				try {
					result = post(url, token, key, input, total, callback, main);
				} catch (Exception ex) {
					result = new com.a.e.b(-1, null, ex);
				}
				final com.a.e.b answer = result;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (answer instanceof com.a.e.e) {
							callback.a((com.a.e.e) answer);
						} else {
							callback.a(answer);
						}
					}
				});
			}
		}, "upload " + key).start();
	}

	private static com.a.e.b post(String url, String token, String key, com.a.f.c input, final long total,
			final com.a.e.a_2 callback, Handler main) throws IOException {
		String boundary = "----upload" + System.currentTimeMillis();
		StringBuilder head = new StringBuilder();
		if (token != null) {
			field(head, boundary, "token", token);
		}
		if (key != null) {
			field(head, boundary, "key", key);
		}
		head.append("--").append(boundary).append("\r\n");
		head.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(key != null ? key : "file").append("\"\r\n");
		head.append("Content-Type: application/octet-stream\r\n\r\n");
		byte[] headBytes = head.toString().getBytes(StandardCharsets.UTF_8);
		byte[] tailBytes = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			conn.setFixedLengthStreamingMode(headBytes.length + total + tailBytes.length);
			OutputStream out = conn.getOutputStream();
			out.write(headBytes);
			InputStream in = input.b();
			try {
				byte[] buffer = new byte[8192];
				long sent = 0;
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					sent += n;
					final long current = sent;
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.a(current, total);
						}
					});
				}
			} finally {
				in.close();
			}
			out.write(tailBytes);
			out.close();

			int status = conn.getResponseCode();
			InputStream body = status / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
			String response = body != null ? read(body) : null;
			if (status / 100 == 2) {
				return new com.a.e.e(status, response);
			}
			return new com.a.e.b(status, response, null);
		} finally {
			conn.disconnect();
		}
	}

	private static void field(StringBuilder sb, String boundary, String name, String value) {
		sb.append("--").append(boundary).append("\r\n");
		sb.append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n\r\n");
		sb.append(value).append("\r\n");
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}
}
