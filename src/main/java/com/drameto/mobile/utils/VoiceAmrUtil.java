/*
 * Records AMR clips from the microphone into a folder on external storage and plays clips from
 * that folder, downloading them by URL first when they are absent. One shared instance owns a
 * single recorder and a single player. The static flags isDown, isPlaying and isHave expose
 * download, playback and recording state. play calls downloadNet for a missing file, and
 * downloadNet calls play again once the bytes are written.
 */
package com.drameto.mobile.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.drameto.mobile.UILApplication;

import org.apache.http.Header;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class VoiceAmrUtil {

	public static VoiceAmrUtil voice = new VoiceAmrUtil();
	private final String childDir = "/.midoo/voice/";
	private File audioFile;

	private MediaRecorder recorder;
	private MediaPlayer player;

	public static boolean isPlaying = false;

	/**
	 * Download state: -1 at start and after a failure, 1 while a download runs, 2 once the file is
	 * on disk.
	 */
	public static int isDown = -1;

	/**
	 * Set true when startRecorder starts recording; no method here sets it back to false.
	 */
	public static boolean isHave = false;

	public VoiceAmrUtil() {

	}

	public static VoiceAmrUtil getInstance() {

		return voice;
	}

	private File getRootDir() {

		File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + childDir);
		file.mkdirs();
		return file;
	}

	/**
	 * Saves url into the voice folder unless a non-empty copy is already there. With isPlay true
	 * it plays the file after writing it. On failure it deletes the file and sends -1 to handler
	 * when one is given.
	 */
	public void downLoadNet(final String url, final boolean isPlay, final Handler handler) {

		isDown = 1;

		File rootDir = getRootDir();
		if (!rootDir.exists()) {
			rootDir.mkdirs();
		}
		// 本地文件名由地址中的 "/" 和 ":" 替换为 "_" 得到
		final File file = new File(rootDir, url.replace("/", "_").replace(":", "_"));
		// A non-empty file already at the mapped name counts as downloaded, so no request is made.
		try {
			if (file.exists() && file.length() > 0) {
				isDown = 2;
				return;
			} else
				file.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// The request is asynchronous, so this method returns while isDown is still 1 and the
		// callbacks below finish the work.
		AsyncHttpClient client = UILApplication.getInstance().getHttpClient();
		String[] allowedTypes = new String[] { "application/octet-stream" };

		client.get(url, new BinaryHttpResponseHandler(allowedTypes) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {

				Log.i("devuser", "onSuccess##########" + binaryData.length);
				try {
					OutputStream out = new FileOutputStream(file);
					BufferedOutputStream bos = new BufferedOutputStream(out);
					try {
						bos.write(binaryData);
					} finally {
						bos.close();
					}
					
					Log.i("devuser", "binaryData##########" + binaryData.length);
					isDown = 2;

					if (isPlay) {
						play(url, handler);
					}

				} catch (Exception e) {
					// Deleting the file created earlier keeps a partial or empty file from
					// counting as downloaded on the next call.
					isDown = -1;
					file.delete();
					if (null != handler) {
						handler.sendEmptyMessage(-1);
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {

				Log.i("devuser", "onFailure##########" + error.toString());
				isDown = -1;
				file.delete();
				if (null != handler) {
					handler.sendEmptyMessage(-1);
				}
			}
		});

	}

	public int getMaxAmplitude() {

		int i = 0;
		if (recorder != null) {
			i = recorder.getMaxAmplitude();
		}
		return i;
	}

	/**
	 * Opens the last recording in a throwaway player only to read its length in milliseconds.
	 * Gives 0 when nothing was recorded or MediaPlayer.create returns null.
	 */
	public int getRecorderLength(Context context) {

		int d = 0;
		if (audioFile != null) {
			MediaPlayer mPlayer = MediaPlayer.create(context, Uri.parse(audioFile.getAbsolutePath()));
			if (mPlayer != null) {
				d = mPlayer.getDuration();
				mPlayer.reset();
				mPlayer.release();
			}
			Log.i("devuser", "d#################" + d);
		}

		return d;
	}

	public String getRecorderPath() {

		return audioFile != null ? audioFile.getAbsolutePath() : "";
	}

	/**
	 * Plays url's cached file, or the latest recording when url is empty; handler gets 16 when
	 * playback completes.
	 */
	public void play(String url, final Handler handler) {

		try {
			// An existing player is stopped and reset so it accepts a new source; if that throws,
			// it is replaced.
			if (player != null) {
				if (player.isPlaying())
					player.stop();
				player.reset();
			} else {
				player = new MediaPlayer();
			}
		} catch (Exception e1) {
			if (player != null) {
				player.release();
				player = null;
				player = new MediaPlayer();
			}
			e1.printStackTrace();
		}
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {

				handler.sendEmptyMessage(16);
				mp.stop();
				mp.release();
				isPlaying = false;
			}
		});
		try {
			File temp = null;
			// The name matches downloadNet's mapping, e.g. a:b/c.amr becomes a_b_c.amr.
			if (TextUtils.isEmpty(url)) {
				temp = audioFile;
			} else {
				temp = new File(getRootDir(), url.replace("/", "_").replace(":", "_"));
			}

			Log.i("devuser", "playFile#######" + temp);

			// A missing file starts a download with isPlay true, which calls back into play once
			// the file is written.
			if (!temp.exists()) {
				downLoadNet(url, true, handler);
			} else {
				System.out.println("player path = " + temp.getAbsolutePath());
				player.setDataSource(temp.getAbsolutePath());
				player.prepare();
				player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {

						mp.start();
						isPlaying = true;
					}
				});
			}
		} catch (Exception e) {
			isPlaying = false;
			e.printStackTrace();
		}
	}

	/**
	 * Records from the microphone as AMR narrow-band into fileName in the voice folder. When
	 * fileName is empty, the file is named with the current time in milliseconds plus .amr.
	 */
	public void startRecorder(String fileName) {

		try {
			// Source, format and encoder are set only on a new recorder. stopRecorder and failures
			// clear the field, so the next call builds a new one.
			if (recorder == null) {
				recorder = new MediaRecorder();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			}

			File dir = getRootDir();
			if (!TextUtils.isEmpty(fileName)) {
				audioFile = new File(dir, fileName);
			} else {
				audioFile = new File(dir, String.valueOf(System.currentTimeMillis()) + ".amr");
			}

			audioFile.createNewFile();

			recorder.setOutputFile(audioFile.getAbsolutePath());
			recorder.prepare();
			recorder.start();

			isHave = true;
		} catch (Exception e) {
			e.printStackTrace();
			// After a failure, getRecorderPath returns an empty string and getRecorderLength
			// returns 0.
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			audioFile = null;
		}

	}

	/**
	 * 停止播放录音
	 */
	public void stopPlaying() {

		LogUtil.e("VoiceUtil", "-----------stopPlaying-------------------");
		// The player is kept for reuse by play; it is released and cleared only if stopping
		// throws.
		try {
			if (player != null && player.isPlaying()) {
				player.stop();
			}
			isPlaying = false;

		} catch (Exception e) {

			if (player != null) {
				player.release();
				player = null;
			}
			e.printStackTrace();
			isPlaying = false;
		}
	}

	/**
	 * 停止录音
	 */
	public void stopRecorder() {

		if (recorder != null) {
			try {
				recorder.stop();
			} catch (Exception e) {
			}
			recorder.release();
			recorder = null;
		}
	}

}
