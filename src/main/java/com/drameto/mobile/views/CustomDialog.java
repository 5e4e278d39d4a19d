/*
 * Dialog whose content comes from a layout resource id given at construction and inflated in
 * onCreate, optionally with a theme style.
 */
package com.drameto.mobile.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class CustomDialog extends Dialog
{
	Context context;
	int layoutRes;
	
	
	public CustomDialog(Context context)
	{
	super(context);
	this.context = context;
	}
	
	
	public CustomDialog(Context context, int layoutRes)
	{
	super(context);
	this.context = context;
	this.layoutRes = layoutRes;
	}
	
	
	/**
	 * theme is a style resource passed straight to Dialog.
	 */
	public CustomDialog(Context context, int theme, int layoutRes)
	{
	super(context, theme);
	this.context = context;
	this.layoutRes = layoutRes;
	}
	

	
	  private float getDensity (Context context)
	  {
	  return context.getResources().getDisplayMetrics().density;
	  }
	  
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	super.onCreate(savedInstanceState);
	// layoutRes must have come through one of the constructors that take it.
	setContentView(layoutRes);
	}

	
}
