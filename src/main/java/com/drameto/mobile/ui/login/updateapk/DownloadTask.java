/*
 * Runs on the background thread that the service starts. It creates the save directory and file,
 * downloads the service URL into that file, and posts a single message to the service handler:
 * what 0 on success, 1 on failure.
 */
package com.drameto.mobile.ui.login.updateapk;

import android.os.Message;

final class DownloadTask implements Runnable{
	private Message message;
	
	private UpdateAPKService service;
	
	DownloadTask(UpdateAPKService _service){
		service = _service;
		// The message is obtained here from the service handler, so sending it later delivers it
		// to that handler.
		message = service.handler.obtainMessage();
	}
	

	@Override
	public final void run() {
		message.what = 0;
		try {
			// If external storage was not mounted, saveDir is null, this call throws, and the
			// catch sends what 1.
			if (!service.saveDir.exists()) {
				service.saveDir.mkdirs();
			}
			if (!service.apkFile.exists()) {
				service.apkFile.createNewFile();
			}
			// A result of zero bytes counts as failure, so an empty body is also reported as what
			// 1.
			if (service.downloadFile(service.url, service.apkFile) <= 0L) {
				message.what = 1;
			}
			service.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 1;
			service.handler.sendMessage(message);
		}
	}
}
