package com.ralnolio.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Owns the camera of the scan screen: opens it on the preview surface, starts and stops the
 * preview, hands one preview frame or one focus result at a time to a Handler, and cuts frames
 * down to the framing rectangle that ViewfinderView draws. The screen is portrait while the
 * camera delivers landscape frames, so the preview is shown turned by 90 degrees and DecodeHandler
 * turns each frame the same way before it is cut.
 */
public final class CameraManager {

	private static final int MIN_FRAME_SIZE = 240;

	private static CameraManager cameraManager;

	/** Screen size in pixels, portrait (x is the short side). */
	private final Point screenResolution;
	/** Chosen preview size as the camera reports it, landscape (x is the long side). */
	Point cameraResolution;
	private Camera camera;
	private Rect framingRect;
	private Rect framingRectInPreview;
	private boolean previewing;
	private final PreviewCallback previewCallback;
	private final AutoFocusCallback autoFocusCallback;

	/**
	 * 初始化，传入 Application。Only the first call creates the manager.
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/** Same manager as get(). */
	public static CameraManager getInstance() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
		previewCallback = new PreviewCallback(this);
		autoFocusCallback = new AutoFocusCallback();
	}

	/**
	 * Opens the camera and shows its preview on the given surface. Does nothing if it is already
	 * open.
	 *
	 * @throws IOException if there is no camera or the surface cannot take the preview
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException();
			}
			camera.setPreviewDisplay(holder);
			Camera.Parameters parameters = camera.getParameters();
			cameraResolution = findBestPreviewSize(parameters);
			parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
			camera.setParameters(parameters);
			// 竖屏显示
			camera.setDisplayOrientation(90);
			framingRectInPreview = null;
		}
	}

	/** Releases the camera. */
	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	/** Stops the preview and forgets any pending frame or focus request. */
	public void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * The next preview frame is sent to the handler as a message with the given what, the frame
	 * bytes in obj and its width and height in arg1 and arg2.
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, message);
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/**
	 * Focuses once; when done the handler gets a message with the given what, a little later.
	 */
	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, message);
			camera.autoFocus(autoFocusCallback);
		}
	}

	/**
	 * The square in the middle of the screen where the code should be held, in screen pixels:
	 * three quarters of the screen width, at least 240 pixels.
	 */
	public Rect getFramingRect() {
		if (framingRect == null) {
			int size = Math.min(screenResolution.x, screenResolution.y) * 3 / 4;
			if (size < MIN_FRAME_SIZE) {
				size = MIN_FRAME_SIZE;
			}
			int leftOffset = (screenResolution.x - size) / 2;
			int topOffset = (screenResolution.y - size) / 2;
			framingRect = new Rect(leftOffset, topOffset, leftOffset + size, topOffset + size);
		}
		return framingRect;
	}

	/**
	 * The framing rectangle in the coordinates of a turned preview frame (cameraResolution.y
	 * wide, cameraResolution.x high), as DecodeHandler passes it to buildFrame.
	 */
	Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			Rect rect = new Rect(getFramingRect());
			rect.left = rect.left * cameraResolution.y / screenResolution.x;
			rect.right = rect.right * cameraResolution.y / screenResolution.x;
			rect.top = rect.top * cameraResolution.x / screenResolution.y;
			rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	/**
	 * Wraps the luminance of a (turned) preview frame, cut to the framing rectangle, for the
	 * decoder.
	 */
	public PreviewFrame buildFrame(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		return new PreviewFrame(data, width, height, rect.left, rect.top,
				rect.width(), rect.height());
	}

	/**
	 * The supported preview size closest to the screen turned to landscape; the camera's current
	 * size if it lists none.
	 */
	private Point findBestPreviewSize(Camera.Parameters parameters) {
		int screenLong = Math.max(screenResolution.x, screenResolution.y);
		int screenShort = Math.min(screenResolution.x, screenResolution.y);
		Camera.Size best = parameters.getPreviewSize();
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null) {
			int bestDiff = Integer.MAX_VALUE;
			for (Camera.Size size : sizes) {
				int diff = Math.abs(size.width - screenLong) + Math.abs(size.height - screenShort);
				if (diff < bestDiff) {
					bestDiff = diff;
					best = size;
				}
			}
		}
		return new Point(best.width, best.height);
	}
}
