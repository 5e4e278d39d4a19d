/*
 * Handles the DownloadTask result on the main thread. A what of 0 opens the downloaded file with
 * the package installer and removes the progress notification. A what of 1 turns notification 0
 * into a failure notice. Every case, including unknown values, stops the service.
 */
package com.drameto.mobile.ui.login.updateapk;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler {
	@Override	
	public final void handleMessage(Message msg) {		
		switch (msg.what) {			
		case 0:		
			Uri _uri = Uri.fromFile(service.apkFile);				
			Intent intent = new Intent(Intent.ACTION_VIEW);					
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);				
			intent.setDataAndType(_uri, "application/vnd.android.package-archive");				
			service.startActivity(intent);
			service.notificationManager.cancel(0);
			service.stopService(service.serviceIntent);
			break;			
		case 1:				
			// Auto-cancel lets the user dismiss the failure notice by tapping it.
			service.notification.flags |= android.app.Notification.FLAG_AUTO_CANCEL;				
			service.notification.setLatestEventInfo(service, "晴禾发型师",
					"下载失败", service.contentPendingIntent);				
			service.notificationManager.notify(0, service.notification);
			service.stopService(service.serviceIntent);

			break;
		default:
			service.stopService(service.serviceIntent);
			break;
		}
	}

	private UpdateAPKService service;
	
	UpdateHandler(UpdateAPKService _service){
		this.service = _service;
	}


}
