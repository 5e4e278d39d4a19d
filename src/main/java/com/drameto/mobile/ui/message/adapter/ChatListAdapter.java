/*
 * Binds a list of ChatList entries to reusable chat rows. getView inflates message_listview_item
 * only when no recycled view is given, caches its widgets in a ViewHolder kept as the view's tag,
 * then fills in preview text, unread badge, avatar, border colour, time and name from the entry at
 * that position. Each bind attaches new OpenChatListener and DeleteChatListener instances. The
 * delete path stores its dialog objects in this adapter's package-visible fields, where
 * ConfirmDeleteListener and CancelDeleteListener read them. The list is shared by reference, so
 * deleting from it and calling notifyDataSetChanged refreshes the rows.
 */
package com.drameto.mobile.ui.message.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.MyScrollView2;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.ui.holder.ItemViewHolder;
import com.drameto.mobile.ui.message.unit.ChatList;
import com.drameto.mobile.utils.DialogUtil;
import com.drameto.mobile.utils.Tool;
import com.drameto.mobile.views.roundimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public final class ChatListAdapter extends BaseAdapter {

    /**
     * Null until a delete button is first tapped; DeleteChatListener replaces it with a new dialog
     * view on every tap.
     */
    ItemViewHolder dialog = null;
    /**
     * Held by reference, not copied: ConfirmDeleteListener removes entries from this same list,
     * and getCount and getView read it on the next refresh.
     */
    List<ChatList> chatList;
    Context context;
    /**
     * Null until DeleteChatListener runs, so the confirm and cancel listeners depend on a delete
     * tap having come first.
     */
    DialogUtil dialogUtil;
    /**
     * Width in pixels forced onto each newly inflated row's outer layout; recycled rows keep the
     * width they were given when created.
     */
    private int itemWidth;
    private ImageLoader imageLoader;

    public ChatListAdapter(Context context, List<ChatList> chatList, int itemWidth) {
        this.chatList = chatList;
        this.context = context;
        this.itemWidth = itemWidth;
        this.imageLoader = UILApplication.getInstance().getImageLoader();

        new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.user_company_default)
                .showImageForEmptyUri(R.drawable.user_company_default)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(R.drawable.user_company_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    @Override
    public int getCount() {
        return chatList.size();
    }

    @Override
    public Object getItem(int pos) {
        return chatList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so after a deletion the rows below it take over ids one
        // lower.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Widgets are looked up only for a new row; a recycled row returns its cached holder from
        // the tag, so every field below must be reset on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.message_listview_item, null);
            holder = new ViewHolder();
            holder.contentView = (TextView) convertView.findViewById(R.id.message_item_content);
            holder.scrollView = (MyScrollView2) convertView.findViewById(R.id.message_scroll);
            holder.photoView = (RoundedImageView) convertView
                    .findViewById(R.id.message_item_userphoto);
            convertView
                    .findViewById(R.id.message_item_userphoto_toggle_button);
            convertView.findViewById(R.id.message_item_content_toggle_button);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.message_item_time);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.message_item_username);
            holder.deleteButton = (Button) convertView
                    .findViewById(R.id.message_item_chat_open);
            convertView.findViewById(R.id.scrollWrapview);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.messageTar);
            holder.newCountView= (TextView) convertView.findViewById(R.id.msg_new_num);

            // 设置Item外布局的宽度为传入的宽度
            holder.itemLayout.getLayoutParams().width = itemWidth;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.scrollView.setDistance(0, 80);
        ChatList chat = chatList.get(pos);

        // Image and audio messages show fixed labels for picture and voice instead of their
        // content; any other type shows the content text. A null type throws here.
        if (chat.getType().equals("img")) {
            holder.contentView.setText("图片");
        } else if (chat.getType().equals("audio")) {
            holder.contentView.setText("语音");
        } else {
            holder.contentView.setText(chat.getContent());
        }
        // A count of 3 shows the badge with "3"; zero or a negative count hides it with GONE,
        // which also clears a badge left over from a recycled row.
        if(chat.getNewmsg()>0){
            holder.newCountView.setVisibility(View.VISIBLE);
            holder.newCountView.setText(chat.getNewmsg()+"");
        }else {
            holder.newCountView.setVisibility(View.GONE);
        }
        if (chat.getSex() == 1) {
            if (chat.getClient() == 1) {
                if (chat.getPhoto().contains("http")) {
                    imageLoader.displayImage(Tool.replaceAll(chat.getPhoto()), holder.photoView,
                            ImageOptions.maleClientAvatarOptions);
                } else {
                    imageLoader.displayImage("http://"
                            + Tool.replaceAll(chat.getPhoto()), holder.photoView,
                            ImageOptions.maleClientAvatarOptions);
                }
            } else {
                if (chat.getPhoto().contains("http")) {
                    imageLoader.displayImage(Tool.replaceAll(chat.getPhoto()), holder.photoView,
                            ImageOptions.maleAvatarOptions);
                } else {
                    imageLoader.displayImage("http://"
                            + Tool.replaceAll(chat.getPhoto()), holder.photoView,
                            ImageOptions.maleAvatarOptions);
                }
            }

            // The border colour follows the same sex split: interviewer_list_label for sex 1,
            // interviewee_list_label otherwise.
            holder.photoView
                    .setBorderColor(context.getResources().getColor(
                            R.color.interviewer_list_label));
        } else {
            if (chat.getClient() == 1) {
                if (chat.getPhoto().contains("http")) {
                    imageLoader.displayImage(Tool.replaceAll(chat.getPhoto()), holder.photoView,
                            ImageOptions.femaleClientAvatarOptions);
                } else {
                    imageLoader.displayImage("http://"
                            + Tool.replaceAll(chat.getPhoto()), holder.photoView,
                            ImageOptions.femaleClientAvatarOptions);
                }
            } else {
                if (chat.getPhoto().contains("http")) {
                    imageLoader.displayImage(Tool.replaceAll(chat.getPhoto()), holder.photoView,
                            ImageOptions.femaleAvatarOptions);
                } else {
                    imageLoader.displayImage("http://"
                            + Tool.replaceAll(chat.getPhoto()), holder.photoView,
                            ImageOptions.femaleAvatarOptions);
                }
            }

            holder.photoView.setBorderColor(context.getResources().getColor(R.color.interviewee_list_label));
        }
        // When Tool.isToday accepts the last-message time, it is shown through getHMDate;
        // otherwise getMDDate formats it.
        if (Tool.isToday(chat.getLmsgctime())) {
            holder.timeView.setText(Tool.getHMDate(chat.getLmsgctime()));
        } else {
            holder.timeView.setText(Tool.getMDDate(chat.getLmsgctime()));
        }
        holder.nameView.setText(chat.getName());
        // 跳转到聊天详情
        holder.itemLayout.setOnClickListener(new OpenChatListener(this,chat));

        // A new listener on each bind keeps a recycled row's buttons tied to the entry now shown
        // rather than the one it first displayed.
        holder.deleteButton.setOnClickListener(new DeleteChatListener(this,chat));
        holder.scrollView.back();
        return convertView;
    }
}
