/*
 * Sends a confirm for the row's record through ConsumeAdapter.confirmConsume when the row's delete
 * button is tapped; the record is fixed when getView builds the listener.
 */
package com.drameto.mobile.ui.dynamic.consume.adapter;

import android.view.View;

import com.drameto.mobile.ui.manager.consume.unit.Consume;

final class ConsumeConfirmClickListener implements View.OnClickListener {
    private final Consume consume;
    private ConsumeAdapter adapter;

    ConsumeConfirmClickListener(ConsumeAdapter adapter, Consume consume) {
	   this.adapter = adapter;
       this.consume = consume;
    }

    public final void onClick(View v) {
	    this.adapter.confirmConsume(consume.getId());
    }
}
