/*
 * Edits a journey's title. The "title" extra prefills the field, the delete icon clears it, and
 * saving returns the text under "title" with result code 1, which AddJourneyActivity pairs with
 * request code 1. Blank titles are refused with a toast and the screen stays open.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;

public class EditJourneyTitleActivity extends BaseActivity {

    ImageView clearButton;
    private EditText titleEdit;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_right:
            String title = titleEdit.getText().toString();
            if (AppHelper.isBlank(title)) {
                AppHelper.showToast("请输入行程标题");
                return;
            }
            // Result code 1 and the "title" key are what onActivityResult checks. setResult must
            // come before finish for the caller to see it.
            Intent i = new Intent(this, AddJourneyActivity.class);
            i.putExtra("title", title);
            setResult(1, i);
            finish();
            break;
        case R.id.iv_delete:
            // Clearing sets null text. The field then reads as empty, so a following save is
            // refused as blank.
            titleEdit.setText(null);
            break;
        }
    }

    @Override
    protected final void initVariables() {
        titleEdit = (EditText) findViewById(R.id.et_addjourney_title);
        clearButton = (ImageView) findViewById(R.id.iv_delete);
    }

    @Override
    public final void initViews() {
        // The clear icon's click goes to onClick's iv_delete case, which needs initVariables to
        // have found it first.
        clearButton.setOnClickListener(this);
        titleEdit.addTextChangedListener(new TitleLengthWatcher(this));
    }

    @Override
    protected final void initListeners() {
        String title = getIntent().getStringExtra("title");
        if (!AppHelper.isBlank(title)) {
            titleEdit.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.yuyue_addjourney_edittitle);
        ActionBarHolder titleBar = new ActionBarHolder(
                this.findViewById(R.id.common_top));
        titleBar.applyIconsAndText(R.drawable.common_top_back_icon,
                R.drawable.save, "标题");
        titleBar.leftButton.setOnClickListener(backListener);
        titleBar.rightButton.setOnClickListener(this);
    }
}
