/*
 * GridView that measures every row, so it can sit inside a scrolling parent and show all its items
 * instead of scrolling itself.
 */
package com.drameto.mobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/** 
	* 设置不滚动 
	*/  
	@Override 
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		// AT_MOST with a huge size lets the grid report its full content height. The shift keeps
		// the size inside the 30 bits a MeasureSpec leaves below its two mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST); 
		super.onMeasure(widthMeasureSpec, expandSpec); 
}
}
