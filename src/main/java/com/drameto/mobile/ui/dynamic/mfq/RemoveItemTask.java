/*
 * Removes one item from the activity's list and redraws the list; MfqHandler runs this after a
 * style tap. If the item is already gone, the list is unchanged but still redrawn.
 */
package com.drameto.mobile.ui.dynamic.mfq;

import com.drameto.mobile.bean.DTMfq;

final class RemoveItemTask implements Runnable{
	
	private final DTMfq item;
	private MfqHandler handler;

	RemoveItemTask(MfqHandler handler, DTMfq item){
		this.handler = handler;
		this.item = item;
    }
	
	@Override
    public void run() {
    	handler.activity.dataList.remove(item);
		handler.activity.adapter.notifyDataSetChanged();
    }
}
