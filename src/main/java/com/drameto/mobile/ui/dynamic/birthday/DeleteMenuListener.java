/*
 * Handles two dialog buttons for the adapter. The pic button only dismisses the adapter's dialog.
 * The camera button also removes the item whose index is stored as the button's Integer tag, then
 * refreshes the list.
 */
package com.drameto.mobile.ui.dynamic.birthday;

import android.view.View;

import com.drameto.mobile.R;

final class DeleteMenuListener implements View.OnClickListener {
    private BirthdayAdapter adapter;

    DeleteMenuListener(BirthdayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.layout_window_btn_pic) {
            this.adapter.selectDialog.dismiss();
        }
        if (v.getId() == R.id.layout_window_btn_camera) {
            this.adapter.selectDialog.dismiss();
            int index = ((Integer) v.getTag()).intValue();
            this.adapter.birthdays.remove(index);
            this.adapter.notifyDataSetChanged();
        }
    }
}
