/*
 * Draws a ring progress indicator in the padded area: a translucent full circle, an opaque arc
 * from the top sweeping clockwise by the progress value in degrees, and centred text. setProgress
 * and setText only store values and invalidate, and onDraw recomputes the geometry from the
 * current size on every frame.
 */
package com.drameto.mobile.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度：一圈浅色底环，上面从 12 点方向顺时针画进度弧，中间写文字（ProgressImageView 写百分比）。
 * 进度按角度计，0 到 360。
 */
public class ProgressWheel extends View {

	/**
	 * The bar width is converted with density and the text size with scaledDensity, so the user's
	 * font scale changes only the text.
	 */
	private static final float BAR_WIDTH_DP = 4f;
	private static final float TEXT_SIZE_SP = 14f;

	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF circleBounds = new RectF();

	/**
	 * Used directly as the sweep angle, so 90 draws a quarter and 180 draws the right half.
	 */
	private int progress = 0;
	private String text = "";

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		float barWidth = BAR_WIDTH_DP * density;
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(barWidth);
		rimPaint.setColor(0x44FFFFFF);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(barWidth);
		barPaint.setColor(0xFFFFFFFF);
		textPaint.setColor(0xFFFFFFFF);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * @param progress 进度角度，0 到 360
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setText(String text) {
		// Null becomes an empty string, so drawText never receives null.
		this.text = text == null ? "" : text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// The stroke is centred on the path, so the stroke width is subtracted to keep it inside
		// the view. With 100 px content and an 8 px stroke the diameter is 92, and the outer edge
		// reaches radius 46 + 4 = 50.
		float diameter = Math.min(width, height) - rimPaint.getStrokeWidth();
		// Nothing is drawn when the view is too small to hold the stroke.
		if (diameter <= 0) {
			return;
		}
		float centerX = getPaddingLeft() + width / 2f;
		float centerY = getPaddingTop() + height / 2f;
		circleBounds.set(centerX - diameter / 2f, centerY - diameter / 2f,
				centerX + diameter / 2f, centerY + diameter / 2f);
		canvas.drawArc(circleBounds, 0, 360, false, rimPaint);
		// Angle 0 points to 3 o'clock, so -90 starts the arc at 12 o'clock, and a positive sweep
		// runs clockwise.
		canvas.drawArc(circleBounds, -90, progress, false, barPaint);
		// 文字竖直居中：基线下移半个字高
		float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2f;
		canvas.drawText(text, centerX, baseline, textPaint);
	}
}
