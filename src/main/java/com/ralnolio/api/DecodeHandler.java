/*
 * Decodes camera preview frames on the decode thread's looper and reports each outcome to the
 * capture activity's handler. A decode message carries the frame bytes, with the width in arg1 and
 * the height in arg2. The frame is rotated, binarized and passed to the reader; then either
 * decode_succeeded, with the result and a bitmap of the frame, or decode_failed is sent back. A
 * quit message stops the looper and so ends the thread.
 */
package com.ralnolio.api;

import com.drameto.mobile.R;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ralnolio.camera.CameraManager;
import com.ralnolio.camera.PreviewFrame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.drameto.mobile.code.CaptureActivity;
import com.drameto.mobile.utils.ViewUtil;

import java.util.Hashtable;

final class DecodeHandler extends Handler {

	private static final String TAG = DecodeHandler.class.getSimpleName();

	private final ViewUtil reader;
	private final CaptureActivity activity;

	DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
		reader = new ViewUtil();
		reader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case R.id.decode:
			byte data[] = (byte[]) message.obj;
			int width = message.arg1;
			int height = message.arg2;
			long start = System.currentTimeMillis();

			// Rotate the frame by 90 degrees before decoding
			byte[] rawResult = new byte[data.length];
			for (int j = 0; j < height; j++) {
				for (int i = 0; i < width; i++) {
					// Rotates 90 degrees clockwise: source pixel (i, j) moves to row i, column
					// height - 1 - j of a frame height pixels wide; e.g. with width 4 and height
					// 3, (0, 0) lands at index 2. Only the first width * height bytes are copied.
					rawResult[i * height + height - j - 1] = data[j * width + i];
				}
			}
			// Width and height are passed swapped to match the rotated layout.
			PreviewFrame capture = CameraManager.get().buildFrame(rawResult, height,
					width);
			HybridBinarizer src = new HybridBinarizer(capture);
			BinaryBitmap bitmap = new BinaryBitmap(src);
			com.google.zxing.Result rawResult_z = null;
			try {
				rawResult_z = reader.decodeWithState(bitmap);
			} catch (ReaderException ex) {
				// no barcode found in this frame
			} finally {
				// Resetting in finally clears the reader's state whether or not a code was found.
				reader.reset();
			}
			if (rawResult_z != null) {
				long end = System.currentTimeMillis();
				Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n"
						+ rawResult_z.toString());
				Message message_obj = Message.obtain(activity.getHandler(),
						R.id.decode_succeeded, rawResult_z);
				Bundle bundle = new Bundle();
				bundle.putParcelable("barcode_bitmap", capture.toBitmap());
				message_obj.setData(bundle);
				message_obj.sendToTarget();
			} else {
				Message outputMessage = Message.obtain(activity.getHandler(),
						R.id.decode_failed);
				outputMessage.sendToTarget();
			}
			break;
		case R.id.quit:
			Looper.myLooper().quit();
			break;
		default:
			break;
		}
	}
}
