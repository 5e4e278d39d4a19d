/*
 * Shows one consumption record for a customer, with its remark, and lets the user play a voice
 * remark or open the record for editing. The consume and customer objects arrive as JSON intent
 * extras, and initListeners fills the header and record fields from them. It then posts the record
 * id to the consumeInfo endpoint, and showRemark parses the returned remark. showRemark also
 * copies remark data into consume, so the JSON that onClick sends to the edit screen carries it.
 * Playback state lives in AmrUtil's static flags, and handler and playRunnable are scheduled or
 * cleared around that playback.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.manager.consume.unit.Consume;
import com.drameto.mobile.ui.manager.consume.unit.Remark;
import com.drameto.mobile.ui.manager.customer.unit.Customer;
import com.drameto.mobile.utils.AmrUtil;
import com.drameto.mobile.utils.Tool;
import com.drameto.mobile.views.roundimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class ConsumeDetailActivity extends BaseActivity {

	private ActionBarHolder titleBar;

	private TextView typeText;
	private TextView amountText;
	private TextView dateText;
	private TextView itemText;
	private TextView quantityText;
	private TextView nameText;
	private TextView ageText;

	private LinearLayout photosLayout;
	private LinearLayout voiceLayout;
	private RelativeLayout quantityLayout;
	private RelativeLayout remarkLayout;

	private RoundedImageView avatar;
	ImageView playButton;
	TextView durationText;
	private TextView remarkText;

	private ImageView photoView1;
	private ImageView photoView2;
	private ImageView photoView3;
	private ImageView photoView4;

	Timer playTimer = null;
	TimerTask playTimerTask;
	int counter = 0;
	/**
	 * Remark length in seconds, copied from the remark in showRemark and shown as the voice
	 * duration text.
	 */
	int duration = 0;
	private ImageLoader imageLoader;
	private Consume consume;
	/**
	 * Stays null until showRemark runs; onClick's play case reads its remarktime and address.
	 */
	Remark remark;

	private Customer customer;

	/**
	 * Set to the remark's length in seconds each time playback starts from onClick.
	 */
	int playedSeconds = 0;

	/**
	 * Passed to AmrUtil.play, and sent message -1 when the user stops playback; playRunnable is
	 * posted on it and removed from it.
	 */
	Handler handler = new ConsumeDetailHandler(this);

	private Runnable playRunnable = new DetailCountdownRunnable(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_consume);
	}

	@Override
	protected final void initVariables() {
		// initVariables must run before initListeners and initViews, since both use the views
		// looked up here.
		titleBar = new ActionBarHolder(this.findViewById(R.id.actionbar));
		// The right button goes to onClick's btn_right case, which opens the edit screen; the left
		// one uses the base class backListener.
		titleBar.applyButtonState("顾客信息",
				R.drawable.selector_title_bar_back_button,
				R.drawable.selector_title_bar_ok_button, "消费详情");
		titleBar.rightButton.setOnClickListener(this);
		titleBar.leftButton.setOnClickListener(backListener);
		typeText = (TextView) findViewById(R.id.consumetype);
		amountText = (TextView) findViewById(R.id.amount);
		itemText = (TextView) findViewById(R.id.consumetitle);
		dateText = (TextView) findViewById(R.id.time);
		durationText = (TextView) findViewById(R.id.voiceDuration);
		voiceLayout = (LinearLayout) findViewById(R.id.voicelayout);
		photosLayout = (LinearLayout) findViewById(R.id.photosLayout);
		photoView1 = (ImageView) findViewById(R.id.photoView1);
		photoView2 = (ImageView) findViewById(R.id.photoView2);
		photoView3 = (ImageView) findViewById(R.id.photoView3);
		photoView4 = (ImageView) findViewById(R.id.photoView4);

		playButton = (ImageView) findViewById(R.id.play);
		remarkLayout = (RelativeLayout) findViewById(R.id.remarklayout);
		quantityLayout = (RelativeLayout) findViewById(R.id.quantitylayout);
		quantityText = (TextView) findViewById(R.id.quantity);
		remarkText = (TextView) findViewById(R.id.remark);
		avatar = (RoundedImageView) findViewById(R.id.avatar);
		nameText = (TextView) findViewById(R.id.name);
		findViewById(R.id.vip);
		ageText = (TextView) findViewById(R.id.age);

		// Worked example: a display 1080 pixels wide gives a photo row 1080 wide and 270 tall.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		// 照片行占满屏宽，高度为屏宽的四分之一
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) photosLayout
				.getLayoutParams();
		linearParams.width = screenWidth;
		linearParams.height = screenWidth / 4;
		photosLayout.setLayoutParams(linearParams);
	}

	@Override
	public final void initViews() {
		playButton.setOnClickListener(this);
	}

	@Override
	protected final void initListeners() {
		imageLoader = UILApplication.getInstance().getImageLoader();

		// Both extras are JSON strings; each must parse to a non-null object, and consume's type
		// must be at least 1, because both objects are dereferenced below.
		String temp = getIntent().getStringExtra("consume");
		consume = JSON.parseObject(temp, Consume.class);

		String tmp = getIntent().getStringExtra("cus");
		customer = JSON.parseObject(tmp, Customer.class);

		titleBar.messageView.setText(customer.getName());
		titleBar.messageView.setText(customer.getName());

		nameText.setText(customer.getName());
		// Sex 1 picks the male placeholder options and the secondBackground border; any other
		// value falls to the female options and the mainBackground border.
		if (customer.getSex() == 1) {
			if (customer.getPhoto().contains("http")) {
				imageLoader.displayImage(customer.getPhoto(),
						avatar, ImageOptions.maleAvatarOptions);
			} else {
				imageLoader.displayImage("http://" + customer.getPhoto(),
						avatar, ImageOptions.maleAvatarOptions);
			}
			avatar.setBorderColor(getResources().getColor(
					R.color.secondBackground));
		} else {
			if (customer.getPhoto().contains("http")) {
				imageLoader.displayImage(customer.getPhoto(),
						avatar, ImageOptions.femaleAvatarOptions);
			} else {
				imageLoader.displayImage("http://" + customer.getPhoto(),
						avatar, ImageOptions.femaleAvatarOptions);
			}
			avatar.setBorderColor(getResources().getColor(
					R.color.mainBackground));
		}
		String[] agegrouptable = getResources().getStringArray(
				R.array.agegrouptable);

		// Age group 0 leaves the age text untouched; other values are one-based, so age group 2
		// shows agegrouptable[1].
		if (customer.getAgegroup() != 0)
			ageText.setText(agegrouptable[customer.getAgegroup() - 1]);

		// Only type 3 shows the quantity row.
		if (consume.getType() == 3) {
			quantityLayout.setVisibility(View.VISIBLE);
			quantityText.setText(consume.getShuliang() + "");
		} else {
			quantityLayout.setVisibility(View.GONE);
		}

		String[] consumedepatable = getResources().getStringArray(
				R.array.consumetable);
		String[] consumetypetable = getResources().getStringArray(
				R.array.consumetypetable);

		// Bumen indexes consumetable from zero while type is one-based, so bumen 0 with type 3
		// shows consumetable[0], a space, then consumetypetable[2].
		typeText.setText(consumedepatable[consume.getBumen()] + " "
				+ consumetypetable[consume.getType() - 1]);
		amountText.setText(consume.getJin_e() + "元");
		itemText.setText(consume.getXiangmu());

		// Every hyphen in the formatted time becomes a dot; the doubled backslash makes the
		// replacement a literal dot.
		dateText.setText(Tool.getYMDHMDate(consume.getCtime()).replaceAll("-",
				"\\."));

		showLoadingData();
		RequestParams params = new RequestParams();
		// Only the record id is sent; the reply goes to a DetailResponseHandler built around this
		// activity.
		params.put("id", consume.getId());
		AppHelper.postRequest("/guanli/guke/consumeInfo", params,
				new DetailResponseHandler(this));

	}

	/**
	 * Parses the consumeInfo reply into a Remark and toggles the voice, text and photo sections. A
	 * null or empty remark id hides the voice and text sections and leaves consume and the photo
	 * row unchanged. Otherwise the id and remarktime are copied into consume before the sections
	 * are chosen.
	 */
	protected final void showRemark(final String result) {
		remark = JSON.parseObject(result, Remark.class);
		if (remark.getId() == null || remark.getId().length() == 0) {
			voiceLayout.setVisibility(View.GONE);
			remarkLayout.setVisibility(View.GONE);
		} else {
			duration = remark.getRemarktime();
			consume.setConsumeid(remark.getId());
			consume.setRecordingtime(remark.getRemarktime());
			// 类型1为语音备注，remark为录音地址
			if (remark.getRemarktype() == 1 && duration > 0) {
				durationText.setText(duration + "s");
				consume.setRecording(remark.getRemark());
				voiceLayout.setVisibility(View.VISIBLE);
				remarkLayout.setVisibility(View.GONE);
				// The recording address goes to AmrUtil.downLoadNet as soon as it is known, before
				// any tap on play.
				AmrUtil.getInstance().downLoadNet(remark.getRemark());
			} else if (remark.getRemark().length() > 0) {
				consume.setRemark(remark.getRemark());
				voiceLayout.setVisibility(View.GONE);
				remarkLayout.setVisibility(View.VISIBLE);
			} else {
				remarkLayout.setVisibility(View.GONE);
			}
			// The photo string is stored in consume only when it is non-empty.
			if (remark.getPhoto() != null && remark.getPhoto().length() > 0) {
				consume.setStylephotoes(remark.getPhoto());
				photosLayout.setVisibility(View.VISIBLE);
				// 多张照片地址以"::"分隔，最多显示四张
				String[] pics = remark.getPhoto().split("::");
				// Indices past 3 are skipped, and with fewer than four entries the spare views are
				// not cleared; for example, a::b fills only photoView1 and photoView2.
				for (int i = 0; i < pics.length; i++) {
					if (i == 0) {
						// Null options make the image loader fall back to its configured defaults.
						imageLoader.displayImage(pics[i],
								photoView1, (DisplayImageOptions) null);
					} else if (i == 1) {
						imageLoader.displayImage(pics[i],
								photoView2, (DisplayImageOptions) null);
					} else if (i == 2) {
						imageLoader.displayImage(pics[i],
								photoView3, (DisplayImageOptions) null);
					} else if (i == 3) {
						imageLoader.displayImage(pics[i],
								photoView4, (DisplayImageOptions) null);
					}
				}
			} else {
				photosLayout.setVisibility(View.GONE);
			}
			// Set in every case with a non-empty id, including voice remarks, where the text row
			// is hidden.
			remarkText.setText(remark.getRemark());

		}
	}

	@Override
	public void onClick(final View v) {
		Intent mIntent;
		switch (v.getId()) {
		case R.id.play:
			// AmrUtil.isPlaying is static, so a press while any recording plays stops it, cancels
			// playRunnable, restores the play icon and sends -1 to handler.
			if (AmrUtil.isPlaying) {
				AmrUtil.getInstance().stopPlaying();

				handler.removeCallbacks(playRunnable);
				playButton.setBackgroundResource(R.drawable.boiceplay);
				handler.sendEmptyMessage(-1);
			} else {
				// isDown 1 only shows the toast. 2 starts playback with handler and posts
				// playRunnable at once. -1 shows the toast and calls downLoadNet again. Any other
				// value starts nothing.
				if (AmrUtil.isDown == 1) {
					showToast("录音正在缓冲中，请稍后再试");
				} else if (AmrUtil.isDown == 2) {
					AmrUtil.getInstance().play(false, handler);
					playedSeconds = remark.getRemarktime();
					handler.postDelayed(playRunnable, 0);
				} else if (AmrUtil.isDown == -1) {
					showToast("录音正在缓冲中，请稍后再试");
					AmrUtil.getInstance().downLoadNet(remark.getRemark());
				}

				// The icon switches in every not-playing case, even when playback did not start.
				playButton.setBackgroundResource(R.drawable.voice_played);
			}
			break;
		case R.id.btn_right:
			// consume now holds the remark fields copied in showRemark, so the edit screen
			// receives them; the url extra carries the edit endpoint path.
			mIntent = new Intent(this, ConsumeAddOrEditActivity.class);
			mIntent.putExtra("consume", JSON.toJSONString(consume));
			mIntent.putExtra("cus", JSON.toJSONString(customer));
			mIntent.putExtra("back", "返回");
			mIntent.putExtra("url", "/guanli/guke/editConsumeInfo");
			startActivity(mIntent);
			// This screen finishes, so leaving the edit screen does not return here.
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// AmrUtil playback is stopped on every destroy, whether or not playback was started here.
		AmrUtil.getInstance().stopPlaying();
		super.onDestroy();

	}

}
