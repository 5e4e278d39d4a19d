/*
 * Holds one row's five child views, found once when the row is inflated; the adapter argument is
 * accepted but not stored.
 */
package com.drameto.mobile.ui.dynamic.birthday;

import android.widget.ImageView;
import android.widget.TextView;

import com.drameto.mobile.views.roundimageview.RoundedImageView;

final class ViewHolder {
    public TextView ageView;
    public TextView badgeView;
    public RoundedImageView avatarView;
    public TextView nameView;
    public ImageView vipIcon;

    ViewHolder(BirthdayAdapter adapter) {
    }
}
