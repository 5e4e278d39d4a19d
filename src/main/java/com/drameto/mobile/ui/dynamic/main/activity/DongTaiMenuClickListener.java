/*
 * Click handler for the items of DongTaiActivity's menu popup. It dismisses the popup if one is
 * showing, then picks an action by the clicked view's id. The actions are: open the add-journey
 * screen, open the scan screen for a result, show the camera dialog, or build a bottom dialog that
 * offers the user lists. Each button in that dialog gets its own listener holding the dialog, so
 * every choice can close it. The two list listeners reach the activity through this class's
 * activity field.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import com.drameto.mobile.R;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.drameto.mobile.code.CaptureActivity;
import com.drameto.mobile.ui.dynamic.yuyue.activity.AddJourneyActivity;
import com.drameto.mobile.utils.CameraUtil;

final class DongTaiMenuClickListener implements android.view.View.OnClickListener
{
    /**
     * Package-visible so FocusUsersClickListener and CustomerListClickListener can open screens
     * through it.
     */
    final DongTaiActivity activity;

    DongTaiMenuClickListener(DongTaiActivity dongtaiactivity)
    {
        activity = dongtaiactivity;
    }

    @Override
    public void onClick(View view)
    {
        if(activity.popupUtil != null)
            activity.popupUtil.dismiss();
        switch(view.getId())
        {
        case R.id.tv_add_ziliao: 
            activity.openActivity(AddJourneyActivity.class);
            break;
        case R.id.tv_sys: 
            activity.openActivityForResultWithStringExtra(CaptureActivity.class, 101, "type", "1");
            break;
        case R.id.tv_publis: 
            CameraUtil.showDailog(activity.getSelf());
            break;
        case R.id.tv_send_msg: 
            // bottom dialog offering the user lists
            final Dialog dialog = new Dialog(activity.getSelf(), R.style.dialog);
            View _lay = activity.getLayoutInflater().inflate(R.layout.dialog_send_sixin,null);
            Button btnFans = (Button)_lay.findViewById(R.id.btn_send_guke);
            Button btnBuddy = (Button)_lay.findViewById(R.id.btn_send_faxingshi);
            Button btnCancel = (Button)_lay.findViewById(R.id.btn_cancel);
            btnBuddy.setOnClickListener(new FocusUsersClickListener(this, dialog));
            btnFans.setOnClickListener(new CustomerListClickListener(this, dialog));
            btnCancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // Window attributes are changed only after show(), and the inflated layout is set as
            // the window's content last.
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Gravity 80 is Gravity.BOTTOM and width -1 is MATCH_PARENT, so the dialog spans the
            // full screen width along the bottom edge.
            dialogWindow.setGravity(80);
            lp.width = -1;
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.selected_pictur_pop_anim_style);
            dialogWindow.setContentView(_lay);
            break;
        default:
            break;
        }
    }
}
