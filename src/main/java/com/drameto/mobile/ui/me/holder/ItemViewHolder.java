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
  public RelativeLayout birthdayRow;
  public TextView companyLabel;
  public RelativeLayout companyRow;
  public LinearLayout contentLayout;
  public RoundedImageView contentView;
  public RelativeLayout emailLabel;
  public RelativeLayout experienceRow;
  public TextView experienceText;
  public TextView genderLabel;
  public RelativeLayout genderRow;
  public TextView genderText;
  public RelativeLayout headerLayout;
  public RelativeLayout hobbyRow;
  public RelativeLayout imageView;
  public RelativeLayout introRow;
  public TextView introText;
  public View rootView;
  public RelativeLayout schoolRow;
  public TextView schoolText;
  public TextView signatureLabel;
  public RelativeLayout signatureRow;
  public TextView textViewEmail;
  public TextView textViewNickName;
  public TextView textViewQQ;
  public RelativeLayout positionRow;
  public RelativeLayout qqRow;
  public RelativeLayout regionRow;
  public RelativeLayout topBar;
  public TextView topTitle;
  public TextView topTitleSubTitle;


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
    this.headerLayout = (RelativeLayout)this.rootView.findViewById(2131166053);
    this.contentLayout = ((LinearLayout)this.rootView.findViewById(2131166052));

    this.topBar = ((RelativeLayout)this.rootView.findViewById(2131166026));
    this.topTitle = ((TextView)this.rootView.findViewById(2131166030));
    this.topTitleSubTitle = ((TextView)this.rootView.findViewById(2131165516));
    this.imageView = ((RelativeLayout)this.rootView.findViewById(2131165540));

    this.textViewNickName = ((TextView)this.rootView.findViewById(2131166061));
    this.rootView.findViewById(2131166050);

    this.genderRow = ((RelativeLayout)this.rootView.findViewById(2131166032));
    this.rootView.findViewById(2131166040);
    this.genderLabel = ((TextView)this.rootView.findViewById(2131166058));
    this.contentView = ((RoundedImageView)this.rootView.findViewById(2131165362));
    this.birthdayRow = ((RelativeLayout)this.rootView.findViewById(2131166027));
    this.rootView.findViewById(2131166035);
    this.emailLabel = ((RelativeLayout)this.rootView.findViewById(2131166037));
    this.textViewEmail = ((TextView)this.rootView.findViewById(2131165599));
    this.schoolRow = ((RelativeLayout)this.rootView.findViewById(2131166049));
    this.companyRow = ((RelativeLayout)this.rootView.findViewById(2131166066));
    this.positionRow = ((RelativeLayout)this.rootView.findViewById(2131165419));
    this.rootView.findViewById(2131166039);
    this.schoolText = ((TextView)this.rootView.findViewById(2131165856));

    this.experienceRow = ((RelativeLayout)this.rootView.findViewById(2131166060));
    this.introRow = ((RelativeLayout)this.rootView.findViewById(2131166029));
    this.regionRow = ((RelativeLayout)this.rootView.findViewById(2131166005));
    this.signatureRow = ((RelativeLayout)this.rootView.findViewById(2131166063));
    this.companyLabel = ((TextView)this.rootView.findViewById(2131166038));
    this.experienceText = ((TextView)this.rootView.findViewById(2131166064));

    this.hobbyRow = ((RelativeLayout)this.rootView.findViewById(2131166056));
    this.signatureLabel = ((TextView)this.rootView.findViewById(2131166047));
    this.introText = ((TextView)this.rootView.findViewById(2131166067));
    this.rootView.findViewById(2131166031);
    
    this.genderText = ((TextView)this.rootView.findViewById(2131166000));
    this.qqRow = ((RelativeLayout)this.rootView.findViewById(2131166041));
    this.textViewQQ = ((TextView)this.rootView.findViewById(2131166043));
  }
}
