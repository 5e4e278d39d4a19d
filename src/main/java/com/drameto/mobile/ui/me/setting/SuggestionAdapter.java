/*
 * List adapter that renders the user's feedback entries. Each row shows the suggestion text, its
 * creation and last-reply times, and the reply. The user's own avatar comes from the global
 * current user, with male border and image options when sex is "1" and female ones otherwise. The
 * reply area is shown only for entries with a non-empty reply. Rows are recycled through a
 * SuggestionViewHolder stored as the view's tag.
 */
package com.drameto.mobile.ui.me.setting;

import com.drameto.mobile.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameto.mobile.UILApplication;
import com.drameto.mobile.bean.Suggest;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.views.roundimageview.RoundedImageView;

import com.ralnolio.api.AppHelper;

import java.util.List;

public final class SuggestionAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so the caller's later additions to this list show up once it calls
     * notifyDataSetChanged.
     */
    private List<Suggest> suggestions;

    public SuggestionAdapter(Context context, List<Suggest> suggestions) {
        this.suggestions = suggestions;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.suggestions.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.suggestions.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SuggestionViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the parent does not apply layout params from the
            // item's root.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.me_setting_suggestion_list_item, null);
            holder = new SuggestionViewHolder(this);
            holder.createTimeText = (TextView) convertView.findViewById(R.id.sug_time_tv);
            holder.replyAvatarImage = (RoundedImageView) convertView.findViewById(R.id.iv_head_left);
            holder.avatarImage = (RoundedImageView) convertView.findViewById(R.id.iv_head_right);
            holder.createTimeText = (TextView) convertView.findViewById(R.id.sug_time_tv);
            holder.contentText = (TextView) convertView.findViewById(R.id.sug_tv);
            holder.lastTimeText = (TextView) convertView.findViewById(R.id.reply_time_tv);
            holder.replyText = (TextView) convertView.findViewById(R.id.reply_tv);
            holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.reply_ll);
            convertView.findViewById(R.id.sug_ll);
            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }

        Suggest suggest = this.suggestions.get(position);
        holder.replyText.setText(suggest.getReply());
        holder.createTimeText.setText(AppHelper.formatDate(suggest.getCreatetime()));
        // trim() is called on the content directly, so an entry with null content throws here.
        holder.contentText.setText(suggest.getContent().trim());
        holder.lastTimeText.setText(AppHelper.formatDate(suggest.getLasttime()));
        // A null current user falls into the female branch with a null photo URL.
        if (AppConfig.currentUser != null && "1".equals(AppConfig.currentUser.sex)) {
            holder.avatarImage.setBorderColor(this.context.getResources().getColor(R.color.man));
            UILApplication.getInstance().getImageLoader().displayImage(AppConfig.currentUser.photo, holder.avatarImage, ImageOptions.maleAvatarOptions);
        } else {
            holder.avatarImage.setBorderColor(this.context.getResources().getColor(R.color.women));
            UILApplication.getInstance().getImageLoader().displayImage(AppConfig.currentUser != null ? AppConfig.currentUser.photo : null, holder.avatarImage, ImageOptions.femaleAvatarOptions);
        }

        // Entries with no reply hide the reply row. If no user is logged in, the right avatar is
        // also replaced by the launcher icon after the image-loader call above.
        if (!AppHelper.isNotEmptyString(suggest.getReply())) {
            holder.replyLayout.setVisibility(View.GONE);
            if (AppConfig.currentUser == null) {
                holder.avatarImage.setImageResource(R.drawable.ic_launcher);
            }
        } else {
            holder.replyLayout.setVisibility(View.VISIBLE);
            // The reply side always shows the launcher icon as the replier's avatar.
            holder.replyAvatarImage.setImageResource(R.drawable.ic_launcher);
        }

        return convertView;
    }
}
