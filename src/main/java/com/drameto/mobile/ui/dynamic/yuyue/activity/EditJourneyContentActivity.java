/*
 * Edits a journey's content text. The "content" extra prefills the field, and saving returns the
 * text to AddJourneyActivity under the same key with result code 2, which its onActivityResult
 * pairs with request code 2. Blank text is refused with a toast and the screen stays open.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;

public class EditJourneyContentActivity extends BaseActivity {

    private EditText contentEdit;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_right:
            String content = contentEdit.getText().toString();
            if (AppHelper.isBlank(content)) {
                AppHelper.showToast("请输入行程内容");
                return;
            }
            // The intent only carries the result extra. setResult must come before finish so the
            // caller receives it.
            Intent i = new Intent(this, AddJourneyActivity.class);
            i.putExtra("content", content);
            setResult(2, i);
            finish();
            break;
        }
    }

    @Override
    protected final void initVariables() {
        contentEdit = (EditText) findViewById(R.id.et_addjourney_content);
    }

    @Override
    public final void initViews() {
        contentEdit.addTextChangedListener(new ContentLengthWatcher(this));
    }

    @Override
    protected final void initListeners() {
        // A blank or missing extra leaves the field as the layout defines it.
        String content = getIntent().getStringExtra("content");
        if (!AppHelper.isBlank(content)) {
            contentEdit.setText(content);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the action bar and the edit field are looked up.
        setContentLayout(R.layout.yuyue_addjourney_editcontent);
        ActionBarHolder titleBar = new ActionBarHolder(
                this.findViewById(R.id.common_top));
        titleBar.applyIconsAndText(R.drawable.common_top_back_icon,
                R.drawable.save, "内容");
        titleBar.leftButton.setOnClickListener(backListener);
        titleBar.rightButton.setOnClickListener(this);
    }
}
