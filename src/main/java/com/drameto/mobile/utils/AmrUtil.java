/*
 * Records microphone audio to AMR files, downloads remote audio into a folder on external storage,
 * and plays either file through one static MediaPlayer. recorder, player, isDown and isPlaying are
 * static and so shared by every instance, while audioFile and voiceFile belong to the instance
 * from getInstance. play(true, …) needs audioFile from startRecorder and play(false, …) needs
 * voiceFile from downLoadNet; callers poll isDown to know when a download has ended.
 */
package com.drameto.mobile.utils;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.drameto.mobile.UILApplication;

import org.apache.http.Header;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音、播放、下载 在此类内调用api
 * 
 */
public class AmrUtil {

	public static MediaRecorder recorder;

	public static MediaPlayer player;

	public static AmrUtil voice;

	/**
	 * Appended to the external storage root by getRootDir; recordings and downloads share this
	 * folder.
	 */
	private final String childDir = "/.midoo/voice/";

	private File audioFile;

	File voiceFile;

	// 1下载中2成功-1失败
	public static int isDown = -1;
	/** 是否正在播放音频 */
	public static boolean isPlaying = false;

	public AmrUtil() {
	}

	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static AmrUtil getInstance() {
		if (voice == null) {
			voice = new AmrUtil();
		}
		return voice;
	}

	private File getRootDir() {
		File dir = new File(Environment.getExternalStorageDirectory()
				.getAbsoluteFile() + childDir);
		// mkdirs returns false when the folders already exist; that result is ignored and the
		// folder is returned either way.
		dir.mkdirs();
		return dir;
	}

	/**
	 * 下载网络语音文件
	 */
	public void downLoadNet(final String path) {
		// Set before any work, so a poller sees 1 until a branch below stores 2 or -1.
		isDown = 1;
		File dir = getRootDir();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The file name is the path with slashes and colons turned into underscores, e.g.
		// "x:/y/z.amr" becomes "x__y_z.amr", so the same path always maps to the same file.
		voiceFile = new File(dir, path.replace("/", "_").replace(":", "_"));
		try {
			// Any existing non-empty file with this name counts as downloaded.
			if (voiceFile.exists() && voiceFile.length() > 0) {
				isDown = 2;
				return;
			}
			// If createNewFile throws, isDown becomes -1, but the request below is still sent and
			// a successful reply then sets 2.
			voiceFile.createNewFile();
		} catch (IOException e) {
			isDown = -1;
			e.printStackTrace();
		}

		// Snapshots the file now, so the callback writes to this call's file even if a later
		// downLoadNet replaces voiceFile.
		final File target = voiceFile;
		// BinaryHttpResponseHandler accepts only replies with the listed content type; any other
		// type is routed to onFailure and sets -1.
		UILApplication.getInstance().getHttpClient()
				.get(path, new BinaryHttpResponseHandler(new String[] { "application/octet-stream" }) {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
						FileOutputStream outStream = null;
						try {
							outStream = new FileOutputStream(
									target);
							BufferedOutputStream out = new BufferedOutputStream(
									outStream);
							out.write(binaryData);
							out.close();
							// 2 is stored only after the whole body is written and the buffered
							// stream has been flushed by close.
							isDown = 2;
						} catch (Exception e) {
							isDown = -1;
							e.printStackTrace();
						} finally {
							// Covers a write that threw before out.close(); closing again after a
							// normal close has no further effect.
							if (outStream != null) {
								try {
									outStream.close();
								} catch (IOException e) {
								}
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
							Throwable error) {
						isDown = -1;
					}
				});
	}

	/**
	 * 最大值
	 */
	public int getMaxAmplitude() {
		// Returns 0 when no recorder exists, so a level meter can poll this at any time.
		return recorder != null ? recorder.getMaxAmplitude() : 0;
	}

	public String getRecorderPath() {
		return audioFile != null ? audioFile.getAbsolutePath() : "";
	}

	/**
	 * download true plays the recorded audioFile and false plays the downloaded voiceFile; if that
	 * file is null or unreadable, the exception is caught and isPlaying stays false.
	 */
	public void play(final boolean download, final Handler handler) {
		try {
			// An existing player is stopped and reset for reuse; if that throws, it is released
			// and a new player takes its place.
			if (player != null) {
				if (player.isPlaying()) {
					player.stop();
					isPlaying = false;
				}
				player.reset();
			} else {
				player = new MediaPlayer();
			}
		} catch (Exception e) {
			if (player != null) {
				player.release();
				player = null;
				player = new MediaPlayer();
			}
			e.printStackTrace();
		}
		// When playback ends, the handler gets a message with what = -1 and the player is stopped
		// and released, while the static field still holds that object.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer player) {
				handler.sendEmptyMessage(-1);
				player.stop();
				player.release();
				isPlaying = false;
			}
		});
		try {
			if (download) {
				player.setDataSource(audioFile.getAbsolutePath());
			} else {
				player.setDataSource(voiceFile.getAbsolutePath());
			}
			player.prepare();
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer player) {
					player.start();
					isPlaying = true;
				}
			});
		} catch (Exception e) {
			isPlaying = false;
			e.printStackTrace();
		}
	}

	/**
	 * 开始录音
	 */
	public void startRecorder() { // 开始录制
		stopPlaying();
		// A recorder left from an earlier call keeps its source and AMR-NB settings; only a new
		// one is configured here.
		if (recorder == null) {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 音频输入源
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); // 设置输出格式
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); // 设置音频编码
		}
		File dir = getRootDir();
		// Each recording gets a new file named by System.currentTimeMillis() plus ".amr", in the
		// same folder as downloads.
		audioFile = new File(dir, System.currentTimeMillis() + ".amr");
		try {
			audioFile.createNewFile();
			recorder.setOutputFile(audioFile.getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the recorder is released and the file deleted, so getRecorderPath then
			// returns an empty string.
			recorder.release();
			recorder = null;
			audioFile.delete();
			audioFile = null;
		}
	}

	/**
	 * isPlaying is cleared even when nothing was playing; if stop throws, the player is released
	 * and dropped, so play builds a new one.
	 */
	public void stopPlaying() {
		LogUtil.e("VoiceUtil", "-----------stopPlaying-------------------");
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
	public void stopRecorder() { // 停止录制

		// stop() can throw, for example right after start; that error is ignored and release still
		// runs.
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
