/*
 * Downloads a new APK in the background and shows its progress in a notification. onStartCommand
 * picks the target file under the app's external files directory, posts progress notification 0
 * and starts a DownloadTask thread. That thread calls downloadFile, which streams into the file
 * and refreshes the same notification, then signals UpdateHandler, which installs or reports
 * failure and stops the service. The fields are shared package-wide with those helpers, so
 * onStartCommand sets them before the thread starts.
 */
package com.drameto.mobile.ui.login.updateapk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.drameto.mobile.R;
import com.drameto.mobile.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAPKService extends Service {
	File saveDir = null;
	File apkFile = null;
	String url = null;
	NotificationManager notificationManager = null;
	Notification notification = null;
	Intent serviceIntent = null;
	/**
	 * It is created with the service instance on the main thread, so its messages are handled on
	 * the main looper.
	 */
	Handler handler = new UpdateHandler(this);
	PendingIntent contentPendingIntent;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		url = intent.getStringExtra("url");
		LogUtil.e("启动下载", "启动下载   :" + url);
		// When storage is not mounted, saveDir and apkFile are not assigned and keep whatever
		// values they already had.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			saveDir = new File(getExternalFilesDir(null), "fxq");
			apkFile = new File(saveDir, "fxq-up.apk");
			// A file left from an earlier download is deleted so that the new download starts from
			// an empty file.
			if (apkFile.exists()) {
				apkFile.delete();
			}
		}
		serviceIntent = new Intent(this, UpdateAPKService.class);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// 定义Notification的各种属性
		notification = new Notification(R.drawable.fxq_ico, "晴禾美艺师提醒", System.currentTimeMillis());
		// 设置通知的事件消息
		contentPendingIntent = PendingIntent.getActivity(UpdateAPKService.this, 0, new Intent(""), 0);
		notification.contentView = new RemoteViews(getApplication().getPackageName(), R.layout.up_notification);
		notification.contentView.setProgressBar(R.id.pb, 100, 0, false);
		notification.contentView.setTextViewText(R.id.baifenbi, "进度0%");
		notification.contentIntent = contentPendingIntent;
		// Id 0 is the single notification that downloadFile updates and that UpdateHandler cancels
		// or replaces.
		notificationManager.notify(0, notification);
		// 开启一个新的线程下载
		new Thread(new DownloadTask(this)).start();
		// After the process is killed, the download starts again from the same intent.
		return START_REDELIVER_INTENT;
	}

	/**
	 * 下载文件
	 * 
	 * @return 已下载的字节数
	 */
	public final long downloadFile(String downloadUrl, File saveFile) throws Exception {
		int downloadCount = 0;
		long totalSize = 0;
		int updateTotalSize = 0;
		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;

		try {
			URL url = new URL(downloadUrl);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
			httpConnection.setConnectTimeout(10000);
			httpConnection.setReadTimeout(20000);

			updateTotalSize = httpConnection.getContentLength();
			// Only a 404 status is turned into an exception here; other status codes go on to read
			// the input stream.
			if (httpConnection.getResponseCode() == 404) {
				throw new Exception("fail!");
			}
			is = httpConnection.getInputStream();
			// With append set to false, any existing content is overwritten.
			fos = new FileOutputStream(saveFile, false);
			byte buffer[] = new byte[4096];
			int readsize = 0;
			while ((readsize = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readsize);
				totalSize += readsize;
				// 每增加10%更新一次通知栏进度
				if ((downloadCount == 0) || (int) (totalSize * 100 / updateTotalSize) - 10 > downloadCount) {
					downloadCount += 10;
					notification.contentView.setProgressBar(R.id.pb, 100, (int) (totalSize * 100 / updateTotalSize),
							false);
					notification.contentView.setTextViewText(R.id.baifenbi, "进度" + (int) (totalSize * 100 / updateTotalSize)
							+ "%");
					notification.contentIntent = contentPendingIntent;
					notificationManager.notify(0, notification);
				}
			}
		} finally {
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		// This is the number of bytes written; DownloadTask treats 0 as a failed download.
		return totalSize;
	}
}
