/*
 * Scans QR codes through the camera preview and acts on what they contain. onCreate sets up the
 * viewfinder, action bar and close button. Each onResume runs initAll, which opens the camera once
 * the preview surface exists, either at once or later from surfaceCreated, and prepares the beep
 * player; onPause stops the handler and closes the camera. handleDecode beeps and vibrates,
 * Base64-decodes the text into "type::args" and, for type 2, opens a profile screen, or for type
 * 3, posts a bind request answered by BindResponseHandler. Every other path finishes the screen.
 */
package com.drameto.mobile.code;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.ralnolio.api.AppHelper;
import com.ralnolio.api.CaptureActivityHandler;
import com.ralnolio.camera.CameraManager;
import com.ralnolio.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.me.activity.OtherPersonActivity;
import com.drameto.mobile.ui.me.activity.PersonalDetailsActivity;
import com.drameto.mobile.utils.LogUtil;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

	/**
	 * Stays null until the camera opens, and is cleared in onPause so that the next initCamera
	 * builds a new one.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; initAll uses it to decide whether the
	 * camera can be opened right away.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	/**
	 * Created in onCreate, scheduled on each decode and shut down in onDestroy.
	 */
	private AppHelper inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	/**
	 * Taken from the "lefttitle" extra in onCreate; it is null when the caller did not send one.
	 */
	private String leftTitle="";

	@Override
	protected final void initVariables() {

	}

	@Override
	public final void initViews() {

	}

	@Override
	protected final void initListeners() {

	}

	@Override
	public final void initAll() {

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived the pause, the camera opens now; otherwise the callback defers
		// opening until surfaceCreated.
		if (hasSurface) {

			initCamera(surfaceHolder);
		} else {

			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn the beep off, and this is checked again on every
		// resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// The player is built once and kept across resumes until onDestroy releases it.
		if (playBeep && mediaPlayer == null) {

			// The volume keys then adjust the music stream, the same stream the beep plays on.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.10f, 0.10f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// A failed load leaves mediaPlayer null, so handleDecode plays no sound and the
				// next resume tries again.
				mediaPlayer = null;
			}
		}
		vibrate = true;
	}

	private void initCamera(SurfaceHolder surfaceHolder) {

		// If the camera cannot be opened, the method returns before creating the handler, and the
		// screen stays up with no handler.
		try {
			CameraManager.getInstance().openDriver(surfaceHolder);
		} catch (IOException ioe) {

			return;
		} catch (RuntimeException e) {

			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, null, null);
		}
	}

	public final void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	public final void handleDecode(Result result) {
		inactivityTimer.scheduleTask();
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200l);
		}
		String resultString = result.getText();
		// Empty text gets a toast and then falls through to finish at the end of the method.
		if (resultString.equals("")) {
			Toast.makeText(CaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
		} else {
			LogUtil.e("qrtrace","result#######" + resultString);
			// 扫码内容为 Base64 编码，解码后格式为 "类型::参数"
			try {
				// Text that is not valid Base64 is treated as a foreign code and closes the
				// screen.
				byte[] dd = Base64.decode(resultString, Base64.DEFAULT);
				resultString = new String(dd);
			} catch (Exception e1) {
				e1.printStackTrace();
				AppHelper.showToast("非星禾产品的二维码");
				finish();
				return;
			}
			// For example, "2::123" splits into ["2", "123"], while text without "::" gives a
			// single element.
			String[] a = resultString.split("::");
			// A first part that is not a number is rejected as a foreign code; decoded empty text
			// skips this check and ends at finish.
			if (AppHelper.isNotEmptyString(resultString)) {
				try {
					Integer.valueOf(a[0]);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					AppHelper.showToast("不是星禾产品二维码");
					finish();
					return;
				}
			}
		// Codes with only one part skip dispatch and finish.
		if (a.length>1) {
			LogUtil.i("qrtrace","a[]#######0" + a[0] + " 1" + a[1] + " result = " + resultString);

			try {
				switch (Integer.valueOf(a[0])) {
				case 2:

					String userId = a[1];
					Intent intent = null;
					// If the code's id equals the logged-in userid (say both are "42"),
					// PersonalDetailsActivity opens; any other id, or no logged-in user, opens
					// OtherPersonActivity.
					if (AppConfig.currentUser != null) {
						if (AppHelper.isNotEmptyString(userId) && userId.equals(AppConfig.currentUser.userid)) {
							intent = new Intent(this,PersonalDetailsActivity.class);
						} else {
							intent = new Intent(this,OtherPersonActivity.class);
						}
					} else {
						intent = new Intent(this, OtherPersonActivity.class);
					}
					intent.putExtra("userid", userId);
					startActivity(intent);
					break;
				case 3:
					// A type 3 code scanned without a logged-in user just closes the screen.
					if (AppConfig.currentUser == null) {
						break;
					}
					showLoadingDialog("正在加载数据");
					// The type 3 layout is "3::shopId::bindid", so "3::S1::B9" sends bindshop S1
					// and bindid B9.
					String shopId = a[1];
					String bindid = a[2];
					RequestParams params = new RequestParams();
					params.put("bindid", bindid);
					params.put("user", AppConfig.currentUser.username);
					params.put("bindshop", shopId);
					LogUtil.e(this, "params = " + params);
					AppHelper.postRequest("/xitongshezhi/binding/binding", params, new BindResponseHandler(this));

					// return instead of break keeps the screen open until BindResponseHandler
					// finishes it; unknown types fall through to finish.
					return;

				}
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				// A type 3 code without the bind id (a[2]) ends here too and closes the screen.
				e.printStackTrace();
			}
			}


		}
		finish();
	}

	public final ViewfinderView getViewfinderView() {

		return viewfinderView;
	}

	public final Handler getHandler() {

		return handler;
	}

	/**
	 * Rewinds the beep after each play so that the next start plays it from the beginning.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new SeekToStartListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_list);
		leftTitle = getIntent().getStringExtra("lefttitle");
		// This runs before onResume reaches initCamera, which uses CameraManager.getInstance().
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		hasSurface = false;
		inactivityTimer = new AppHelper(this);

		ActionBarHolder actionbar = new ActionBarHolder(findViewById(R.id.actionbar));
		// The title is "扫一扫" either way; only the left button text differs.
		if (AppHelper.isNotEmptyString(leftTitle)) {
			actionbar.applyButtonState(leftTitle, R.drawable.action_bar_close_button, null, "扫一扫");
		}else{
			actionbar.applyButtonState("", R.drawable.action_bar_close_button, null, "扫一扫");
		}
		actionbar.leftButton.setOnClickListener(new CloseClickListener(this));
	}

	@Override
	protected void onPause() {

		super.onPause();
		if (handler != null) {
			// The handler is stopped before the camera driver closes, and it is nulled so the next
			// resume creates a new one.
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.getInstance().closeDriver();
	}

	@Override
	protected void onDestroy() {

		// inactivityTimer is shut down and the player released before super.onDestroy.
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// The guard stops a repeated surfaceCreated from opening the camera a second time while
		// the surface is still alive.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		hasSurface = false;
	}

	@Override
	protected void onResume() {

		super.onResume();
		// The camera is reopened on every resume because onPause always closes it.
		initAll();
	}

}
