package com.drameto.mobile.views.chaoliuquan;

import android.view.View;

/**
 * PhotoView 单击图片的回调。
 */
public interface OnPhotoTapListener {

	/**
	 * 单击落在图片上时调用。x、y 是点击位置占图片显示宽、高的比例（0 到 1）。
	 * 默认什么也不做，实现类只在需要时覆盖。
	 */
	default void onPhotoTap(View view, float x, float y) {
	}
}
