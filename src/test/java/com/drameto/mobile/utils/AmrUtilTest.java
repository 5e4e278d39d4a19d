/*
 * Tests both voice helpers. AmrUtil records into an .amr file under .midoo/voice on external
 * storage, plays it back and reports the end through a Handler message, and downloads a voice by
 * URL while isDown tracks progress. ChatVoiceAmrUtil records, gives a recording's length in whole
 * seconds, and fetches an incoming chat voice, writing the local path into that message's database
 * row before playing it. Each test starts from a voice file on the backend, a 3 s media length,
 * and AmrUtil's static player, recorder and isDown cleared, so no state carries over between
 * tests.
 */
package com.drameto.mobile.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.db.chat.ChatDbHelper;
import com.drameto.mobile.db.chat.ChatTable;
import com.drameto.mobile.ui.message.unit.Chat;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import stub.backend.Store;

/**
 * Voice notes as the consume screens (AmrUtil) and the chat (ChatVoiceAmrUtil) use them: recorded
 * to a file, played, downloaded from their URL.
 */
public class AmrUtilTest extends AppTestBase {

    /**
     * An AMR header line followed by arbitrary text, so a downloaded file can be compared byte for
     * byte.
     */
    private final byte[] voice = "#!AMR\n voice of a customer".getBytes();
    private final List<Integer> played = new ArrayList<Integer>();
    /**
     * Collects each message's what value in arrival order on the main looper, which is how
     * playback reports its end.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            played.add(msg.what);
        }
    };

    @Before
    public void aVoiceOnTheServer() {
        // The store key voice/9201.amr is the path the tests request under backend.url().
        backend.store.files.put("voice/9201.amr", new Store.StoredFile("9201.amr", null, voice));
        // every sound file plays for 3 s, as the media framework reports
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(3000, 0));
        // These are static fields shared by every AmrUtil, so they are reset before each test.
        AmrUtil.player = null;
        AmrUtil.recorder = null;
        // As the tests below show, isDown is 1 while a download runs, 2 once the file is on the
        // phone and -1 after a failure; -1 is also the start state.
        AmrUtil.isDown = -1;
    }

    @Test
    public void aRecordingIsMadeAndPlayedBack() throws Exception {
        AmrUtil amr = AmrUtil.getInstance();
        amr.startRecorder();
        File recording = new File(amr.getRecorderPath());
        assertTrue(recording.exists());
        assertEquals(new File(Environment.getExternalStorageDirectory(), ".midoo/voice"), recording.getParentFile());
        assertTrue(recording.getName().endsWith(".amr"));
        amr.stopRecorder();
        // Stopping releases the static recorder, and with no recorder the amplitude reads 0.
        assertNull(AmrUtil.recorder);
        assertEquals(0, amr.getMaxAmplitude());

        amr.play(true, handler);
        playUntilDone(AmrUtil.player);
        assertEquals(DataSource.toDataSource(recording.getPath()), shadowOf(AmrUtil.player).getDataSource());
        // Playback to the end posts exactly one message, with what set to -1.
        assertEquals(List.of(-1), played);
        assertFalse(AmrUtil.isPlaying);
    }

    @Test
    public void aVoiceIsDownloadedByItsUrlAndPlayed() throws Exception {
        AmrUtil amr = AmrUtil.getInstance();
        String url = backend.url() + "/voice/9201.amr";
        amr.downLoadNet(url);
        // isDown reads 1 right after the call, so the download runs in the background and must be
        // awaited.
        assertEquals(1, AmrUtil.isDown);
        waitIdle(() -> AmrUtil.isDown == 2);
        assertArrayEquals(voice, Files.readAllBytes(amr.voiceFile.toPath()));

        // A file that is already on the phone leaves isDown at 2, and playback uses it straight
        // away.
        amr.downLoadNet(url); // already on the phone
        assertEquals(2, AmrUtil.isDown);
        amr.play(false, handler);
        assertEquals(DataSource.toDataSource(amr.voiceFile.getPath()), shadowOf(AmrUtil.player).getDataSource());

        // A path the server lacks sets isDown back to -1.
        amr.downLoadNet(backend.url() + "/voice/none.amr");
        waitIdle(() -> AmrUtil.isDown == -1);
        // once the server has it, the voice that failed is fetched again
        backend.store.files.put("voice/none.amr", new Store.StoredFile("none.amr", null, voice));
        // After a failure the same URL is fetched again rather than treated as already present.
        amr.downLoadNet(backend.url() + "/voice/none.amr");
        waitIdle(() -> AmrUtil.isDown == 2);
        assertArrayEquals(voice, Files.readAllBytes(amr.voiceFile.toPath()));
    }

    @Test
    public void theChatRecordsMeasuresAndFetchesVoices() throws Exception {
        loginToTabs();
        ChatVoiceAmrUtil chat = ChatVoiceAmrUtil.getInstance();
        chat.startRecorder();
        chat.stopRecorder();
        // Only the length the player reports changes here: 1200 ms comes out as 2 seconds, not 1.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1200, 0));
        assertEquals(2, chat.getRecorderLength(app));

        // a voice message someone sent: its row points at the URL until it is fetched
        Chat message = new Chat();
        message.setFrom("2001");
        message.setType("audio");
        message.setContent(backend.url() + "/voice/9201.amr");
        message.setMsg("");
        message.setCtime(System.currentTimeMillis() / 1000);
        ChatTable.insertChat(app, message);
        SQLiteDatabase db = ChatDbHelper.getInstance(app).getWritableDatabase();
        // The new row's id is taken as the largest _id in chat_2, so the poll below can read that
        // same row.
        Cursor row = db.rawQuery("SELECT max(_id) FROM chat_2", null);
        row.moveToFirst();
        message.setId(row.getInt(0));
        row.close();

        chat.playNet(app, message, new AnimationDrawable());
        String[] local = new String[1];
        // Polls the row until its msg column holds a local .amr path, which shows that the fetch
        // has finished and was recorded.
        waitIdle(() -> {
            Cursor c = ChatDbHelper.getInstance(app).getWritableDatabase()
                    .rawQuery("SELECT msg FROM chat_2 WHERE _id = " + message.getId(), null);
            c.moveToFirst();
            local[0] = c.getString(0);
            c.close();
            return local[0] != null && local[0].endsWith(".amr");
        });
        assertArrayEquals(voice, Files.readAllBytes(new File(local[0]).toPath()));
        // Playback starts after the path is stored, so the player's source is awaited separately.
        waitIdle(() -> DataSource.toDataSource(local[0]).equals(shadowOf(chat.getMediaPlayer()).getDataSource()));
    }

    /** The media framework reports the player prepared, then plays it to its end. */
    private static void playUntilDone(android.media.MediaPlayer player) {
        // The shadow player stays unprepared until this call, so nothing plays without it.
        shadowOf(player).invokePreparedListener();
        assertTrue(player.isPlaying());
        // Four seconds of looper time outlast the 3 s length, so the completion message gets
        // delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }
}
