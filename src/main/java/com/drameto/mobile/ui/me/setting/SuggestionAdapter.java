package com.drameto.mobile.ui.me.setting;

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
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SuggestionViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(2130903209, null);
            holder = new SuggestionViewHolder(this);
            holder.createTimeText = (TextView) convertView.findViewById(2131166148);
            holder.replyAvatarImage = (RoundedImageView) convertView.findViewById(2131165521);
            holder.avatarImage = (RoundedImageView) convertView.findViewById(2131165526);
            holder.createTimeText = (TextView) convertView.findViewById(2131166148);
            holder.contentText = (TextView) convertView.findViewById(2131166149);
            holder.lastTimeText = (TextView) convertView.findViewById(2131166145);
            holder.replyText = (TextView) convertView.findViewById(2131166146);
            holder.replyLayout = (LinearLayout) convertView.findViewById(2131166144);
            convertView.findViewById(2131166147);
            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }

        Suggest suggest = this.suggestions.get(position);
        holder.replyText.setText(suggest.getReply());
        holder.createTimeText.setText(AppHelper.formatDate(suggest.getCreatetime()));
        holder.contentText.setText(suggest.getContent().trim());
        holder.lastTimeText.setText(AppHelper.formatDate(suggest.getLasttime()));
        if (AppConfig.currentUser != null && "1".equals(AppConfig.currentUser.sex)) {
            holder.avatarImage.setBorderColor(this.context.getResources().getColor(2131099674));
            UILApplication.getInstance().getImageLoader().displayImage(AppConfig.currentUser.photo, holder.avatarImage, ImageOptions.maleAvatarOptions);
        } else {
            holder.avatarImage.setBorderColor(this.context.getResources().getColor(2131099675));
            UILApplication.getInstance().getImageLoader().displayImage(AppConfig.currentUser != null ? AppConfig.currentUser.photo : null, holder.avatarImage, ImageOptions.femaleAvatarOptions);
        }

        if (!AppHelper.isNotEmptyString(suggest.getReply())) {
            holder.replyLayout.setVisibility(8);
            if (AppConfig.currentUser == null) {
                holder.avatarImage.setImageResource(2130837863);
            }
        } else {
            holder.replyLayout.setVisibility(0);
            holder.replyAvatarImage.setImageResource(2130837863);
        }

        return convertView;
    }
}
