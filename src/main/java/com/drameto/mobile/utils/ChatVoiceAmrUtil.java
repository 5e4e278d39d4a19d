/*
 * Records microphone audio to AMR files and plays chat voice messages, either from a local path or
 * after downloading the message's URL. One instance, created when the class loads and reached
 * through getInstance, owns the recorder, the player and the AnimationDrawable of the message now
 * playing. Each playback stops the previous animation, installs a fresh MediaPlayer and sets a
 * completion listener that rewinds the animation and releases the player. After a download, the
 * saved path is written into the chat's database row in place of the stored message value.
 */
package com.drameto.mobile.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.drameto.mobile.db.chat.ChatDbHelper;
import com.drameto.mobile.db.chat.ChatTable;
import com.drameto.mobile.ui.message.unit.Chat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 录音、播放、下载 在此类内调用api
 * 
 */
public class ChatVoiceAmrUtil {

	private MediaRecorder recorder;

	private MediaPlayer player;

	/**
	 * Created when the class loads, so getInstance never returns null; the public constructor
	 * still allows separate instances with their own state.
	 */
	public static ChatVoiceAmrUtil voice = new ChatVoiceAmrUtil();

	private final String childDir = "/.midoo/voice/";

	private File audioFile;

	/**
	 * The animation of the active message; a new play, the end of playback or a download failure
	 * stops it and shows frame 0.
	 */
	AnimationDrawable anim;

	public ChatVoiceAmrUtil() {
	}

	public static ChatVoiceAmrUtil getInstance() {
		return voice;
	}

	private File getRootDir() {
		File dir = new File(Environment.getExternalStorageDirectory()
				.getAbsoluteFile() + childDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * Updates the row whose _id equals chat.getId() in the table named tablePrefix plus the first
	 * character of chat.getFrom(), setting the message column to path; an empty from string makes
	 * substring throw.
	 */
	final void upChatListData(final Context context, Chat chat, String path) {
		final ContentValues values = new ContentValues();
		values.put(ChatTable.msgColumn, path);
		ChatDbHelper.getInstance(context.getApplicationContext())
				.getWritableDatabase()
				.update(ChatTable.tablePrefix + chat.getFrom().substring(0, 1),
						values, "_id = " + chat.getId(), null);
	}

	/**
	 * 最大值
	 */
	public int getMaxAmplitude() {
		return recorder != null ? recorder.getMaxAmplitude() : 0;
	}

	public MediaPlayer getMediaPlayer() {
		return player;
	}

	/**
	 * Length in whole seconds, rounded up: a 2300 ms clip gives ceil(2.3) = 3; with no recording
	 * it returns 0.
	 */
	public int getRecorderLength(Context context) {
		int d = 0;
		if (audioFile != null) {
			MediaPlayer p = MediaPlayer.create(context,
					Uri.parse(audioFile.getAbsolutePath()));
			// create gives null for a file it cannot open; the length stays 0.
			if (p != null) {
				d = (int) Math.ceil(p.getDuration() / 1000.0);
				Log.i("devuser", "d#################" + d);
				p.reset();
				p.release();
			}
		}
		return d;
	}

	public String getRecorderPath() {
		return audioFile != null ? audioFile.getAbsolutePath() : "";
	}

	/**
	 * isPlaying can throw on a player in a bad state; that case is reported as false.
	 */
	public boolean isPlaying() {
		try {
			return player != null && player.isPlaying();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Uses the player field as it is, so a fresh MediaPlayer must be installed first, as playLocad
	 * and playNet do; a path with no file returns without playing.
	 */
	public void play(final String path, AnimationDrawable anim) {
		try {
			File f = new File(path);
			if (!f.exists()) {
				System.out.println("语音地址不存在");
				return;
			} else {
				System.out.println("player path = " + f.getAbsolutePath());
				player.setDataSource(f.getAbsolutePath());
				player.prepare();
				player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer player) {
						player.start();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stops and rewinds the previous message's animation, then keeps ad so the completion listener
	 * can reset it.
	 */
	public void playLocad(final String path, AnimationDrawable ad) {
		if (anim != null) {
			anim.stop();
			anim.selectDrawable(0);
		}
		anim = ad;
		// The old player is stopped, reset and released only while it is playing; in every case a
		// new MediaPlayer replaces it.
		if (player != null) {
			anim = ad;
			try {
				if (player.isPlaying()) {
					player.stop();
					player.reset();
					player.release();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			player = new MediaPlayer();
		} else {
			player = new MediaPlayer();
		}
		// Reads the anim field when playback ends, so it resets whichever animation is current at
		// that moment, then releases the finished player.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				if (anim != null) {
					anim.stop();
					anim.selectDrawable(0);
				}
				player.stop();
				player.reset();
				player.release();
			}
		});
		play(path, ad);
	}

	/**
	 * Downloads chat.getContent() as a URL into a new timestamp-named .amr file on a background
	 * thread, stores that path in the chat's row, then plays the file.
	 */
	public void playNet(final Context context, final Chat chat,
			AnimationDrawable ad) {
		if (anim != null) {
			anim.stop();
			anim.selectDrawable(0);
		}

		File dir = getRootDir();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The file is created before the download; if createNewFile fails, the FileOutputStream
		// below still tries to create it.
		final File f = new File(dir, System.currentTimeMillis() + ".amr");
		try {
			f.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (player != null) {
			anim = ad;
			try {
				if (player.isPlaying()) {
					player.stop();
					player.reset();
					player.release();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			player = new MediaPlayer();
		} else {
			player = new MediaPlayer();
		}
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				if (anim != null) {
					anim.stop();
					anim.selectDrawable(0);
				}
				player.stop();
				player.reset();
				player.release();
			}
		});
		Log.i("devuser", "message##########" + chat.getContent());
		// This local shadows the field inside the thread, so the catch block names
		// ChatVoiceAmrUtil.this.anim to reach the field.
		final AnimationDrawable anim = ad;
		new Thread() {
			public void run() {
				try {
					URL url = new URL(chat.getContent());
					URLConnection conn = url.openConnection();
					InputStream is = conn.getInputStream();

					// Copies the stream in chunks of up to 1024 bytes until read returns -1; the
					// finally block closes both streams even when a write throws.
					byte[] buf = new byte[1024];
					OutputStream os = new FileOutputStream(f);
					int len = 0;
					try {
						while ((len = is.read(buf)) != -1) {
							Log.i("devuser", "len##########" + len);
							os.write(buf, 0, len);
						}
					} finally {
						os.close();
						is.close();
					}
					// The row is updated only after the whole file is written, and play then runs
					// on this background thread.
					upChatListData(context, chat, f.getAbsolutePath());

					play(f.getAbsolutePath(), anim);
				} catch (Exception e) {
					// A failure in the URL, the connection, the copy or the update stops and
					// rewinds the current animation; a partial or empty file is left in the
					// folder.
					if (ChatVoiceAmrUtil.this.anim != null) {
						ChatVoiceAmrUtil.this.anim.stop();
						ChatVoiceAmrUtil.this.anim.selectDrawable(0);
					}
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 开始录音
	 */
	public void startRecorder() { // 开始录制
		// Each call builds a new recorder and a new timestamp-named file, so stopRecorder should
		// run before starting again.
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			File dir = getRootDir();
			audioFile = new File(dir, System.currentTimeMillis() + ".amr");

			audioFile.createNewFile();

			recorder.setOutputFile(audioFile.getAbsolutePath());

			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			// After a failure, audioFile is cleared, so getRecorderPath gives an empty string and
			// getRecorderLength gives 0, though a created file may remain on disk.
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			audioFile = null;
		}
	}

	/**
	 * Acts only on a player that is playing; the field keeps the released object until the next
	 * playLocad or playNet replaces it.
	 */
	public void stopPlayer() {
		try {
			if (player != null && player.isPlaying()) {
				player.stop();
				player.reset();
				player.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止录音
	 */
	public void stopRecorder() { // 停止录制
		if (recorder != null) {
			try {
				// stop() throws when almost nothing was recorded; release still follows.
				recorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}
}
