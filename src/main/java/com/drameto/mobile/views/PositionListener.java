/*
 * Callback interface that receives a single int position through onPositionChanged.
 */
package com.drameto.mobile.views;

public interface PositionListener {
    public void onPositionChanged(int position);
}
