package com.drameto.mobile.ui.me.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.mobile.views.roundimageview.RoundedImageView;

/**
 * Inflates the profile layout once and keeps its rows and labels as public fields. The caller
 * fills them in and attaches listeners.
 */
public final class ItemViewHolder
{
  public RelativeLayout addressRow;
  public TextView addressText;
  public RoundedImageView avatarImage;
  public RelativeLayout bindRow;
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


  /**
   * Every call inflates the layout again and repeats all lookups, so build one holder per screen.
   */
  public ItemViewHolder(Context context)
  {
    // The parent is null, so the view is not attached and the caller must add rootView itself.
    // Without a parent, the root's layout params from XML are not applied.
    this.rootView = LayoutInflater.from(context).inflate(2130903191, null);
    // These numbers are generated resource ids and must exist in the inflated layout. A missing id
    // leaves the field null. An id that points to a view of another type throws ClassCastException
    // here.
    this.workInfoRow = (RelativeLayout)this.rootView.findViewById(2131166053);
    this.bindView = ((LinearLayout)this.rootView.findViewById(2131166052));

    this.headImageRow = ((RelativeLayout)this.rootView.findViewById(2131166026));
    this.vipText = ((TextView)this.rootView.findViewById(2131166030));
    this.sexText = ((TextView)this.rootView.findViewById(2131165516));
    this.genderRow = ((RelativeLayout)this.rootView.findViewById(2131165540));

    this.positionText = ((TextView)this.rootView.findViewById(2131166061));
    this.rootView.findViewById(2131166050);

    this.nicknameRow = ((RelativeLayout)this.rootView.findViewById(2131166032));
    this.rootView.findViewById(2131166040);
    this.salonText = ((TextView)this.rootView.findViewById(2131166058));
    this.avatarImage = ((RoundedImageView)this.rootView.findViewById(2131165362));
    this.bindRow = ((RelativeLayout)this.rootView.findViewById(2131166027));
    this.rootView.findViewById(2131166035);
    this.phoneRow = ((RelativeLayout)this.rootView.findViewById(2131166037));
    this.nicknameText = ((TextView)this.rootView.findViewById(2131165599));
    this.qrCodeRow = ((RelativeLayout)this.rootView.findViewById(2131166049));
    this.specialtyRow = ((RelativeLayout)this.rootView.findViewById(2131166066));
    this.birthdayRow = ((RelativeLayout)this.rootView.findViewById(2131165419));
    this.rootView.findViewById(2131166039);
    this.addressText = ((TextView)this.rootView.findViewById(2131165856));

    this.positionRow = ((RelativeLayout)this.rootView.findViewById(2131166060));
    this.vipRow = ((RelativeLayout)this.rootView.findViewById(2131166029));
    this.addressRow = ((RelativeLayout)this.rootView.findViewById(2131166005));
    this.seniorityRow = ((RelativeLayout)this.rootView.findViewById(2131166063));
    this.phoneText = ((TextView)this.rootView.findViewById(2131166038));
    this.seniorityText = ((TextView)this.rootView.findViewById(2131166064));

    this.salonRow = ((RelativeLayout)this.rootView.findViewById(2131166056));
    this.birthdayText = ((TextView)this.rootView.findViewById(2131166047));
    this.specialtyText = ((TextView)this.rootView.findViewById(2131166067));
    this.rootView.findViewById(2131166031);
    
    this.usernameText = ((TextView)this.rootView.findViewById(2131166000));
    this.signRow = ((RelativeLayout)this.rootView.findViewById(2131166041));
    this.signText = ((TextView)this.rootView.findViewById(2131166043));
  }
}
