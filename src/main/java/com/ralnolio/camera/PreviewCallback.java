/*
 * Forwards one camera preview frame to the handler last set, as a message carrying the frame bytes
 * and the preview size. It then clears the handler, so later frames are dropped until the next
 * request.
 */
package com.ralnolio.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Sends one preview frame to the handler set last, then forgets the handler until the next
 * request.
 */
final class PreviewCallback implements Camera.PreviewCallback {

	private final CameraManager cameraManager;
	private Handler previewHandler;
	private int previewMessage;

	PreviewCallback(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	void setHandler(Handler previewHandler, int previewMessage) {
		this.previewHandler = previewHandler;
		this.previewMessage = previewMessage;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (previewHandler != null) {
			// arg1 and arg2 carry the landscape preview width and height in which the bytes
			// arrive.
			Message message = previewHandler.obtainMessage(previewMessage,
					cameraManager.cameraResolution.x, cameraManager.cameraResolution.y, data);
			message.sendToTarget();
			previewHandler = null;
		}
	}
}
