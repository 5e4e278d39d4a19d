/*
 * Fills the personal details screen from the server's profile reply. Status "0" parses data into a
 * User, stores it as activity.user and writes its fields into the matching views. Any other status
 * shows the server's msg, and an unreadable reply shows the data-error toast. vip, sex, calendar
 * and seniority are mapped to labels, colors and default avatars rather than shown raw, and
 * calendar is also kept on the activity as 1 or 0.
 */
package com.drameto.mobile.ui.me.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.bean.User;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.utils.LogUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

class ProfileLoadHandler extends TextHttpResponseHandler {

    private PersonalDetailsActivity activity;

    ProfileLoadHandler(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, final String response) {
        activity.dismissLoadingDialog();
        System.out.println("response = " + response);

        // A body that does not parse, or has no status, shows the data-error toast.
        JSONObject json;
        try {
            json = JSONObject.parseObject(response);
        } catch (Exception e) {
            json = null;
        }
        String status = json == null ? null : json.getString("status");
        if (status == null) {
            activity.showToast("数据异常");
            return;
        }
        if (status.equals("0")) {
            try {
                User info = JSON.parseObject(json.getString("data"),
                        User.class);
                // activity.user is set even when data is missing and info is null; in that case no
                // view changes.
                activity.user = info;
                LogUtil.e("PersonDetailsActivity", "statusCode=" + statusCode + "  info"
                        + response);
                if (info != null) {
                    activity.views.signText.setText(com.ralnolio.api.AppHelper.removeWhitespace(info.sign));
                    // 显示会员身份
                    if ("1".equals(activity.user.vip)) {
                        // vip "1" gives the member label in orange; any other value, null
                        // included, gives the non-member label in the price color.
                        activity.views.vipText.setText("会员");
                        activity.views.vipText.setTextColor(activity.getResources()
                                .getColor(
                                        com.drameto.mobile.R.color.orange));
                    } else {
                        activity.views.vipText.setTextColor(activity
                                .getResources()
                                .getColor(
                                        com.drameto.mobile.R.color.price));
                        activity.views.vipText.setText("非会员");
                    }
                    // 标识性别
                    if ("1".equals(info.sex)) {
                        // sex "1" shows the male label in blue and loads info.photo with the male
                        // avatar options; every other value, null included, takes the female
                        // branch below.
                        activity.views.sexText.setText("男");
                        activity.views.sexText.setTextColor(activity.getResources()
                                .getColor(
                                        com.drameto.mobile.R.color.textview_blue));
                        ImageLoader.getInstance()
                                .displayImage(info.photo, activity.views.avatarImage, ImageOptions.maleAvatarOptions);
                    } else {
                        activity.views.sexText.setText("女");
                        ImageLoader.getInstance()
                                .displayImage(info.photo, activity.views.avatarImage, ImageOptions.femaleAvatarOptions);
                        activity.views.sexText.setTextColor(activity.getResources()
                                .getColor(
                                        com.drameto.mobile.R.color.textview_pink));
                    }
                    // When AppHelper.isNotEmptyString rejects info.sex, the label is blanked, but
                    // the color and avatar options chosen above stay.
                    if (!com.ralnolio.api.AppHelper.isNotEmptyString(info.sex)) {
                        activity.views.sexText.setText("");
                    }

                    // calendar "1" is the 公历 case and sets activity.calendar to 1; any other value
                    // is the 农历 case with 0. Year and day are joined with a dash, so birthyear
                    // "1990" and birthday "05-12" show "1990-05-12(公历)".
                    if ("1".equals(info.calendar)) {
                        activity.calendar = 1;
                        if (com.ralnolio.api.AppHelper.isNotEmptyString(activity.user.birthyear) && com.ralnolio.api.AppHelper
                                .isNotEmptyString(activity.user.birthday)) {
                            activity.views.birthdayText.setText(activity.user.birthyear + "-"
                                    + activity.user.birthday + "(公历)");
                        } else {
                            // Missing parts show 1970-01-01, and only in this branch are both
                            // fields reset to empty strings; the 农历 branch below leaves them
                            // untouched.
                            activity.views.birthdayText.setText("1970-01-01(公历)");
                            activity.user.birthyear = "";
                            activity.user.birthday = "";
                        }
                    } else {
                        activity.calendar = 0;
                        if (com.ralnolio.api.AppHelper.isNotEmptyString(activity.user.birthyear) && com.ralnolio.api.AppHelper
                                .isNotEmptyString(activity.user.birthday)) {
                            activity.views.birthdayText.setText(activity.user.birthyear + "-"
                                    + activity.user.birthday + "(农历)");
                        } else {
                            activity.views.birthdayText.setText("1970-01-01(农历)");
                        }
                    }

                    // The phone text is set only when mtel is accepted; otherwise the view keeps
                    // whatever it held before.
                    if (com.ralnolio.api.AppHelper.isNotEmptyString(activity.user.mtel)) {
                        activity.views.phoneText.setText(activity.user.mtel);
                    }

                    if (com.ralnolio.api.AppHelper.isNotEmptyString(activity.user.seniority)) {
                        // Seniority "11" shows the over-ten-years label; any other value shows as
                        // its number followed by 年, so "3" becomes "3年".
                        if (activity.user.seniority.equals("11")) {
                            activity.views.seniorityText.setText("10年以上");
                        } else {
                            activity.views.seniorityText.setText(activity.user.seniority
                                    + "年");
                        }

                    } else {
                        activity.views.seniorityText.setText("");
                    }

                    // These fields are set without checks, and a null value shows as empty text in
                    // a TextView.
                    activity.views.nicknameText.setText(activity.user.name);

                    activity.views.usernameText.setText(activity.user.username);

                    // 职位及沙龙
                    activity.views.salonText.setText(activity.user.salon);

                    activity.views.positionText.setText(activity.user.position);

                    // 版块
                    activity.views.addressText.setText(activity.user.area);

                    activity.views.specialtyText.setText(activity.user.zhiyetechang);

                }

            } catch (Exception e) {
                // Any exception while parsing or filling, such as an unreadable data field, shows
                // the data-error toast; views already set keep their new text.
                e.printStackTrace();
                activity.showToast("数据异常");
            }
        } else {
            String msg = json.getString("msg");
            activity.showToast(msg);
            LogUtil.e("PersonDetailsActivity", "statusCode=" + statusCode + "  onSuccess" + response);
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          final String response, final Throwable e) {
        activity.dismissLoadingDialog();
        activity.showRequestFailedToast();

    }

}
