/*
 * Draws the current drawable as a circle by painting it through a BitmapShader, with an optional
 * ring stroke, instead of calling ImageView's own drawing. onDraw gets a bitmap from getBitmap,
 * rebuilds the shader only when that bitmap object changes, and recomputes the shader matrix on
 * every frame so the image covers the inner circle. shaderDrawable and shaderBitmap carry the last
 * drawable and bitmap between frames.
 */
package com.drameto.mobile.views.roundimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）：图片按 CENTER_CROP 裁成控件内容区里最大的圆，外圈画一道边框。
 * 边框颜色由 setBorderColor 设置，默认透明（不显示边框）。
 */
public class RoundedImageView extends ImageView {

	private static final float BORDER_WIDTH_DP = 2f;

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	private float borderWidth;
	/**
	 * Transparent means hasBorder is false, so the image uses the full radius.
	 */
	private int borderColor = Color.TRANSPARENT;

	// 上次画的图，没变就不重建着色器
	private Drawable shaderDrawable;
	private Bitmap shaderBitmap;

	public RoundedImageView(Context context) {
		super(context);
		init();
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		borderWidth = BORDER_WIDTH_DP * getResources().getDisplayMetrics().density;
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(borderColor);
	}

	/**
	 * 设置外圈边框的颜色（如男蓝女粉）。
	 */
	public void setBorderColor(int color) {
		if (borderColor == color) {
			return;
		}
		borderColor = color;
		borderPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		if (contentWidth <= 0 || contentHeight <= 0) {
			return;
		}
		float centerX = getPaddingLeft() + contentWidth / 2f;
		float centerY = getPaddingTop() + contentHeight / 2f;
		// The radius comes from the smaller side: 200x150 of content gives 75.
		float radius = Math.min(contentWidth, contentHeight) / 2f;
		// Only alpha is checked, so any colour with nonzero alpha draws a border.
		boolean hasBorder = Color.alpha(borderColor) != 0;
		// 有边框时图片缩进边框以内
		float imageRadius = hasBorder ? radius - borderWidth : radius;

		Bitmap bitmap = getBitmap(contentWidth, contentHeight);
		if (bitmap != null && imageRadius > 0) {
			// Compared by identity, so a new bitmap object gets a new shader.
			if (bitmap != shaderBitmap) {
				shaderBitmap = bitmap;
				bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			}
			// CENTER_CROP：图片铺满直径为 2 * imageRadius 的正方形
			float diameter = imageRadius * 2;
			// Example: a 100x50 bitmap with diameter 140 gets scale max(1.4, 2.8) = 2.8, so it
			// becomes 280x140, centred, with the sides outside the circle cut off.
			float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
			shaderMatrix.setScale(scale, scale);
			shaderMatrix.postTranslate(centerX - bitmap.getWidth() * scale / 2f,
					centerY - bitmap.getHeight() * scale / 2f);
			bitmapPaint.getShader().setLocalMatrix(shaderMatrix);
			canvas.drawCircle(centerX, centerY, imageRadius, bitmapPaint);
		}
		if (hasBorder) {
			// The stroke is centred on the path, so radius minus half the width places the ring
			// between the image edge and the outer radius.
			canvas.drawCircle(centerX, centerY, radius - borderWidth / 2f, borderPaint);
		}
	}

	/**
	 * 当前图片的位图。BitmapDrawable 直接取它的位图（ImageView 会复用同一个 BitmapDrawable 换位图，
	 * 所以每次都重新取）；其他 Drawable（如颜色）画到一张位图上，换了 Drawable 才重画。
	 */
	private Bitmap getBitmap(int contentWidth, int contentHeight) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			shaderDrawable = null;
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			shaderDrawable = drawable;
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// The cache hits only for the same non-bitmap drawable once onDraw has stored its bitmap.
		if (drawable == shaderDrawable && shaderBitmap != null) {
			return shaderBitmap;
		}
		shaderDrawable = drawable;
		// Drawables without an intrinsic size, which report -1, are rendered at the content size.
		int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : contentWidth;
		int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : contentHeight;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
}
