/*
 * Runs a looper thread that owns the DecodeHandler, built from decode hints assembled in the
 * constructor. Callers start the thread and then call getHandler, which blocks on a latch until
 * run has created the handler.
 */
package com.ralnolio.api;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.drameto.mobile.code.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {

	private final CaptureActivity activity;
	private final Hashtable<DecodeHintType, Object> hints;

	private Handler handler;
	private final CountDownLatch handlerReady;

	DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> vector,
			String s, ResultPointCallback callback) {
		this.activity = activity;
		this.handlerReady = new CountDownLatch(1);
		this.hints = new Hashtable<DecodeHintType, Object>(3);

		// A null or empty list falls back to the one-dimensional, QR code and Data Matrix formats,
		// eleven in all.
		if (vector == null || vector.isEmpty()) {
			vector = new Vector<BarcodeFormat>();
			vector.addAll(DecodeFormats.ONE_D_FORMATS);
			vector.addAll(DecodeFormats.QR_CODE_FORMATS);
			vector.addAll(DecodeFormats.DATA_MATRIX_FORMATS);
		}
		this.hints.put(DecodeHintType.POSSIBLE_FORMATS, vector);
		if (s != null) {
			this.hints.put(DecodeHintType.CHARACTER_SET, s);
		}
		// Hashtable rejects null values, so callback must not be null.
		this.hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, callback);
	}

	final Handler getHandler() {
		try {
			handlerReady.await();
		} catch (InterruptedException ex) {
			// If the wait is interrupted, the handler may still be null.
			return handler;
		}
		return handler;
	}

	@Override
	public final void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		// The latch is released only after the handler is assigned, so a caller returning from
		// await sees the assigned handler.
		this.handlerReady.countDown();
		Looper.loop();
	}
}
