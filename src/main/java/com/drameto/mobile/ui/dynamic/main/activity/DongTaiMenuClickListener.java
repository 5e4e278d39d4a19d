package com.drameto.mobile.ui.dynamic.main.activity;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.drameto.mobile.code.CaptureActivity;
import com.drameto.mobile.ui.dynamic.yuyue.activity.AddJourneyActivity;
import com.drameto.mobile.utils.CameraUtil;

/**
 * Handles the entries of the activity's popup menu. The popup is closed first, whatever was
 * tapped.
 */
final class DongTaiMenuClickListener implements android.view.View.OnClickListener
{
    final DongTaiActivity activity;

    DongTaiMenuClickListener(DongTaiActivity dongtaiactivity)
    {
        activity = dongtaiactivity;
    }

    @Override
    public void onClick(View view)
    {
        // The null check lets a click arrive before any popup was created.
        if(activity.popupUtil != null)
            activity.popupUtil.dismiss();
        switch(view.getId())
        {
        case 2131165427: 
            activity.openActivity(AddJourneyActivity.class);
            break;
        case 2131165428: 
            activity.openActivityForResultWithStringExtra(CaptureActivity.class, 101, "type", "1");
            break;
        case 2131165424: 
            CameraUtil.showDailog(activity.getSelf());
            break;
        case 2131165425: 
            // bottom dialog offering the user lists
            final Dialog dialog = new Dialog(activity.getSelf(), 2131230764);
            View _lay = activity.getLayoutInflater().inflate(2130903082,null);
            Button btnFans = (Button)_lay.findViewById(2131165354);
            Button btnBuddy = (Button)_lay.findViewById(2131165353);
            Button btnCancel = (Button)_lay.findViewById(2131165355);
            // All three buttons get the same dialog so each one can dismiss it.
            btnBuddy.setOnClickListener(new FocusUsersClickListener(this, dialog));
            btnFans.setOnClickListener(new CustomerListClickListener(this, dialog));
            btnCancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // The window is adjusted after show(). Gravity 80 is Gravity.BOTTOM and width -1 is
            // MATCH_PARENT, so the sheet spans the bottom edge of the screen.
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(80);
            lp.width = -1;
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(2131230796);
            dialogWindow.setContentView(_lay);
            break;
        default:
            break;
        }
    }
}
