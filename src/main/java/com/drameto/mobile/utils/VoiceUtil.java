/*
 * Plays voice files through one static MediaPlayer shared by every startPlaying overload and
 * getDuration. Each call releases the previous player before creating a new one, so only one clip
 * sounds at a time. Static fields keep the context, icon, progress bar and handler of the latest
 * playback for the shared completion listener and setImageResource. Overloads differ in how they
 * open the file, which listener they attach and what they send to a handler.
 */
package com.drameto.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralnolio.api.AppHelper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * 播放语音
 */
public class VoiceUtil {

	public static MediaPlayer mPlayer = null;

	/**
	 * Cleared on failure, on stop, or on completion through the shared listener; the context
	 * overloads set it before trying to play.
	 */
	public static boolean isPlaying = false;
	/**
	 * Gets 44 from the shared completion listener; only the five-argument overload assigns it.
	 */
	public static Handler handlerVoice;
	/**
	 * Overloads that take no ImageView set it to null, so setImageResource does nothing after
	 * them.
	 */
	public static ImageView iv_voice = null;
	public static ProgressBar bar = null;

	/**
	 * mediaPlayer为全局变量
	 * 
	 * @param fileName
	 * @param listener
	 */
	public static void startPlaying(String fileName, MediaPlayer.OnCompletionListener listener) {

		if (fileName == null) {
			return;
		}
		try {

			if (mPlayer != null) {
				mPlayer.release();
			}
			iv_voice = null;
			LogUtil.e("语音播放路径", fileName);
			mPlayer = new MediaPlayer();
			if (listener != null) {
				mPlayer.setOnCompletionListener(listener);
			}

			mPlayer.setDataSource(fileName);
			mPlayer.prepare();
			mPlayer.start();
			isPlaying = true;
		} catch (Exception e) {
			mPlayer.release();
			e.printStackTrace();
			isPlaying = false;
		}
	}

	private static final MediaPlayer.OnCompletionListener listener = new VoicePlaybackCompletionListener();

	/**
	 * 停止播放录音
	 */
	public static void stopPlaying() {

		LogUtil.e("VoiceUtil", "-----------stopPlaying-------------------" + mPlayer);

		try {
			// With mPlayer null nothing happens, so isPlaying and the icon keep their state.
			if (mPlayer != null) {
				mPlayer.stop();
				mPlayer.release();
				mPlayer = null;
				isPlaying = false;
				setImageResource();
			}
		} catch (Exception e) {

			if (mPlayer != null) {
				mPlayer.release();
				mPlayer = null;
			}
			e.printStackTrace();
			isPlaying = false;
			setImageResource();
		}

	}

	/**
	 * Returns the duration of path in milliseconds, or -1 when the file cannot be prepared. It
	 * uses mPlayer, so calling it during playback releases the playing clip.
	 */
	public static int getDuration(String path) {

		int duration = -1;
		if (mPlayer != null) {
			mPlayer.release();
		}
		mPlayer = new MediaPlayer();
		mPlayer.setOnCompletionListener(listener);
		try {
			mPlayer.setDataSource(path);
			mPlayer.prepare();
			LogUtil.e("语音长度 = " + mPlayer.getDuration());
			duration = mPlayer.getDuration();
			LogUtil.e("getDuration ", "  duration =" + duration);
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		} catch (Exception e) {
			e.printStackTrace();
			if (mPlayer != null) {
				mPlayer.reset();
				mPlayer.release();
				mPlayer = null;
			}
		}

		return duration;
	}

	/**
	 * Builds a path under fxq/uploadvoice on external storage, named by MD5.md5 of the input;
	 * returns an empty string when the input is empty.
	 */
	public static String md5VoicePath(String path) {

		String newPath = "";
		if (AppHelper.isNotEmptyString(path)) {
			newPath = Environment.getExternalStorageDirectory() + "/fxq/uploadvoice/" + MD5.md5(path);
		}
		return newPath;
	}

	/**
	 * setImageResource and the icon reset cast this to Activity, so it must be an Activity
	 * whenever an icon is saved.
	 */
	public static Context context = null;

	/**
	 * A null context keeps the one saved earlier, and a null iv keeps any earlier icon.
	 */
	public static void startPlaying(Context context, String fileName, ImageView iv) {

		if (fileName == null) {
			return;
		}
		try {
			// Set before the attempt, so it reads true while prepare blocks and drops back only if
			// something throws.
			isPlaying = true;

			if (mPlayer != null) {
				mPlayer.release();
			}
			if (context != null) {
				VoiceUtil.context = context;
			}
			if (iv != null) {
				VoiceUtil.iv_voice = iv;
				((Activity) VoiceUtil.context).runOnUiThread(new VoiceIconResetRunnable());
			}

			LogUtil.e("语音播放路径", fileName);
			mPlayer = new MediaPlayer();
			mPlayer.setOnCompletionListener(listener);
			mPlayer.setDataSource(fileName);
			mPlayer.prepare();
			mPlayer.start();
			isPlaying = true;

		} catch (Exception e) {
			mPlayer.release();
			e.printStackTrace();
			isPlaying = false;
		}
	}

	public static void startPlaying(Context context, String fileName, ImageView iv, ProgressBar b, Handler handler) {

		if (fileName == null) {
			return;
		}

		try {
			isPlaying = true;

			if (mPlayer != null) {
				mPlayer.release();
			}

			if (context != null) {
				VoiceUtil.context = context;
			}
			// Assigned even when null, which stops completion messages to a handler saved by an
			// earlier call.
			handlerVoice = handler;
			LogUtil.e("语音播放路径", fileName);
			mPlayer = new MediaPlayer();
			mPlayer.setOnCompletionListener(listener);
			// Closing the stream right after setDataSource is enough; the player does not need the
			// caller's descriptor kept open.
			FileInputStream fis = new FileInputStream(new File(fileName));
			FileDescriptor fd = fis.getFD();
			try {
				mPlayer.setDataSource(fd);
			} finally {
				fis.close();
			}
			mPlayer.prepare();
			LogUtil.e("duration = " + mPlayer.getDuration());
			if (iv != null) {
				VoiceUtil.iv_voice = iv;
				VoiceUtil.bar = b;

				// 进度条以秒为单位
				int duration = mPlayer.getDuration() / 1000;
				// The maximum is in whole seconds: 12500 ms gives 12, while 850 ms gives 0 and
				// leaves the bar's maximum unchanged.
				if (duration > 0 && VoiceUtil.bar != null) {
					VoiceUtil.bar.setMax(duration);
				}
			}
			mPlayer.start();
			isPlaying = true;

			if (handler != null) {
				handler.sendEmptyMessage(1);
			}

		} catch (Exception e) {
			if (mPlayer != null) {
				mPlayer.release();
			}
			e.printStackTrace();
			isPlaying = false;
		}
	}

	/**
	 * Posts the progress and icon reset to the UI thread, and does nothing when no icon is saved.
	 */
	static void setImageResource() {

		if (iv_voice != null) {
			((Activity) context).runOnUiThread(new VoiceProgressResetRunnable());
		}
	}

	/**
	 * Opens the file through a descriptor and reports to handler: 1 after start, 404 on any
	 * failure, including a missing file.
	 */
	public static void startPlaying(String fileName, MediaPlayer.OnCompletionListener listener, Handler handler) {

		if (fileName == null) {
			return;
		}
		try {

			if (mPlayer != null) {
				mPlayer.release();
			}
			iv_voice = null;
			LogUtil.e("语音播放路径", fileName);
			mPlayer = new MediaPlayer();
			if (listener != null) {
				mPlayer.setOnCompletionListener(listener);
			}
			FileInputStream fis = new FileInputStream(new File(fileName));
			FileDescriptor fd = fis.getFD();
			try {
				mPlayer.setDataSource(fd);
			} finally {
				fis.close();
			}
			mPlayer.prepare();
			mPlayer.start();
			isPlaying = true;
			if (handler != null) {
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			if (mPlayer != null) {
				mPlayer.release();
			}
			e.printStackTrace();
			isPlaying = false;
			if (handler != null) {
				handler.sendEmptyMessage(404);
			}
		}
	}

	/**
	 * 播放成功后向 handler 发送 messageType
	 * 
	 * @param fileName
	 * @param listener
	 * @param handler
	 * @param messageType
	 */
	public static void startPlaying(String fileName, MediaPlayer.OnCompletionListener listener, Handler handler,
			int messageType) {

		if (fileName == null) {
			return;
		}
		try {

			if (mPlayer != null) {
				mPlayer.release();
			}
			iv_voice = null;
			LogUtil.e("语音播放路径", fileName);
			mPlayer = new MediaPlayer();
			if (listener != null) {
				mPlayer.setOnCompletionListener(listener);
			}

			mPlayer.setDataSource(fileName);
			mPlayer.prepare();
			mPlayer.start();
			isPlaying = true;
			if (handler != null) {
				handler.sendEmptyMessage(messageType);
			}
		} catch (Exception e) {
			// Failures send no message here, unlike the three-argument overload, which sends 404.
			if (mPlayer != null) {
				mPlayer.release();
			}
			e.printStackTrace();
			isPlaying = false;
		}
	}

	/**
	 * mediaPlayer为全局变量
	 * 
	 * @param fileName
	 */
	public static void startPlaying(String fileName) {

		if (fileName == null) {
			return;
		}
		try {

			if (mPlayer != null) {
				mPlayer.release();
			}
			iv_voice = null;
			LogUtil.e("语音播放路径", fileName);
			mPlayer = new MediaPlayer();
			// On completion the shared listener clears isPlaying and may message a previously
			// saved handlerVoice. The icon stays as it is because iv_voice is null.
			mPlayer.setOnCompletionListener(listener);
			mPlayer.setDataSource(fileName);
			mPlayer.prepare();
			mPlayer.start();
			isPlaying = true;
		} catch (Exception e) {
			mPlayer.release();
			e.printStackTrace();
			isPlaying = false;
		}
	}

}
