/*
 * Binds a list of DTBirthday items to listitem_birthday rows. Each row shows a name, an avatar
 * with a sex-based border, a VIP icon, an age-group label and a chat or mail badge. Rows are
 * recycled through a ViewHolder kept in the row's tag. Each badge carries its item as a tag so
 * ChatClickListener can open a chat for it. The adapter keeps a reference to the list it was
 * given, so callers that change that list must call notifyDataSetChanged.
 */
package com.drameto.mobile.ui.dynamic.birthday;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.bean.DTBirthday;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.utils.DialogUtil;
import com.drameto.mobile.views.roundimageview.RoundedImageView;

import java.util.List;

public final class BirthdayAdapter extends BaseAdapter {
    /**
     * Used for inflation and resource lookups, and by ChatClickListener to start the chat screen.
     */
    Context context;
    List<DTBirthday> birthdays;
    DialogUtil selectDialog;

    public BirthdayAdapter(Context context, List<DTBirthday> list) {
        new DeleteMenuListener(this);
        this.context = context;
        this.birthdays = list;
    }

    @Override
    public final int getCount() {
        return birthdays.size();
    }

    @Override
    public final Object getItem(int position) {
        return birthdays.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever earlier items are removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once. A recycled row reuses the
        // holder saved in its tag, so every view below must be set again on each call or it keeps
        // the previous item's state.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.listitem_birthday, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_dongtai_lb_name);
            holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.iv_dongtai_lb_avatar);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_dongtai_lb_vip);
            holder.ageView = (TextView) convertView.findViewById(R.id.iv_dongtai_lb_age);
            holder.badgeView = (TextView) convertView.findViewById(R.id.tv_dongtai_lb_badge);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DTBirthday birthday = birthdays.get(position);
        if (birthday != null) {
            holder.nameView.setText(birthday.name);
            // Sex "1" gets the male placeholder options and border color; any other value gets the
            // female ones.
            if (birthday.sex.equals("1")) {
                UILApplication.getInstance().getImageLoader().displayImage(birthday.photo, holder.avatarView, ImageOptions.maleAvatarOptions);
                holder.avatarView.setBorderColor(this.context.getResources().getColor(R.color.message_holder_male));
            } else {
                UILApplication.getInstance().getImageLoader().displayImage(birthday.photo, holder.avatarView, ImageOptions.femaleAvatarOptions);
                holder.avatarView.setBorderColor(this.context.getResources().getColor(R.color.message_holder_female));
            }
            // The VIP icon is shown only for shopvip "1" and hidden otherwise, so a recycled row
            // never keeps an earlier item's icon.
            if (birthday.shopvip.equals("1")) {
                holder.vipIcon.setVisibility(View.VISIBLE);
                holder.vipIcon.setImageResource(R.drawable.bg_dongtai_store_vip);
            } else {
                holder.vipIcon.setVisibility(View.GONE);
            }
            // A client user id other than "0" shows the chat icon, which the click listener acts
            // on; "0" shows the mail icon, and tapping it does nothing.
            if (!birthday.clientuserid.equals("0")) {
                holder.badgeView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.ic_chat));
            } else {
                holder.badgeView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.ic_email));
            }
            try {
                // Age groups 1 to 5 map to the five labels; for example "3" gives the 30 to 40
                // label. Any other number, or text that fails to parse, falls back to the under-20
                // label.
                switch (Integer.valueOf(birthday.agegroup)) {
                    case 1:
                        holder.ageView.setText("20岁以下");
                        break;
                    case 2:
                        holder.ageView.setText("20~30岁");
                        break;
                    case 3:
                        holder.ageView.setText("30~40岁");
                        break;
                    case 4:
                        holder.ageView.setText("40~50岁");
                        break;
                    case 5:
                        holder.ageView.setText("50岁以上");
                        break;
                    default:
                        holder.ageView.setText("20岁以下");
                        break;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.ageView.setText("20岁以下");
            }
        }
        // The item rides on the badge so one listener class can tell which row was tapped.
        holder.badgeView.setTag(birthday);
        holder.badgeView.setOnClickListener(new ChatClickListener(this));
        return convertView;
    }
}
