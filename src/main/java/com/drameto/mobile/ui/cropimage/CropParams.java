/*
 * Serializable holder for crop settings: the aspect ratio X:Y plus minimum and maximum width and
 * height. CropImageActivity reads it from the "cropParams" intent extra, uses the minimums to
 * reject images and crops, uses the maximums to downsample, and keeps it in saved instance state.
 * Values are stored as given, with no checks.
 */
package com.drameto.mobile.ui.cropimage;

import java.io.Serializable;

public class CropParams implements Serializable {
	
	private int aspectRatioX;
	private int aspectRatioY;
	private int minWidth;
	private int maxWidth;
	private int maxHeight;
	private int minHeight;
	
	/**
	 * Parameter order is minWidth, minHeight, maxWidth, maxHeight, which differs from the field
	 * order above.
	 */
	public CropParams(int aspectRatioX, int aspectRatioY,
			int minWidth, int minHeight, int maxWidth, int maxHeight) {
		this.aspectRatioX = aspectRatioX;
		this.aspectRatioY = aspectRatioY;
		this.minWidth = minWidth;
		this.minHeight = minHeight;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}
	
	public int getAspectRatioX() {
		return aspectRatioX;
	}
	
	public int getAspectRatioY() {
		return aspectRatioY;
	}
	
	public int getMaxHeight() {
		return maxHeight;
	}
	
	public int getMaxWidth() {
		return maxWidth;
	}
	
	public int getMinHeight() {
		return minHeight;
	}
	
	public int getMinWidth() {
		return minWidth;
	}
	
	public void setAspectRatioX(int aspectRatioX) {
		this.aspectRatioX = aspectRatioX;
	}
	
	public void setAspectRatioY(int aspectRatioY) {
		this.aspectRatioY = aspectRatioY;
	}
	
	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}
	
	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}
	
	public void setMinHeight(int minHeight) {
		this.minHeight = minHeight;
	}
	
	public void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}
}
