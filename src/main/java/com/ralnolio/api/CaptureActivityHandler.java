package com.ralnolio.api;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.drameto.mobile.R;
import com.drameto.mobile.code.CaptureActivity;
import com.ralnolio.camera.CameraManager;

import java.util.Vector;

/**
 * Runs the scan on the UI thread: asks the camera for one preview frame at a time, hands it to
 * the DecodeThread, and on the answer either passes the result to the activity or asks for the
 * next frame. Auto-focus is requested again each time the camera reports a focus.
 */
public final class CaptureActivityHandler extends Handler {

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private CaptureState state;

	/**
	 * A null format list decodes every supported format; a null character set leaves the
	 * decoder's default. The camera must already be open.
	 */
	public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
				new ViewfinderResultPointCallback(activity.getViewfinderView()));
		decodeThread.start();
		state = CaptureState.SUCCESS;
		// 开始预览并解码
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case R.id.auto_focus:
			// The camera reports each focus here; focusing goes on only while scanning.
			if (state == CaptureState.PREVIEW) {
				CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			}
			break;
		case R.id.decode_succeeded:
			state = CaptureState.SUCCESS;
			activity.handleDecode((Result) message.obj);
			break;
		case R.id.decode_failed:
			// Nothing found in that frame: decode the next one.
			state = CaptureState.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			break;
		default:
			break;
		}
	}

	/**
	 * Stops the preview and waits for the decode thread to end, then drops any answer it sent
	 * in the meantime.
	 */
	public void quitSynchronously() {
		state = CaptureState.DONE;
		CameraManager.get().stopPreview();
		Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
		quit.sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			// continue
		}
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		if (state == CaptureState.SUCCESS) {
			state = CaptureState.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			activity.drawViewfinder();
		}
	}
}
