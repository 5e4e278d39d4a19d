/*
 * Edits a remark name (beizhuming) for another user and saves it to the server. onCreate fills the
 * input with the value extra, hides the clear button and wires the back and save buttons to their
 * listener classes. Typing and clearing are handled by the text watcher and clear listener set in
 * initViews. saveRemark shows a loading dialog, posts uid and beizhuming, and hands both to
 * RemarkSaveResponseHandler.
 */
package com.drameto.mobile.ui.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.LogUtil;

/**
 * 编辑备注名称页面
 */
public class EditBeiZhuMingActivity extends BaseActivity {
    String type = "";

    boolean loading = true;

    TextView clearButton;

    EditText nameInput;

    private String value = "";

    private TextView titleView;

    private TextView hintView;

    /**
     * uid and beizhuming are sent unchanged and are also passed, with this activity, to the
     * response handler.
     */
    protected final void saveRemark(String uid, String beizhuming) {
        showLoadingDialog("正在操作中");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("beizhuming", beizhuming);
        LogUtil.e("FocusedUsersActivity", "params############" + params);
        AppHelper.postRequest("/user/concern/addbeizhuming", params, new RemarkSaveResponseHandler(this, uid,
                beizhuming));
    }

    @Override
    public final void initVariables() {
        titleView = (TextView) findViewById(R.id.title);
        findViewById(R.id.edit_layout);
        nameInput = (EditText) findViewById(R.id.nameinput);
        hintView = (TextView) findViewById(R.id.hint);
        // The hint line is hidden from the start, and nothing in this class shows it again.
        hintView.setVisibility(View.GONE);
        clearButton = (TextView) findViewById(R.id.clear);
    }

    @Override
    public final void initViews() {
        nameInput.addTextChangedListener(new RemarkTextWatcher2(this));
        clearButton.setOnClickListener(new RemarkClearClickListener(this));
    }

    @Override
    protected final void initListeners() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.edit_content_item);
        loading = true;
        type = (String) getIntent().getSerializableExtra("type");
        value = (String) getIntent().getSerializableExtra("value");
        System.out.println("type = " + type + " value = " + value);
        // nameInput, clearButton and titleView are assigned in initVariables, so it must have run
        // before this point or these calls throw on null.
        nameInput.setText(value);
        clearButton.setVisibility(View.GONE);
        ActionBarHolder actionbar = new ActionBarHolder(findViewById(R.id.actionbar));
        titleView.setText("请输入备注名称");
        actionbar.applyIconsAndText(R.drawable.ic_back, R.drawable.store_guanli_03_07, "备注名");
        actionbar.leftButton.setOnClickListener(new RemarkBackClickListener(this));
        actionbar.rightButton.setOnClickListener(new RemarkSaveClickListener(this));
    }
}
