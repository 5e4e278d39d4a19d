/*
 * Member card screen: members see their bound card details, fetched from bindedcardinfo, while
 * others see a form to bind a card. Binding sends the card number and password together with a
 * place found through the application's shared Baidu LocationClient. This screen's location
 * listener is registered in onCreate and removed in onDestroy, and the client is stopped again
 * once a place arrives.
 */
package com.drameto.mobile.ui.me.activity;

import android.app.Service;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.LogUtil;

public class VipActivity extends BaseActivity {

    LinearLayout vipLayout;

    LinearLayout bindLayout;

    TextView locationText, infoText, cardTypeText, cardInfoText;

    ImageView vipImage;

    EditText cardNoEdit, cardPwdEdit;

    TextView locationView;

    private ActionBarHolder titleBar = null;

    private Button bindButton;

    /**
     * Last place text from the location client; starts empty, so a bind made before any report
     * sends an empty location.
     */
    private String location = "";

    TextView submitText;

    LocationClient locationClient;

    /**
     * Also stored on the application object, so code outside this activity can reach the same
     * vibrator.
     */
    private Vibrator vibrator = null;

    /**
     * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private VipLocationListener locationListener = new VipLocationListener(this);

    String lat, lng, cardNo, cardPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.vip);

        titleBar = new ActionBarHolder(findViewById(R.id.actionbar_body_layout));
        titleBar.applyIconsAndText(R.drawable.ic_action_next, null, "会员");
        titleBar.leftButton.setOnClickListener(backListener);

        // The client belongs to the application and is shared, so this screen only adds and
        // removes its own listener.
        locationClient = ((UILApplication) getApplication()).locationClient;

        vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        ((UILApplication) getApplication()).vibrator = vibrator;
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode with bd09ll coordinates, a 5000 ms scan interval and address lookup,
        // so each report carries a readable place.
        option.setLocationMode(LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(5 * 1000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(false);
        locationClient.setLocOption(option);
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
        }
        super.onDestroy();
    }

    boolean firstLoad = true;

    public final void onLocationReceived(String location) {

        try {
            if (AppHelper.isNotEmptyString(location)) {
                // Text containing "null" clears the label instead of showing; the raw text is
                // still kept in the field below.
                if (location.contains("null")) {
                    locationView.setText("");
                } else
                    locationView.setText(location);
            }

            // Stored even when empty, so a later bind sends whatever the last report held.
            this.location = location;
            dismissLoadingDialog();
            // Stopped after the first report so the 5-second scan does not keep running.
            locationClient.stop(); // 关闭定位
            firstLoad = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求一次定位。firstLoad 为 false 时表示正在获取中，onLocationReceived 收到位置后再置回 true
     */
    final void requestLocation(boolean firstLoad) {
        this.firstLoad = firstLoad;
        locationClient.requestLocation();
    }

    @Override
    public final void initVariables() {

        cardNoEdit = (EditText) findViewById(R.id.vip_card_no);
        cardPwdEdit = (EditText) findViewById(R.id.vip_card_pwd);
        locationText = (TextView) findViewById(R.id.vip_info_location);

        vipLayout = (LinearLayout) findViewById(R.id.vip_info_layout);
        infoText = (TextView) findViewById(R.id.vip_card_info_title_text);
        cardTypeText = (TextView) findViewById(R.id.vip_card_type_text);
        bindButton = (Button) findViewById(R.id.card_bind_submit);

        vipImage = (ImageView) findViewById(R.id.base_user_vip);
        bindLayout = (LinearLayout) findViewById(R.id.vip_bind_layout);
        cardInfoText = (TextView) findViewById(R.id.vip_card_info_text);
        locationView = (TextView) findViewById(R.id.vip_card_location);
        findViewById(R.id.vip_location_layout);
        submitText = (TextView) findViewById(R.id.sync_bind_submit);
        findViewById(R.id.vip_info_textview);
        findViewById(R.id.vip_card_info_type_text);
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void initListeners() {

        // With no current user neither layout changes, but the listeners below are still attached.
        if (AppConfig.currentUser != null) {

            // vip "1" means member; both branches set the same icon, and only the member branch
            // loads card info.
            if ("1".equals(AppConfig.currentUser.vip)) {// 会员
                vipImage.setImageResource(R.drawable.person_vip);
                vipLayout.setVisibility(View.VISIBLE);
                bindLayout.setVisibility(View.GONE);
                showLoadingData();
                loadCardInfo();
            } else {// 非会员
                vipImage.setImageResource(R.drawable.person_vip);
                vipLayout.setVisibility(View.GONE);
                bindLayout.setVisibility(View.VISIBLE);
            }
        }

        bindButton.setOnClickListener(new VipSubmitClickListener(this));
        locationView.setOnClickListener(new VipRefreshClickListener(this));
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Sends an empty parameter set; the reply goes to CardInfoResponseHandler.
     */
    protected final void loadCardInfo() {

        RequestParams params = new RequestParams();

        LogUtil.e("httpcardinfo", "params############" + params);
        AppHelper.postRequest("/user/index/bindedcardinfo", params, new CardInfoResponseHandler(this));
    }

    /**
     * Sends whatever cardNo, cardPwd, lat and lng hold at call time, so the caller fills them
     * first; location is the last report received.
     */
    protected final void bindCard() {

        showLoadingData();
        RequestParams params = new RequestParams();
        params.put("cardno", cardNo);
        params.put("cardpwd", cardPwd);
        params.put("location", location);
        params.put("lat", lat);
        params.put("lng", lng);

        AppHelper.postRequest("/user/index/bindcard", params, new CardBindResponseHandler(this));
    }
}
