/*
 * On save, hides the keyboard, trims the input and checks it against rules chosen by the
 * activity's numeric type. Empty input or a broken rule shows a toast and keeps the screen open.
 * Valid input goes back to the caller as a result intent carrying both the type and the value, and
 * the activity finishes. Type 100 builds an OtherPersonActivity intent, 103 a FirstLoginActivity
 * intent, and every other type a PersonalDetailsActivity intent.
 */
package com.drameto.mobile.ui.me.activity;

import android.content.Intent;
import android.view.View;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.ui.login.FirstLoginActivity;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.RegexMatches;

final class EditSaveClickListener implements View.OnClickListener {
    private EditYearZhiWeiShaLongActivity activity;

    EditSaveClickListener(EditYearZhiWeiShaLongActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        AppHelper.hideKeyboard(this.activity.getSelf(), this.activity.inputEdit.getWindowToken());
        // Trimming first means input made only of spaces counts as empty and takes the prompt
        // branch below.
        String newValue = this.activity.inputEdit.getText().toString().trim();

        if (!AppHelper.isNotEmptyString(newValue)) {
            // Types 0 and 103 share one prompt. A type with no case here gets no toast, so the tap
            // does nothing visible.
            switch (this.activity.type.intValue()) {
                case 0:
                case 103:
                    this.activity.showToast("请输入昵称");
                    break;
                case 1:
                    this.activity.showToast("请输入手机号");
                    break;
                case 2:
                    this.activity.showToast("请输入沙龙名称");
                    break;
                case 3:
                    this.activity.showToast("请输入职位名称");
                    break;
                case 4:
                    this.activity.showToast("请输入工作年限");
                    break;
                case 5:
                    this.activity.showToast("请输入您的简介");
                    break;
                case 100:
                    this.activity.showToast("请输入备注名");
                    break;
            }

        } else {
            // Limits count characters of the trimmed text: for type 2 a 21-character name is
            // refused and a 20-character one passes. Types 4 and 100 have no case, so any
            // non-empty value goes straight to the result.
            switch (this.activity.type.intValue()) {
                case 0:
                case 103:
                    LogUtil.e("regex",
                            RegexMatches.matches(newValue, RegexMatches.regexName6)+"");
                    if (newValue.length() > 16) {
                        this.activity.showToast("昵称不能超过16个字符");
                        // Returning here skips setResult and finish, so the user stays on the
                        // screen to correct the value.
                        return;
                    }
                    break;
                case 1:
                    if (!RegexMatches.matches(newValue, RegexMatches.regexmobile)) {
                        this.activity.showToast("请输入正确的手机号");
                        return;
                    }
                    break;
                case 2:
                    if (newValue.length() > 20) {
                        this.activity.showToast("沙龙名称不能超过20个字符");
                        return;
                    }
                    break;
                case 3:
                    if (newValue.length() > 10) {
                        this.activity.showToast("职位名称不能超过10个字符");
                        return;
                    }
                    break;
                case 5:
                    if (newValue.length() > 30) {
                        this.activity.showToast("简介内容不能超过30个字符");
                        return;
                    }
                    break;
            }

            Intent intent;
            if (this.activity.type.intValue() == 100)
                intent = new Intent(this.activity.getSelf(), OtherPersonActivity.class);
            else
                intent = new Intent(this.activity.getSelf(), PersonalDetailsActivity.class);
            // This check runs after the 100-or-other choice and replaces that intent, so type 103
            // ends up targeting FirstLoginActivity.
            if(this.activity.type.intValue() == 103)
                intent=new Intent(this.activity.getSelf(),FirstLoginActivity.class);
            intent.putExtra("type", this.activity.type);
            intent.putExtra("value", newValue);
            // -1 equals Activity.RESULT_OK. The type travels with the value, so one result handler
            // can tell which field was edited.
            this.activity.setResult(-1, intent);
            this.activity.finish();

        }
    }
}
