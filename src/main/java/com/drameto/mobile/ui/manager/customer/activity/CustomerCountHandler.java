/*
 * Parses the counts response for the customer list screen and pushes its numbers onto badges of
 * the hosting TabMainActivity. Only a status of "0" is acted on; from its data object "news",
 * "hair" and "guke" are read. "guke" and "news" are saved to shared preferences under per-user
 * keys, and "hair" is compared with the saved "quanzi_hair_id" to decide whether the hair dot
 * appears, then saved as the new id. Parse failures close the loading dialog and show the
 * request-failed toast.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SharePrefUtil;

import org.apache.http.Header;

import com.loopj.android.http.TextHttpResponseHandler;

final class CustomerCountHandler extends TextHttpResponseHandler {

    private CustomerListActivity activity;

    CustomerCountHandler(CustomerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        LogUtil.e("FaXingQuanModelActivity", "statusCode=" + statusCode + "  onSuccess" + responseString);
        LogUtil.e("FaXingQuanModelActivity", "responseString=" + responseString);
        // An empty body only closes the loading dialog; no badge is touched.
        if (!AppHelper.isNotEmptyString(responseString)) {
            activity.dismissLoadingDialog();
        } else {
            try {
                JSONObject jsonObject = JSONObject.parseObject(responseString);
                String status = jsonObject.getString("status");
                // A non-zero status is only logged, so badges and preferences keep their old
                // values.
                if (!status.equals("0")) {
                    LogUtil.e("FaXingQuanModelActivity", "statusCode=" + statusCode + "  onSuccess" + responseString);
                } else {
                    JSONObject dataObject = JSON.parseObject(jsonObject.getString("data"));
                    String news = dataObject.getString("news");
                    // Stored on the activity because the comparison and the final save below both
                    // read it.
                    activity.defaultOrder = dataObject.getString("hair");
                    String customerCount = dataObject.getString("guke");
                    SharePrefUtil.saveString(activity.getSelf(),
                                             AppHelper.appendUserId("managerNum"),
                                             customerCount);

                    SharePrefUtil.saveString(activity.getSelf(),
                                             AppHelper.appendUserId("quanzi_comment"),
                                             news);

                    // The cast relies on the list screen being hosted inside TabMainActivity; if
                    // it is not, the cast throws, and the catch below shows the failure toast.
                    TabMainActivity parentActivity = (TabMainActivity) (activity.getParent());

                    // A non-zero news count takes precedence: the number is shown and the hair dot
                    // is hidden.
                    if (!news.equals("0")) {
                        parentActivity.newsText.setVisibility(View.VISIBLE);
                        parentActivity.newsText.setText(news);
                        parentActivity.hairDot.setVisibility(View.GONE);
                    } else if (news.equals("0")) {
                        parentActivity.newsText.setText("");
                        parentActivity.newsText.setVisibility(View.GONE);
                        String hairCircleId = SharePrefUtil.getString(activity.getSelf(),
                                                                      AppHelper.appendUserId("quanzi_hair_id"),
                                                                      "0");
                        // A saved id of "0" is the default and means nothing saved yet, so no dot.
                        // Example: saved "12" and new "15" shows the dot; saved "15" and new "15"
                        // changes nothing.
                        if (!hairCircleId.equals("0") && !activity.defaultOrder.equals(hairCircleId)) {
                            parentActivity.newsText.setVisibility(View.GONE);
                            parentActivity.hairDot.setVisibility(View.VISIBLE);
                        }
                    }

                    if (customerCount.equals("0")) {
                        parentActivity.customerCountText.setVisibility(View.GONE);
                    } else {
                        parentActivity.customerCountText.setVisibility(View.VISIBLE);
                        parentActivity.customerCountText.setText(customerCount);
                    }

                    // Saving only after the comparison is what lets a changed hair id raise the
                    // dot; the next response with the same id finds them equal.
                    SharePrefUtil.saveString(activity.getSelf(),
                                             AppHelper.appendUserId("quanzi_hair_id"),
                                             activity.defaultOrder);
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.dismissLoadingDialog();
                activity.showRequestFailedToast();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // A network failure is only logged; no dialog or toast changes here.
        LogUtil.e("FaXingQuanModelActivity", "failure############" + responseString + "===" + throwable.getMessage());
    }
}
