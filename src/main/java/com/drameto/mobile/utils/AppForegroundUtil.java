/*
 * Checks whether this app's package owns the top activity of the most recent running task, logs
 * the result either way, and returns true only on a match.
 */
package com.drameto.mobile.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class AppForegroundUtil {

    // 应用程序是否位于前台
    public static boolean isAppForeground(Context context) {

        boolean result = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only one task is requested, so element 0 is the most recently started task, and its top
        // activity is the one compared.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // 当前的包的名字
        String topPackageName = tasks.get(0).topActivity.getPackageName();
        // A null or empty top package counts as not foreground; otherwise the name must equal this
        // context's package exactly.
        if (!TextUtils.isEmpty(topPackageName) && topPackageName.equals(context.getPackageName())) {

            LogUtil.e(AppForegroundUtil.class.getSimpleName(), "true base    current package name  = "
                    + topPackageName);
            result = true;
        } else {

            LogUtil.e(AppForegroundUtil.class.getSimpleName(), "false base    back package name  = " + topPackageName);
        }
        return result;

    }
}
