/*
 * Layout that stacks an image and a ProgressWheel, both inflated from one layout resource. Image
 * setters are forwarded to the ImageView, and setPro shows a percentage on the wheel as both an
 * arc and a label. The forwarding methods need the view built through the two-argument
 * constructor, since only that one inflates the layout and binds the iv and progress fields.
 */
package com.drameto.mobile.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drameto.mobile.R;

public class ProgressImageView extends RelativeLayout {

	private ImageView iv;
	private ProgressWheel progress;

	public ProgressImageView(Context context) {
		super(context);

	}

	public ProgressImageView(Context context, AttributeSet attrs) {
		// Runs the three-argument constructor first, then inflates into this, so the layout's
		// children become children of this view.
		this(context, attrs, 0);

		LayoutInflater.from(context).inflate(R.layout.progress_img_item, this);
		progress=(ProgressWheel)findViewById(R.id.progress);
		iv=(ImageView)findViewById(R.id.img);

	}

	public ProgressImageView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	public ImageView getImg() {
		// Looks the image up by id on each call instead of returning the cached field.
		return (ImageView)findViewById(R.id.img);
	}

	public ProgressWheel getWhell() {
		return progress;
		
	}
	
	public void setImageBitmap(Bitmap bitmap){
		iv.setImageBitmap(bitmap);
	}
	public void setImageDrawable(Drawable dra){
		iv.setImageDrawable(dra);
	}
	public void setImageResource(int res){
		iv.setImageResource(res);
	}
	public void setMaxHeight(int height){
		iv.setMaxHeight(height);
	}
	public void setMaxWidth(int width){
		iv.setMaxWidth(width);
	}
	public void setPro(int pr){
		// Converts percent to wheel degrees in integer arithmetic, multiplying before dividing: 25
		// gives 90, and 33 gives 11880/100 = 118 with the label "33%".
		progress.setProgress(360*pr/100);
		progress.setText(pr+"%");
	}
	
	/**
	 * GONE removes the wheel from layout entirely, while setProShow makes it visible again.
	 */
	public void setProGone(){
		progress.setVisibility(View.GONE);
	}
	public void setProShow(){
		progress.setVisibility(View.VISIBLE);
	}
	
	public void setScaleType(ImageView.ScaleType st){
		iv.setScaleType(st);
	}
}
