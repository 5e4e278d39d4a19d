/*
 * Sends one file or bitmap to a URL as a multipart/form-data POST on a new background thread, and
 * reports the outcome through the UploadCallback held by the singleton. Each public entry point
 * captures the current listener before it starts its thread. uploadFileStrPath reads the whole
 * file into memory on that thread, while toUploadBitmap compresses the bitmap on the caller's
 * thread. Both then pass bytes, a file name and form fields to the shared upload method. Result
 * codes 1, 2 and 3 mean success with the server body, a missing file, and an HTTP or I/O failure.
 */
package com.drameto.mobile.utils.upload;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

import android.graphics.Bitmap;

/**
 * 上传文件到云服务器（AppConfig.cloudUrl）：multipart/form-data 的 POST 在后台线程中执行，
 * 结果通过 setOnUploadProcessListener 设置的 UploadCallback 返回（在上传线程中回调）。
 */
public class UploadUtil {

	/** 上传成功 */
	private static final int UPLOAD_SUCCESS_CODE = 1;
	/** 文件不存在 */
	private static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
	/** 服务器出错或网络异常 */
	private static final int UPLOAD_SERVER_ERROR_CODE = 3;

	/**
	 * Every multipart header line ends with CRLF. PREFIX goes before the boundary on each part
	 * line, and on both sides of it in the closing line.
	 */
	private static final String LINE_END = "\r\n";
	private static final String PREFIX = "--";
	/**
	 * Both timeouts are in milliseconds: 10 s to connect and 30 s to read.
	 */
	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;

	/**
	 * getInstance is synchronized, so callers on different threads share this one lazily created
	 * instance.
	 */
	private static UploadUtil uploadUtil;

	/**
	 * This field is shared by every caller of the singleton, so the listener set most recently
	 * when an upload starts receives its result.
	 */
	private UploadCallback onUploadProcessListener;

	private UploadUtil() {
	}

	public static synchronized UploadUtil getInstance() {
		if (uploadUtil == null) {
			uploadUtil = new UploadUtil();
		}
		return uploadUtil;
	}

	/**
	 * 设置上传结果的监听；每次上传使用调用时设置的监听
	 */
	public void setOnUploadProcessListener(UploadCallback onUploadProcessListener) {
		this.onUploadProcessListener = onUploadProcessListener;
	}

	/**
	 * 上传文件
	 *
	 * @param filePath 本地文件路径
	 * @param fileKey 表单中文件字段的名称（如 "pic"）
	 * @param url 上传地址
	 * @param params 随文件一起提交的表单字段
	 * @param ext 上传时文件名使用的扩展名（"jpg"、"png"、"amr"）
	 * @param n 调用处区分的上传类别（0 头像，1 图片或语音，4 主页背景）；应用中没有它的用法，不提交
	 */
	public void uploadFileStrPath(String filePath, final String fileKey, final String url,
			final Map<String, String> params, String ext, int n) {
		// Capturing the listener here means the background thread reports to it even if another
		// caller replaces the field before the thread runs.
		final UploadCallback callback = onUploadProcessListener;
		final File file = new File(filePath);
		if (!file.exists()) {
			// A missing file is reported synchronously on the caller's thread, not on an upload
			// thread.
			callback.onUploadMessage(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
			return;
		}
		String name = file.getName();
		// Only the last extension is replaced, and a name that starts with a dot keeps it. For
		// example, with ext "jpg", "a.b.png" becomes "a.b.jpg", ".nomedia" (dot at index 0)
		// becomes ".nomedia.jpg", and "voice" becomes "voice.jpg".
		int dot = name.lastIndexOf('.');
		if (dot > 0) {
			name = name.substring(0, dot);
		}
		final String fileName = name + "." + ext;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A read failure here is reported with code 3, the same as a network error.
					byte[] data = readFile(file);
					upload(callback, url, fileKey, fileName, data, params);
				} catch (IOException e) {
					callback.onUploadMessage(UPLOAD_SERVER_ERROR_CODE, "上传失败：error=" + e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * 将图片按 ext（"png" 或 "jpg"）压缩后以 "pic" 字段上传
	 */
	public void toUploadBitmap(Bitmap bitmap, final String url, String ext) {
		final UploadCallback callback = onUploadProcessListener;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Any ext other than "png" (compared case-insensitively) is encoded as JPEG. The quality
		// value 100 has no effect on lossless PNG.
		bitmap.compress("png".equalsIgnoreCase(ext) ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG, 100, out);
		final byte[] data = out.toByteArray();
		final String fileName = System.currentTimeMillis() + "." + ext;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A bitmap upload carries no extra form fields, only the "pic" file part.
				upload(callback, url, "pic", fileName, data, null);
			}
		}).start();
	}

	private static byte[] readFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);
		try {
			return readAll(is);
		} finally {
			// Closing in finally releases the stream even when reading throws.
			is.close();
		}
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		// The stream is copied in 4096-byte chunks until read returns -1, so the returned array
		// holds the full content.
		while ((len = is.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	/**
	 * 发送 multipart 请求；HTTP 200 时把服务器返回的内容以 1 回调，其他情况以 3 回调
	 */
	private static void upload(UploadCallback callback, String url, String fileKey,
			String fileName, byte[] data, Map<String, String> params) {
		// A random UUID makes it unlikely that the boundary appears inside the file bytes, which
		// are written unescaped.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			// 表单字段
			if (params != null) {
				// Each field becomes its own part: a boundary line, a Content-Disposition header
				// naming the key, a text/plain header, a blank line, then the value and CRLF.
				for (Map.Entry<String, String> entry : params.entrySet()) {
					StringBuilder sb = new StringBuilder();
					sb.append(PREFIX).append(boundary).append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
							.append("\"").append(LINE_END);
					sb.append("Content-Type: text/plain; charset=UTF-8").append(LINE_END);
					sb.append(LINE_END);
					sb.append(entry.getValue()).append(LINE_END);
					dos.write(sb.toString().getBytes("UTF-8"));
				}
			}
			// 文件
			StringBuilder sb = new StringBuilder();
			sb.append(PREFIX).append(boundary).append(LINE_END);
			sb.append("Content-Disposition: form-data; name=\"").append(fileKey)
					.append("\"; filename=\"").append(fileName).append("\"").append(LINE_END);
			sb.append("Content-Type: application/octet-stream").append(LINE_END);
			sb.append(LINE_END);
			dos.write(sb.toString().getBytes("UTF-8"));
			// The raw bytes are followed by CRLF and then the closing delimiter "--boundary--",
			// which ends the body.
			dos.write(data);
			dos.write(LINE_END.getBytes("UTF-8"));
			dos.write((PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8"));
			dos.flush();
			// The body must be complete and the stream closed before getResponseCode sends the
			// request and waits for the reply.
			dos.close();

			int code = conn.getResponseCode();
			// Only 200 counts as success; any other status, including other 2xx codes, is reported
			// with code 3.
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				String result = new String(readAll(is), "UTF-8");
				is.close();
				callback.onUploadMessage(UPLOAD_SUCCESS_CODE, result);
			} else {
				callback.onUploadMessage(UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + code);
			}
		} catch (IOException e) {
			callback.onUploadMessage(UPLOAD_SERVER_ERROR_CODE, "上传失败：error=" + e.getMessage());
		} finally {
			if (conn != null) {
				// Running in finally means the connection is disconnected on success, on an HTTP
				// error and on an exception.
				conn.disconnect();
			}
		}
	}
}
