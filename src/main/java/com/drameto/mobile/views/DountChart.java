/*
 * Draws a donut chart. Each arrPer entry is a percentage of 360 degrees, drawn as a filled wedge
 * in the matching colour. A filled circle is then painted over the centre to hollow it, and title
 * and description text are centred on top, with an optional line under the title. Sizes come from
 * the measured size on every draw. The setters only change fields, so the view needs an invalidate
 * before new values show.
 */
package com.drameto.mobile.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.drameto.mobile.R;

/**
 * 饼状图自定义控件
 */
public class DountChart extends View
{

	private int ScrHeight, ScrWidth;

	/**
	 * Percentages of a full turn; the default entries sum to 100. Entry i is painted with
	 * colors[i], so colors needs at least as many entries as arrPer.
	 */
	private float[] arrPer =

	{ 5, 12, 10, 30, 10, 15, 18 };
	
	/**
	 * Colour resource ids, not ARGB values; onDraw resolves each one through
	 * getResources().getColor.
	 */
	private int[] colors =new int[]{
			R.color.green_deep,
			R.color.orangey_yellow,
			R.color.app_deps,
			R.color.warm_grey,
			R.color.cool_grey,
			R.color.cornflower_blue_two,
			R.color.greyish,
			R.color.yeji_item_8
			
	};
	
	private String title="";
	
	private float titleSize=36;
	
	private boolean isShowline;
	
	
	private String des="";
	private float desSize=40;
	
	
	private int bgColor=getDrawingCacheBackgroundColor();
	private int circleColor=Color.WHITE;
	
	/**
	 * Pixels added to half the outer radius to size the centre circle.
	 */
	private float offset=40;
	


	public DountChart(Context context)
	{

		super(context);

	}

	public DountChart(Context context, AttributeSet attrs)
	{

		this(context, attrs, 0);


	}

	public DountChart(Context context, AttributeSet attrs, int defStyle)
	{

		super(context, attrs, defStyle);


	}

	



	public float[] getArrPer() {
		return arrPer;
	}

	public int getBgColor() {
		return bgColor;
	}

	public int getCircleColor() {
		return circleColor;
	}

	public int[] getColors() {
		return colors;
	}

	public String getDes() {
		return des;
	}

	public float getDesSize() {
		return desSize;
	}

	public String getTitle() {
		return title;
	}

	public float getTitleSize() {
		return titleSize;
	}

	public boolean isShowline() {
		return isShowline;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		canvas.drawColor(bgColor);
		

		ScrHeight = this.getMeasuredHeight();

		ScrWidth = this.getMeasuredWidth();
		
		System.out.println("ScrHeight=="+ScrHeight+";ScrWidth=="+ScrWidth);

		int cenX, cenY, radius;

		cenX = ScrWidth / 2;

		cenY = ScrHeight / 2;

		// The radius is half the height, so the ring fills the height; the width should be at
		// least the height to avoid side clipping. Example: 400x300 gives centre (200,150), radius
		// 150 and an oval from (50,0) to (350,300).
		radius = ScrHeight / 2;

		float left = cenX - radius;

		float top = cenY - radius;

		float right = cenX + radius;

		float bot = ScrHeight / 2 + radius;

		RectF oval = new RectF(left, top,
				right, bot);

		// 画弧

		Paint mPaint = new Paint();

		mPaint.setAntiAlias(true);

		float startAngle = 0, sweep = 0;
		

		int i, j = arrPer.length;

		for (i = 0; i < j; i++)
		{

			// Percent to degrees, e.g. 12 gives 43.2; the next line rounds it to two decimals.
			sweep = (arrPer[i] * 1.0f / 100) * 360;

			sweep = Math.round(sweep * 100) / (float) 100;

			mPaint.setColor(this.getResources().getColor(colors[i]));

			canvas.drawArc(oval, startAngle, sweep, true, mPaint);

			// Wedges start at 3 o'clock and follow clockwise, each beginning where the previous
			// one ended.
			startAngle += sweep;

		}
		mPaint.setColor(circleColor);
		
		
		// With radius 150 and offset 40, the hole radius is 75 + 40 = 115.
		canvas.drawCircle(cenX, cenY, radius/2.0f+offset, mPaint);
		
		
		
		//机取中间文字
		 Rect  targetRect = new Rect((int)left, (int)top, (int)right, (int)bot);
		    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		    paint.setStrokeWidth(3);
		    paint.setTextSize(titleSize);
		    paint.setColor(Color.TRANSPARENT); 
		    
		    //画一个矩形
		    canvas.drawRect(targetRect, paint);
		    paint.setColor(this.getResources().getColor(R.color.blackblue)); 
		    Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
		    // Puts the vertical middle of the text box at the rect's centre: top plus half the
		    // spare height, minus fontMetrics.top (which is negative). The title sits 25 px above
		    // this baseline and the description 30 px below it.
		    int baseline = targetRect.top + (targetRect.bottom - targetRect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top; 
		    paint.setTextAlign(Paint.Align.CENTER);
		    
		    canvas.drawText(title, targetRect.centerX(), baseline-25, paint);
		    // This colour applies to both the line and the description.
		    paint.setColor(this.getResources().getColor(R.color.brown_grey));
		    
		    if (isShowline) {
		    	
		    	// Measured at titleSize, because the size changes to desSize only afterwards.
		    	float textWidth = paint.measureText(title);
				canvas.drawLine(targetRect.centerX()-textWidth/2, cenY, targetRect.centerX()+textWidth/2, cenY, paint);  //画线
			}
		    
		    
		    paint.setTextSize(desSize);
		    canvas.drawText(des,targetRect.centerX(), baseline+30, paint);
		    
		    
	}

	public void setArrPer(float[] arrPer) {
		this.arrPer = arrPer;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	public void setColors(int[] colors) {
		this.colors = colors;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setDesSize(float desSize) {
		this.desSize = desSize;
	}

	

	public void setShowline(boolean isShowline) {
		this.isShowline = isShowline;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleSize(float titleSize) {
		this.titleSize = titleSize;
	}

	
	
	
}
