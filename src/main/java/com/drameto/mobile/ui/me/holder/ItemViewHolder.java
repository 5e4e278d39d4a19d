/*
 * Inflates the personal details layout once and keeps references to its rows and text views, so
 * screen code can fill in values and attach handlers without repeated lookups. Most entries come
 * in pairs: a RelativeLayout row and a TextView that shows the row's value. All fields are public
 * and set only in the constructor.
 */
package com.drameto.mobile.ui.me.holder;

import com.drameto.mobile.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.mobile.views.roundimageview.RoundedImageView;

public final class ItemViewHolder
{
  public RelativeLayout addressRow;
  public TextView addressText;
  public RoundedImageView avatarImage;
  public RelativeLayout bindRow;
  /**
   * bindView holds the ll_work_info_parent container, not the rl_zhanghao row; that row is
   * bindRow.
   */
  public LinearLayout bindView;
  public RelativeLayout birthdayRow;
  public TextView birthdayText;
  public RelativeLayout genderRow;
  public RelativeLayout headImageRow;
  public RelativeLayout nicknameRow;
  public TextView nicknameText;
  public RelativeLayout phoneRow;
  public TextView phoneText;
  public RelativeLayout positionRow;
  public TextView positionText;
  public RelativeLayout qrCodeRow;
  /**
   * rootView has no parent after construction, so the caller must add it to a container before it
   * is shown.
   */
  public View rootView;
  public RelativeLayout salonRow;
  public TextView salonText;
  public RelativeLayout seniorityRow;
  public TextView seniorityText;
  public TextView sexText;
  public RelativeLayout signRow;
  public TextView signText;
  public RelativeLayout specialtyRow;
  public TextView specialtyText;
  public TextView usernameText;
  public RelativeLayout vipRow;
  public TextView vipText;
  public RelativeLayout workInfoRow;


  public ItemViewHolder(Context context)
  {
    // Inflating with a null parent attaches nothing and ignores layout parameters that would come
    // from a parent. Every lookup below searches this root only.
    this.rootView = LayoutInflater.from(context).inflate(R.layout.me_personal_details, null);
    // Each cast must match the widget in the layout: a different widget type throws
    // ClassCastException here, and an id that is missing leaves the field null.
    this.workInfoRow = (RelativeLayout)this.rootView.findViewById(R.id.rl_work_info);
    this.bindView = ((LinearLayout)this.rootView.findViewById(R.id.ll_work_info_parent));

    // Field names do not always follow the ids they bind, so match a field to its view by the id
    // in its lookup.
    this.headImageRow = ((RelativeLayout)this.rootView.findViewById(R.id.rl_head));
    this.vipText = ((TextView)this.rootView.findViewById(R.id.tv_vip_state));
    this.sexText = ((TextView)this.rootView.findViewById(R.id.tv_sex));
    this.genderRow = ((RelativeLayout)this.rootView.findViewById(R.id.rl_sex));

    this.positionText = ((TextView)this.rootView.findViewById(R.id.tv_zhiwei));
    this.rootView.findViewById(R.id.tv_erweima);

    // A row and its text are separate fields, so click handlers go on the row and the displayed
    // value goes on the TextView, as with nicknameRow and nicknameText.
    this.nicknameRow = ((RelativeLayout)this.rootView.findViewById(R.id.rl_nick));
    this.rootView.findViewById(R.id.tv_line_common);
    this.salonText = ((TextView)this.rootView.findViewById(R.id.tv_shalong));
    // The avatar is a RoundedImageView, so the cast to that class must match the widget in the
    // layout.
    this.avatarImage = ((RoundedImageView)this.rootView.findViewById(R.id.iv_head));
    this.bindRow = ((RelativeLayout)this.rootView.findViewById(R.id.rl_zhanghao));
    this.rootView.findViewById(R.id.tv_line_focused);
    this.phoneRow = ((RelativeLayout)this.rootView.findViewById(R.id.rl_phone_number));
    this.nicknameText = ((TextView)this.rootView.findViewById(R.id.tv_nick));
    this.qrCodeRow = ((RelativeLayout)this.rootView.findViewById(R.id.rl_erweima));
    this.specialtyRow = ((RelativeLayout)this.rootView.findViewById(R.id.rl_shanchang));
    this.birthdayRow = ((RelativeLayout)this.rootView.findViewById(R.id.rl_birthday));
    this.rootView.findViewById(R.id.iv_phone_number);
    this.addressText = ((TextView)this.rootView.findViewById(R.id.tv_area));

    this.positionRow = ((RelativeLayout)this.rootView.findViewById(R.id.rl_zhiwei));
    this.vipRow = ((RelativeLayout)this.rootView.findViewById(R.id.rl_vip));
    this.addressRow = ((RelativeLayout)this.rootView.findViewById(R.id.rl_area));
    this.seniorityRow = ((RelativeLayout)this.rootView.findViewById(R.id.rl_work_year));
    this.phoneText = ((TextView)this.rootView.findViewById(R.id.tv_phone_number));
    this.seniorityText = ((TextView)this.rootView.findViewById(R.id.tv_work_year));

    this.salonRow = ((RelativeLayout)this.rootView.findViewById(R.id.rl_shalong));
    this.birthdayText = ((TextView)this.rootView.findViewById(R.id.tv_birthday));
    this.specialtyText = ((TextView)this.rootView.findViewById(R.id.tv_shanchang));
    this.rootView.findViewById(R.id.tv_line_production_collection);
    
    // usernameText has no row field of its own: the row holding it, rl_zhanghao, is bindRow.
    this.usernameText = ((TextView)this.rootView.findViewById(R.id.tv_zhanghao));
    // signRow and signText follow the same row-and-text pairing as the other fields.
    this.signRow = ((RelativeLayout)this.rootView.findViewById(R.id.rl_jianjie));
    this.signText = ((TextView)this.rootView.findViewById(R.id.tv_jianjie));
  }
}
