/*
 * Interface with no methods; ChildViewPager holds one as its listener.
 */
package com.drameto.mobile.views;

public abstract interface SingleTouchListener
{
}
