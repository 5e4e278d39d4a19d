/*
 * Cell click handler for ProductionAdapter: in select mode it toggles the clicked position in the
 * selected map and refreshes the grid, otherwise it posts the item at that position to the
 * adapter's handler as message what 100.
 */
package com.drameto.mobile.ui.me.adapter;

import android.view.View;

final class ProductionClickListener implements View.OnClickListener {
	private ProductionAdapter adapter;

	ProductionClickListener(ProductionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// Only row roots carry this holder tag, so the listener must be attached to the row view.
		ProductionViewHolder holder = (ProductionViewHolder) v.getTag();
		if (adapter.selectMode) {
			if (adapter.selected.containsKey(holder.position)) {
				adapter.selected.remove(holder.position);
			} else {
				adapter.selected.put(holder.position, adapter.items.get(holder.position));
			}
			adapter.refresh();
		} else {
			adapter.handler.sendMessage(adapter.handler.obtainMessage(100, adapter.items.get(holder.position)));
		}
	}

}
