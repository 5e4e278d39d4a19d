package com.drameto.mobile.ui.kerenshu.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.drameto.mobile.R;

/**
 * Builds the view tree for KeShuDetailsActivity, which shows rootView as its content.
 */
public final class KeRenShuLayout {
	public View rootView;

	public KeRenShuLayout(Context context) {
		// With a null parent the root is not attached, and its layout_ attributes are not applied
		// against a parent; the caller must add it.
		this.rootView = LayoutInflater.from(context).inflate(
				R.layout.activity_kerenshu_child_activity, null);
		// Every lookup searches only rootView's tree, so these calls must follow the inflate. The
		// returned views are not kept.
		this.rootView.findViewById(2131165750);
		this.rootView.findViewById(2131165746);
		this.rootView.findViewById(2131165727);
		this.rootView.findViewById(2131165755);
		this.rootView.findViewById(2131165756);
		this.rootView.findViewById(2131165763);
		this.rootView.findViewById(2131165764);
		this.rootView.findViewById(2131165745);
		this.rootView.findViewById(2131165774);
		this.rootView.findViewById(2131165775);
		this.rootView.findViewById(2131165771);
		this.rootView.findViewById(2131165741);
		this.rootView.findViewById(2131165768);
		this.rootView.findViewById(2131165782);
		this.rootView.findViewById(2131165772);
		this.rootView.findViewById(2131165760);
		this.rootView.findViewById(2131165748);
		this.rootView.findViewById(2131165730);
		this.rootView.findViewById(2131165769);
		this.rootView.findViewById(2131165784);
		this.rootView.findViewById(2131165740);
		this.rootView.findViewById(2131165735);
		this.rootView.findViewById(2131165736);
		this.rootView.findViewById(2131165767);
		this.rootView.findViewById(2131165738);
		this.rootView.findViewById(2131165762);
		this.rootView.findViewById(2131165739);
		this.rootView.findViewById(2131165728);
		this.rootView.findViewById(2131165733);
		this.rootView.findViewById(2131165759);
		this.rootView.findViewById(2131165776);
		this.rootView.findViewById(2131165749);
		this.rootView.findViewById(2131165757);
		this.rootView.findViewById(2131165785);
		this.rootView.findViewById(2131165752);
		this.rootView.findViewById(2131165781);
		this.rootView.findViewById(2131165780);
		this.rootView.findViewById(2131165747);
		this.rootView.findViewById(2131165770);
		this.rootView.findViewById(2131165737);
		this.rootView.findViewById(2131165435);
		this.rootView.findViewById(2131165777);
		this.rootView.findViewById(2131165679);
		this.rootView.findViewById(2131165744);
		this.rootView.findViewById(2131165732);
		this.rootView.findViewById(2131165753);
		this.rootView.findViewById(2131165758);
		this.rootView.findViewById(2131165766);
		this.rootView.findViewById(2131165743);
		this.rootView.findViewById(2131165783);
		this.rootView.findViewById(2131165761);
		this.rootView.findViewById(2131165773);
		this.rootView.findViewById(2131165779);
		this.rootView.findViewById(2131165734);
		this.rootView.findViewById(2131165742);
		this.rootView.findViewById(2131165765);
		this.rootView.findViewById(2131165778);
		this.rootView.findViewById(2131165751);
		this.rootView.findViewById(2131165754);
		this.rootView.findViewById(2131165731);
		this.rootView.findViewById(2131165729);
	}
}
