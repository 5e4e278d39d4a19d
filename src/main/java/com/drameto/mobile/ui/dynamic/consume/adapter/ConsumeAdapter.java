/*
 * Binds consume records to list rows and sends confirm requests for them. Each row shows avatar,
 * VIP icon, name, date, amount and a department and type label, and gets fresh edit and confirm
 * listeners holding that row's record. A confirm sends message 0, then posts to
 * "/dynamic/yeji/confirm". The reply comes back through ConfirmResponseHandler to
 * handleConfirmResponse, which sends 1 to reload or -2 to hide loading. The record list is the
 * caller's own list, so the caller's changes plus notifyDataSetChanged refresh the rows.
 */
package com.drameto.mobile.ui.dynamic.consume.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.ui.manager.consume.unit.Consume;
import com.drameto.mobile.ui.manager.consume.unit.Zong;
import com.drameto.mobile.utils.Tool;
import com.drameto.mobile.views.roundimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public final class ConsumeAdapter extends BaseAdapter {
    /**
     * Package-visible so the click listeners and response handler can start activities and show
     * toasts.
     */
    Context context;
    /**
     * Receives the numeric codes that ConsumeListHandler understands.
     */
    Handler handler;
    private List<Consume> consumes;
    /**
     * Indexed by type minus one in getView.
     */
    private String[] typeNames;
    /**
     * Indexed directly by the department value in getView.
     */
    private String[] bumenNames;
    /**
     * Position bound last; a row animates only when its position is greater, that is while
     * scrolling down.
     */
    private int lastPosition = 0;
    /**
     * Set by the activity and starts true.
     */
    private Boolean animateEnabled = Boolean.valueOf(true);
    private ImageLoader imageLoader;

    public ConsumeAdapter(Context context, List<Consume> consumes, Handler handler) {
        this.consumes = consumes;
        this.context = context;
        this.handler = handler;
        this.bumenNames = context.getResources().getStringArray(R.array.bumenNames);
        this.typeNames = context.getResources().getStringArray(R.array.typeNames);
        this.imageLoader = UILApplication.getInstance().getImageLoader();
        // The built options are not kept
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder
                .showImageForEmptyUri(R.drawable.noimage)
                .showImageOnFail(R.drawable.noimage)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(R.drawable.noimage).cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public final void setAnimateEnabled(Boolean enabled) {
        this.animateEnabled = enabled;
    }

    /**
     * Loading is shown before the request goes out; the request ends in message 1 or -2.
     */
    protected final void confirmConsume(String consumeId) {
		// 0: show loading
		handler.sendEmptyMessage(0);
		RequestParams params = new RequestParams();
        params.put("id", new StringBuilder(String.valueOf(consumeId)).toString());
        AppHelper.postRequest("/dynamic/yeji/confirm", params, new ConfirmResponseHandler(this));
    }

    /**
     * Status 0 means success; any other status shows the server's message.
     */
    protected final void handleConfirmResponse(String responseString) {
        Zong result = JSON.parseObject(responseString, Zong.class);
        if (result.getStatus() == 0) {
            // 1: reload the list
            handler.sendEmptyMessage(1);
        } else {
            Tool.showToast(context, result.getMsg());
            // -2: hide loading
            handler.sendEmptyMessage(-2);
        }
    }

    public final int getCount() {
        return consumes.size();
    }

    public final Object getItem(int position) {
        return consumes.get(position);
    }

    /**
     * The row position serves as the id, so ids change when the list is reloaded.
     */
    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new view is inflated and searched for its children; recycled views reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.customer_list_item, null);
            holder = new ViewHolder();
            holder.dateText = ((TextView) convertView.findViewById(R.id.customer_list_item_date));
            holder.typeText = ((TextView) convertView.findViewById(R.id.consume_item_type));
            holder.moneyText = ((TextView) convertView.findViewById(R.id.consume_item_money));
            holder.nameText = ((TextView) convertView.findViewById(R.id.customer_list_item_name));
            holder.editButton = ((TextView) convertView.findViewById(R.id.customer_list_item_edit_button));
            holder.deleteButton = ((TextView) convertView.findViewById(R.id.customer_list_item_delete_button));
            holder.avatar = ((RoundedImageView) convertView.findViewById(R.id.customer_list_item_avatar));
            holder.vipIcon = ((ImageView) convertView.findViewById(R.id.customer_list_item_vip_icon));
            holder.contentLayout = ((RelativeLayout) convertView.findViewById(R.id.customer_list_item_content_layout));
            holder.actionLayout = ((RelativeLayout) convertView.findViewById(R.id.customer_list_item_action_layout));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Consume consume = consumes.get(position);
        if (1 == consume.getShopvip()) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        // Sex 1 picks the male avatar options and border colour; any other value, including 0,
        // picks the female ones.
        if (consume.getSex() == 1) {
            if ((consume.getPhoto() != null) && (consume.getPhoto().contains("http"))) {
                this.imageLoader.displayImage(Tool.replaceAll(consume.getPhoto()), holder.avatar, ImageOptions.maleAvatarOptions);
            } else {
                this.imageLoader.displayImage(new StringBuilder("http://").append(Tool.replaceAll(consume.getPhoto())).toString(), holder.avatar, ImageOptions.maleAvatarOptions);
            }
            holder.avatar.setBorderColor(context.getResources().getColor(R.color.boy_name_color));
        } else {
            if ((consume.getPhoto() != null) && (consume.getPhoto().contains("http"))) {
                this.imageLoader.displayImage(Tool.replaceAll(consume.getPhoto()), holder.avatar, ImageOptions.femaleAvatarOptions);
            } else {
                this.imageLoader.displayImage(new StringBuilder("http://").append(Tool.replaceAll(consume.getPhoto())).toString(), holder.avatar, ImageOptions.femaleAvatarOptions);
            }
            holder.avatar.setBorderColor(context.getResources().getColor(R.color.girl_name_color));
        }
        holder.nameText.setText(consume.getName());
        // The replacement "\\." is an escaped dot, so each dash in the short date becomes a
        // literal dot.
        holder.dateText.setText(Tool.getStringDateShort(consume.getCtime()).replaceAll("-", "\\."));
        holder.moneyText.setText("￥" + consume.getJin_e());
        // Department values index from 0 and type values from 1, so type 1 reads typeNames[0].
        holder.typeText.setText(bumenNames[consume.getBumen()] + " " + typeNames[consume.getType() - 1]);
        // Animate rows appearing while scrolling down
        if ((lastPosition < position) && (animateEnabled)) {
            Animation exitAnimation = AnimationUtils.loadAnimation(context, R.anim.delete_left_exit);
            Animation enterAnimation = AnimationUtils.loadAnimation(context, R.anim.delete_right_enter);
            // Offsets are in milliseconds and grow with position, so row 3 starts 150 ms late.
            exitAnimation.setStartOffset(position * 50);
            enterAnimation.setStartOffset(position * 50);
            holder.contentLayout.startAnimation(enterAnimation);
            holder.actionLayout.startAnimation(exitAnimation);
        }
        // Updated on every bind, so rows stay still while scrolling back up.
        lastPosition = position;
        // Listeners are replaced on each bind so a recycled view acts on its current row's record,
        // not an earlier one.
        holder.editButton.setOnClickListener(new ConsumeEditClickListener(this, consume));
        holder.deleteButton.setOnClickListener(new ConsumeConfirmClickListener(this, consume));
        return convertView;
    }
}
