/*
 * Caches a feedback row's views for SuggestionAdapter. The constructor takes the adapter but
 * stores nothing, and the fields are filled in after inflation.
 */
package com.drameto.mobile.ui.me.setting;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameto.mobile.views.roundimageview.RoundedImageView;

final class SuggestionViewHolder {
    public RoundedImageView avatarImage;
    public RoundedImageView replyAvatarImage;
    TextView createTimeText;
    TextView contentText;
    TextView lastTimeText;
    TextView replyText;
    LinearLayout replyLayout;

    SuggestionViewHolder(SuggestionAdapter adapter) {
    }
}
