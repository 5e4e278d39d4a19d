/*
 * Shows a drawable through a matrix built from two parts: baseMatrix fits the image centred in the
 * padded content area, and suppMatrix holds the user's zoom and pan. applyMatrix multiplies them
 * into drawMatrix for ImageView. Touches feed a ScaleGestureDetector for pinches and a
 * GestureDetector for drags and taps. Each zoom or drag goes through checkBoundsAndApply, which
 * re-centres or clamps the image and records the horizontal edge it touches; onScroll uses that
 * edge to decide when the parent may intercept. A new image or a size change resets both matrices.
 */
package com.drameto.mobile.views.chaoliuquan;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 可缩放的大图控件：图片先按 FIT_CENTER 放进控件，双指缩放（1 到 3 倍），双击在 1 倍和 2 倍之间切换，
 * 放大后单指拖动。拖到图片左右边缘时把手势交还父控件，所以放在 ViewPager 里仍能翻页。
 * 单击图片回调 OnPhotoTapListener，长按走 View 自身的 OnLongClickListener。
 */
public class PhotoView extends ImageView {

	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 2.0f;
	private static final float MAX_SCALE = 3.0f;

	// 图片已经贴住的水平边缘
	private static final int EDGE_NONE = -1;
	private static final int EDGE_LEFT = 0;
	private static final int EDGE_RIGHT = 1;
	/**
	 * EDGE_BOTH means the image is no wider than the view, so any horizontal drag is released to
	 * the parent.
	 */
	private static final int EDGE_BOTH = 2;

	private final Matrix baseMatrix = new Matrix();	// 图片适配控件（居中完整显示）
	/**
	 * The zoom is read from this matrix, so scale 1 means the fitted size, whatever the bitmap's
	 * pixel size.
	 */
	private final Matrix suppMatrix = new Matrix();	// 用户的缩放和拖动
	private final Matrix drawMatrix = new Matrix();
	/**
	 * getDisplayRect returns this shared rect, so a caller must use it before the next call.
	 */
	private final RectF displayRect = new RectF();
	private final float[] matrixValues = new float[9];

	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private OnPhotoTapListener photoTapListener;
	private int scrollEdge = EDGE_BOTH;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ImageView applies setImageMatrix only in MATRIX mode, hence the forced scale type.
		super.setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new TapAndDragListener());
		scaleDetector = new ScaleGestureDetector(context, new PinchListener());
		// The size is still zero here, so this only resets; the real fit happens in onSizeChanged.
		resetZoom();
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// ImageView 的构造里（布局写了 src 时）就会走到这里，那时本类的字段还没赋值
		if (suppMatrix != null) {
			resetZoom();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetZoom();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		resetZoom();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetZoom();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			// Without a drawable there are no gestures and ImageView's normal handling applies.
			return super.onTouchEvent(event);
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// 先把手势留给自己，拖到边缘时再交还父控件
			requestParentDisallowIntercept(true);
		}
		// The scale detector runs first, so onScroll can see isInProgress during a pinch.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	/**
	 * 换图或尺寸变化后回到 1 倍、居中完整显示。
	 */
	private void resetZoom() {
		Drawable drawable = getDrawable();
		int viewWidth = getContentWidth();
		int viewHeight = getContentHeight();
		baseMatrix.reset();
		suppMatrix.reset();
		// With a zero size or a drawable without intrinsic size, baseMatrix stays identity.
		if (drawable != null && viewWidth > 0 && viewHeight > 0
				&& drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			// For example, a 2000x1000 image in a 1000x1000 view gets scale 0.5 and is placed as
			// 1000x500 at y 250.
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	private float getScale() {
		suppMatrix.getValues(matrixValues);
		// Scaling is always uniform, so the X scale alone is the zoom.
		return matrixValues[Matrix.MSCALE_X];
	}

	private void zoomTo(float scale, float focusX, float focusY) {
		// The factor is relative to the current zoom: going from 2 to 1 applies 0.5 around the
		// focus point.
		float factor = scale / getScale();
		suppMatrix.postScale(factor, factor, focusX, focusY);
		checkBoundsAndApply();
	}

	/**
	 * 图片比控件小的方向居中，比控件大的方向不留空白，然后更新显示并记下贴住的边缘。
	 */
	private void checkBoundsAndApply() {
		RectF rect = getDisplayRect();
		if (rect == null) {
			applyMatrix();
			return;
		}
		int viewWidth = getContentWidth();
		int viewHeight = getContentHeight();
		float dx = 0, dy = 0;

		// Example: in a view 1000 high, a 500-high rect with top 100 gets dy = 250 - 100 = 150,
		// which centres it.
		if (rect.height() <= viewHeight) {
			dy = (viewHeight - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < viewHeight) {
			dy = viewHeight - rect.bottom;
		}

		if (rect.width() <= viewWidth) {
			dx = (viewWidth - rect.width()) / 2 - rect.left;
			scrollEdge = EDGE_BOTH;
		} else if (rect.left >= 0) {
			dx = -rect.left;
			scrollEdge = EDGE_LEFT;
		} else if (rect.right <= viewWidth) {
			dx = viewWidth - rect.right;
			scrollEdge = EDGE_RIGHT;
		} else {
			scrollEdge = EDGE_NONE;
		}
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	private void applyMatrix() {
		drawMatrix.set(baseMatrix);
		// postConcat applies suppMatrix after baseMatrix, so zoom focus and pan distances are in
		// view content coordinates.
		drawMatrix.postConcat(suppMatrix);
		setImageMatrix(drawMatrix);
	}

	/**
	 * 图片当前在控件内容区里的位置，没有图时为 null。
	 */
	private RectF getDisplayRect() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return null;
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		// Maps the intrinsic bounds into content coordinates, which exclude the padding.
		drawMatrix.mapRect(displayRect);
		return displayRect;
	}

	private int getContentWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	private int getContentHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	private void requestParentDisallowIntercept(boolean disallow) {
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(disallow);
		}
	}

	/**
	 * 双指缩放，缩放中心为两指的中点。
	 */
	private final class PinchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float scale = getScale();
			// The detector gives an incremental factor. Example: scale 2.8 with factor 1.2 gives
			// 3.36, clamped to 3.
			float target = scale * detector.getScaleFactor();
			if (target > MAX_SCALE) {
				target = MAX_SCALE;
			} else if (target < MIN_SCALE) {
				target = MIN_SCALE;
			}
			// The focus is shifted by the padding because ImageView applies the matrix after
			// translating by the padding.
			zoomTo(target, detector.getFocusX() - getPaddingLeft(), detector.getFocusY() - getPaddingTop());
			return true;
		}
	}

	/**
	 * 单击、双击、长按和拖动。
	 */
	private final class TapAndDragListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Drags are ignored during a pinch so two-finger movement does not also pan.
			if (scaleDetector.isInProgress()) {
				return false;
			}
			// The distance is the previous point minus the current one, hence the negation.
			suppMatrix.postTranslate(-distanceX, -distanceY);
			checkBoundsAndApply();
			// 已经拖到头的方向交给父控件（比如 ViewPager 翻页）
			if (scrollEdge == EDGE_BOTH
					|| (scrollEdge == EDGE_LEFT && distanceX < 0)
					|| (scrollEdge == EDGE_RIGHT && distanceX > 0)) {
				// distanceX < 0 is a finger moving right. At the left edge a rightward drag is
				// released, and at the right edge a leftward one. The release lasts until the next
				// ACTION_DOWN.
				requestParentDisallowIntercept(false);
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			float x = e.getX() - getPaddingLeft();
			float y = e.getY() - getPaddingTop();
			// Below 2 the image zooms to 2 at the tap. At 2 or above, including 3 from a pinch, it
			// returns to 1.
			if (getScale() < MID_SCALE) {
				zoomTo(MID_SCALE, x, y);
			} else {
				zoomTo(MIN_SCALE, x, y);
			}
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (photoTapListener == null) {
				return false;
			}
			RectF rect = getDisplayRect();
			float x = e.getX() - getPaddingLeft();
			float y = e.getY() - getPaddingTop();
			if (rect != null && rect.contains(x, y)) {
				// Example: with a rect at left 100 and width 800, a tap at x 300 reports (300 -
				// 100) / 800 = 0.25.
				photoTapListener.onPhotoTap(PhotoView.this, (x - rect.left) / rect.width(),
						(y - rect.top) / rect.height());
				return true;
			}
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			performLongClick();
		}
	}
}
