/*
 * Robolectric tests of the one-to-one chat screen against the running test backend. A peer writes
 * to the signed-in user through the server, and the test opens the conversation from the chat
 * list. The checks read the screen's message list, its bubbles, the local chat database, and what
 * the peer fetches back from the server. Sending is tested for text, held voice recordings with
 * their timer and cancel cases, camera and album photos with scaling, and resending after failure.
 * Receiving is tested for pushes, older pages, and viewing or playing attachments. As the tests
 * read a message's state, 0 means the server took it, 1 means it is waiting, and 2 means it
 * failed.
 */
package com.drameto.mobile.ui.message.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.db.chat.ChatDbHelper;
import com.drameto.mobile.ui.message.unit.Chat;
import com.drameto.mobile.utils.ChatVoiceAmrUtil;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The whole class runs in Robolectric's legacy graphics mode, so bitmaps and drawables are shadow
 * objects rather than native graphics.
 */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ChatActivityTest extends ChatTestBase {

    /** A few frames of a voice recording, as the phone's recorder writes them. */
    private static final byte[] VOICE = "#!AMR\n<voice frames>".getBytes();

    /**
     * Set before logIn by the tests that talk to the peer; tonyReceives reads the server through
     * it.
     */
    private Peer tony;

    /** Tony writes first; the user opens the list and taps his row. */
    private ChatActivity chatWithTony(String firstWords) throws Exception {
        // The last argument of says is how many seconds ago the message was sent, as the list
        // test's time check shows.
        tony = new Peer("13900000002", "Tony老师");
        logIn();
        tony.says(me(), firstWords, 100);
        return reopenChat();
    }

    private ChatActivity reopenChat() throws Exception {
        ChatListActivity list = openChatList();
        // The list loads asynchronously, so the row is only tapped once it exists.
        waitFor("Tony's row", () -> !list.chatList.isEmpty());
        row(list.listView.getRefreshableView(), 0).findViewById(R.id.messageTar).performClick();
        ChatActivity chat = (ChatActivity) nextScreen();
        // This wait only ensures that at least one message has loaded; tests expecting more wait
        // again.
        waitFor("the conversation", () -> !chat.chatMessages.isEmpty());
        return chat;
    }

    /**
     * chatMessages is ordered oldest first, so the last index holds the message just sent or
     * received.
     */
    private static Chat last(ChatActivity chat) {
        return chat.chatMessages.get(chat.chatMessages.size() - 1);
    }

    private static View bubble(ChatActivity chat, int position) {
        // As the tests use it, bubble positions match chatMessages indexes: bubble 0 is the first
        // message.
        return row(chat.chatListView.getRefreshableView(), position);
    }

    /** What Tony's client fetches from the user (and so has not read before). */
    private JSONArray tonyReceives() throws Exception {
        // The data array is what the peer fetches from the user; an empty array means nothing
        // arrived.
        return tony.unreadFrom(me()).getJSONArray("data");
    }

    private static byte[] download(String url) throws Exception {
        // Fetches the uploaded file from the address a message carries, so its bytes or picture
        // size can be compared.
        return new URL(url).openStream().readAllBytes();
    }

    /** A photo as a camera app or the album stores it: a JPEG file of that size. */
    private static File jpeg(File file, int width, int height) throws Exception {
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D paint = picture.createGraphics();
        paint.setColor(new java.awt.Color(200, 120, 40));
        // The picture is filled with one colour; only its dimensions are checked later.
        paint.fillRect(0, 0, width, height);
        paint.dispose();
        // ImageIO.write does not create folders, so the parent folder is made first.
        file.getParentFile().mkdirs();
        ImageIO.write(picture, "jpg", file);
        return file;
    }

    /** The size of a picture as the other user's phone decodes it. */
    private static String size(byte[] picture) throws Exception {
        // ImageIO.read returns null for bytes it cannot decode, so a download that is not a
        // picture fails here with a NullPointerException rather than with a size mismatch.
        BufferedImage seen = ImageIO.read(new java.io.ByteArrayInputStream(picture));
        return seen.getWidth() + "x" + seen.getHeight();
    }

    private static void touch(View view, int action) {
        // Each event is a one-pointer touch stamped with the current uptime, so a later up carries
        // the clock as advanced by pass.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void openingAConversationFetchesItsUnreadMessagesOldestFirst() throws Exception {
        tony = new Peer("13900000002", "Tony老师");
        logIn();
        // Sent 120 and 60 seconds ago, so with oldest first this message is bubble 0.
        tony.says(me(), "明天有空吗", 120);
        tony.says(me(), "来店里剪个头", 60);
        ChatActivity chat = reopenChat();
        waitFor("both messages", () -> chat.chatMessages.size() == 2);

        assertEquals("Tony老师", chat.titleBar.messageView.getText().toString());
        assertEquals("明天有空吗", ((TextView) bubble(chat, 0).findViewById(R.id.contentView)).getText().toString());
        assertEquals("来店里剪个头", ((TextView) bubble(chat, 1).findViewById(R.id.contentView)).getText().toString());
        // Fetched once: the server holds nothing unread any more, the phone keeps them.
        assertTrue(tony.post("/pmsg/test/gethasnoreadpmsgers", "").getJSONArray("data").isEmpty());
        // Messages are kept per peer in a table named by the peer id's first character; the query
        // counts the rows from this peer.
        Cursor kept = ChatDbHelper.getInstance(app).getReadableDatabase().rawQuery(
                "select content from chat_" + tony.userid.charAt(0) + " where _from = ?", new String[] { tony.userid });
        assertEquals(2, kept.getCount());
        kept.close();
    }

    @Test
    public void aPushedMessageAppearsInTheOpenConversation() throws Exception {
        ChatActivity chat = chatWithTony("在吗");
        tony.says(me(), "我到店门口了", 0);
        push(tony.userid);
        waitFor("the new message", () -> chat.chatMessages.size() == 2);
        assertEquals("我到店门口了", last(chat).getContent());
        // The push also vibrates; a vibration pattern having been set shows that it did.
        assertNotNull(shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
    }

    @Test
    public void typedTextIsSentAndReachesTheOtherUser() throws Exception {
        ChatActivity chat = chatWithTony("在吗");
        // The send button stays hidden until there is text, and then replaces the more icon.
        assertEquals(View.GONE, chat.sendButton.getVisibility());
        chat.messageInput.setText("在的，下午三点可以");
        assertEquals(View.VISIBLE, chat.sendButton.getVisibility());
        assertEquals(View.GONE, chat.moreIcon.getVisibility());

        chat.sendButton.performClick();
        // The input is cleared and the message listed before the server answers; the wait below is
        // for that answer.
        assertEquals("", chat.messageInput.getText().toString());
        assertEquals("在的，下午三点可以", last(chat).getContent());
        waitFor("the answer", () -> last(chat).getState() == 0);
        assertEquals(View.GONE, bubble(chat, 1).findViewById(R.id.progressBar).getVisibility());

        JSONArray received = tonyReceives();
        assertEquals(1, received.size());
        assertEquals("txt", received.getJSONObject(0).getString("type"));
        assertEquals("在的，下午三点可以", received.getJSONObject(0).getString("content"));
        assertEquals(me(), received.getJSONObject(0).getString("from"));
    }

    // Blank input is refused.
    @Test
    public void blankTextIsNotSent() throws Exception {
        ChatActivity chat = chatWithTony("在吗");
        chat.messageInput.setText("   ");
        chat.sendButton.performClick();
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, chat.chatMessages.size());
        // The clock is moved on so that a stray send would have time to reach the server before
        // the check.
        pass(1000);
        assertTrue(tonyReceives().isEmpty());
    }

    // A message the server refuses is marked failed.
    @Test
    public void aRefusedMessageIsMarkedFailed() throws Exception {
        ChatActivity chat = chatWithTony("在吗");
        // The backend store is shared with the server's threads, so it is changed under its own
        // lock.
        synchronized (backend.store) {
            // With the peer removed, the server refuses the message, which turns its state to 2.
            backend.store.users.remove(tony.userid);
        }
        chat.messageInput.setText("还在吗");
        chat.sendButton.performClick();
        waitFor("the refusal", () -> last(chat).getState() == 2);
        assertEquals(View.VISIBLE, bubble(chat, 1).findViewById(R.id.statusIcon).getVisibility());
    }

    /** Holds the talk button for that long, the recorder writing the voice; answers the button. */
    private View record(ChatActivity chat, long millis, boolean release) {
        chat.findViewById(R.id.nav_voice).performClick();
        View talk = chat.findViewById(R.id.voice_touch);
        touch(talk, MotionEvent.ACTION_DOWN);
        // cameraLayout is the overlay shown while recording; the other tests see it hidden again
        // after a release or a cancel.
        assertEquals(View.VISIBLE, chat.cameraLayout.getVisibility());
        try {
            // The file is written after the press starts and before the release, so the upload
            // that follows the release reads VOICE.
            Files.write(new File(ChatVoiceAmrUtil.getInstance().getRecorderPath()).toPath(), VOICE);
        } catch (Exception e) {
            // record declares no checked exceptions, so a write failure is turned into a test
            // failure.
            throw new AssertionError(e);
        }
        // How far the clock moves decides the recorded length: 3000 ms gives a remark of 3.
        pass(millis);
        // The cancel and time-limit tests keep the press open and end it themselves.
        if (release) {
            touch(talk, MotionEvent.ACTION_UP);
        }
        return talk;
    }

    @Test
    public void aHeldVoiceMessageIsUploadedAndReachesTheOtherUser() throws Exception {
        ChatActivity chat = chatWithTony("在吗");
        chat.findViewById(R.id.nav_voice).performClick();
        assertEquals(View.VISIBLE, chat.recordLayout.getVisibility());
        assertEquals(View.GONE, chat.photoLayout.getVisibility());

        record(chat, 3000, true);
        assertEquals(View.GONE, chat.cameraLayout.getVisibility());
        assertEquals("audio", last(chat).getType());
        assertEquals("3", last(chat).getRemark());
        waitFor("the upload", () -> last(chat).getState() == 0);

        JSONArray received = tonyReceives();
        assertEquals(1, received.size());
        assertEquals("audio", received.getJSONObject(0).getString("type"));
        assertEquals("3", received.getJSONObject(0).getString("remark"));
        // The peer gets a download address whose bytes are the same VOICE written during the
        // press.
        assertArrayEquals(VOICE, download(received.getJSONObject(0).getString("content")));

        // Back to typing.
        chat.findViewById(R.id.nav_keyboard).performClick();
        assertEquals(View.VISIBLE, chat.photoLayout.getVisibility());
        assertEquals(View.GONE, chat.recordLayout.getVisibility());
    }

    // Once released, the recording is sent once; its timer does not send it again.
    @Test
    public void aReleasedRecordingIsNotSentAgainAtTheLimit() throws Exception {
        ChatActivity chat = chatWithTony("在吗");
        record(chat, 2000, true);
        waitFor("the upload", () -> last(chat).getState() == 0);
        // A minute later is past the recording limit; a second send from the timer would add a
        // third message and a second server copy.
        pass(60_000);
        assertEquals(2, chat.chatMessages.size());
        assertEquals(1, tonyReceives().size());
    }

    // A recording the player can't open (failed or too short) is still sent, with no length.
    @Test
    public void anUnreadableRecordingIsSentWithoutALength() throws Exception {
        // With no media info for any source, the shadow player cannot report a duration, and the
        // remark falls back to 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        ChatActivity chat = chatWithTony("在吗");
        record(chat, 2000, true);
        assertEquals("audio", last(chat).getType());
        assertEquals("0", last(chat).getRemark());
    }

    // A press the parent takes over (cancelled) ends the recording and sends nothing.
    @Test
    public void aCancelledPressSendsNothing() throws Exception {
        ChatActivity chat = chatWithTony("在吗");
        View talk = record(chat, 2000, false);
        touch(talk, MotionEvent.ACTION_CANCEL);
        assertEquals(View.GONE, chat.cameraLayout.getVisibility());
        // Waiting past the limit shows that the timer was stopped as well as the overlay.
        pass(60_000);
        assertEquals(1, chat.chatMessages.size());
    }

    // Held past 59 s, the recording is sent at the limit, and the late release sends nothing.
    @Test
    public void aRecordingHeldPastTheLimitIsSentAtFiftyNineSeconds() throws Exception {
        ChatActivity chat = chatWithTony("在吗");
        // 58 800 ms is still under the 59 s limit, so nothing has been sent yet; 300 ms more
        // reaches 59 100 ms and the timer sends one message.
        View talk = record(chat, 58_800, false);
        assertEquals(1, chat.chatMessages.size());
        pass(300);
        assertEquals(2, chat.chatMessages.size());
        assertEquals(View.GONE, chat.cameraLayout.getVisibility());
        // The late release must not send a second copy: the list and the server each hold one
        // message from this recording.
        touch(talk, MotionEvent.ACTION_UP);
        waitFor("the upload", () -> last(chat).getState() == 0);
        assertEquals(2, chat.chatMessages.size());
        assertEquals(1, tonyReceives().size());
    }

    /** Takes a picture of that size with the camera app the chat starts; answers the chat. */
    private ChatActivity photograph(ChatActivity chat, int width, int height) throws Exception {
        chat.moreIcon.performClick();
        assertEquals(View.VISIBLE, chat.moreMenuLayout.getVisibility());
        chat.findViewById(R.id.nav_camera).performClick();
        // The camera intent is never run. The test writes a JPEG at the output Uri the chat put in
        // the intent, then answers RESULT_OK with no data, so the chat reads the photo from the
        // file it chose itself.
        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        assertEquals(6, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra("output");
        jpeg(new File(output.getPath()), width, height);
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return chat;
    }

    @Test
    public void aPhotoFromTheCameraIsUploadedAndReachesTheOtherUser() throws Exception {
        ChatActivity chat = photograph(chatWithTony("在吗"), 600, 800);
        assertEquals("img", last(chat).getType());
        assertTrue(last(chat).getContent().startsWith("file://"));
        waitFor("the upload", () -> last(chat).getState() == 0);

        JSONArray received = tonyReceives();
        assertEquals("img", received.getJSONObject(0).getString("type"));
        // At 600x800 the photo arrives at its own size.
        assertEquals("600x800", size(download(received.getJSONObject(0).getString("content"))));
    }

    // A big square photo is scaled down like any other big photo.
    @Test
    public void aBigSquarePhotoIsScaledDown() throws Exception {
        // With 2000 on both sides the photo is halved to 1000x1000, the same factor of 2 applied
        // to the wide album photo.
        ChatActivity chat = photograph(chatWithTony("在吗"), 2000, 2000);
        waitFor("the upload", () -> last(chat).getState() == 0);
        assertEquals("1000x1000", size(download(tonyReceives().getJSONObject(0).getString("content"))));
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedAndReachesTheOtherUser() throws Exception {
        ChatActivity chat = chatWithTony("在吗");
        // The album file lives in app storage, and the result hands it back as a file Uri rather
        // than a media store Uri.
        File picture = jpeg(new File(app.getExternalFilesDir(null), "DCIM/IMG_0001.jpg"), 1500, 1000);
        chat.moreIcon.performClick();
        chat.findViewById(R.id.nav_photo).performClick();
        ShadowActivity.IntentForResult album = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.intent.getData());
        assertEquals(5, album.requestCode);
        // Choosing the album closes the more menu.
        assertEquals(View.GONE, chat.moreMenuLayout.getVisibility());

        shadowOf(chat).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The message points at a file of the same name in a tmp folder, not at the album file.
        assertTrue(last(chat).getContent().endsWith("/tmp/IMG_0001.jpg"));
        // The size is only checked after the upload; 1500x1000 halved gives 750x500.
        waitFor("the upload", () -> last(chat).getState() == 0);
        // Wider than 1280: sampled down by 2.
        assertEquals("750x500", size(download(tonyReceives().getJSONObject(0).getString("content"))));
    }

    @Test
    public void emojisAreTypedAndDeletedFromThePanel() throws Exception {
        ChatActivity chat = chatWithTony("在吗");
        assertEquals(View.GONE, chat.emojiPanel.getVisibility());
        chat.findViewById(R.id.message_toggle_emoji).performClick();
        assertEquals(View.VISIBLE, chat.emojiPanel.getVisibility());
        // A short pass lets the panel lay out its pages before the grid is searched.
        pass(100);

        // findGrid skips empty grids, so it finds the first emoji page that has items.
        GridView grid = findGrid(chat.emojiPanel);
        assertNotNull("an emoji page", grid);
        Object emoji = grid.getAdapter().getItem(0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The input must hold exactly the emoji string of the tapped item.
        String typed = ((com.rockerhieu.emojicon.emoji.Emojicon) emoji).getEmoji();
        assertEquals(typed, chat.messageInput.getText().toString());

        // A down followed by an up on backspace removes the whole emoji, leaving the input empty
        // even when the emoji spans more than one Java char.
        touch(chat.emojiPanel.findViewById(com.rockerhieu.emojicon.R.id.emojis_backspace), MotionEvent.ACTION_DOWN);
        touch(chat.emojiPanel.findViewById(com.rockerhieu.emojicon.R.id.emojis_backspace), MotionEvent.ACTION_UP);
        assertEquals("", chat.messageInput.getText().toString());

        chat.findViewById(R.id.message_toggle_emoji).performClick();
        assertEquals(View.GONE, chat.emojiPanel.getVisibility());
    }

    /**
     * Searches the view tree depth first for the first GridView with a non-empty adapter. It
     * returns null when there is none, which the caller's assertNotNull reports.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView && ((GridView) view).getAdapter() != null
                && !((GridView) view).getAdapter().isEmpty()) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView found = findGrid(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pullingDownShowsOlderMessages() throws Exception {
        tony = new Peer("13900000002", "Tony老师");
        logIn();
        for (int i = 1; i <= 12; i++) {
            // Message i is sent 100 - i seconds ago, so message 1 is the oldest and 12 the newest.
            tony.says(me(), "第" + i + "条", 100 - i);
        }
        ChatActivity chat = reopenChat();
        waitFor("a page", () -> chat.chatMessages.size() == 10);
        // The first page holds the newest ten, messages 3 to 12, oldest first; messages 1 and 2
        // wait for the pull.
        assertEquals("第3条", chat.chatMessages.get(0).getContent());

        // The true argument pulls down from the top, the opposite of the list screen's pull for
        // the next page, and the older page goes in front.
        pull(chat.chatListView, true);
        waitFor("the older page", () -> chat.chatMessages.size() == 12);
        assertEquals("第1条", chat.chatMessages.get(0).getContent());
        assertEquals("第12条", last(chat).getContent());
    }

    @Test
    public void tappingAPictureShowsItFullScreen() throws Exception {
        tony = new Peer("13900000002", "Tony老师");
        logIn();
        // A 40x30 PNG made with the Android Bitmap API is sent by the peer as an img file; its
        // width is checked later in the full-screen view.
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        tony.sendsFile(me(), "img", "", "style.png", png.toByteArray());
        ChatActivity chat = reopenChat();
        assertEquals("img", last(chat).getType());

        bubble(chat, 0).findViewById(R.id.imageView).performClick();
        // The popup and its picture both appear asynchronously, hence the two waits.
        waitFor("the popup", () -> chat.popupWindow != null && chat.popupWindow.isShowing());
        ImageView full = (ImageView) chat.popupWindow.getContentView();
        waitFor("the picture in it", () -> full.getDrawable() != null);
        // The drawable keeps the sent width of 40.
        assertEquals(40, full.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void tappingAVoiceMessageDownloadsAndPlaysIt() throws Exception {
        tony = new Peer("13900000002", "Tony老师");
        logIn();
        tony.sendsFile(me(), "audio", "4", "voice.amr", VOICE);
        ChatActivity chat = reopenChat();
        View voice = bubble(chat, 0);
        // The bubble shows the remark of 4 as the voice length, followed by a quotation mark
        // character.
        assertEquals("4\u201c", ((TextView) voice.findViewById(R.id.audio_duration_view)).getText().toString());
        // statusIcon is visible before the voice is first played.
        assertEquals(View.VISIBLE, voice.findViewById(R.id.statusIcon).getVisibility());

        // The tap downloads the file, starts playback and sets isRead to 1. The stored row's msg
        // column then holds the path of the downloaded file, whose bytes equal VOICE.
        voice.findViewById(R.id.audio_click_area).performClick();
        waitFor("the playing", () -> ChatVoiceAmrUtil.getInstance().isPlaying());
        assertEquals(1, last(chat).getIsRead());
        Cursor row = ChatDbHelper.getInstance(app).getReadableDatabase().rawQuery(
                "select msg from chat_" + tony.userid.charAt(0) + " where _from = ?", new String[] { tony.userid });
        row.moveToFirst();
        assertArrayEquals(VOICE, Files.readAllBytes(new File(row.getString(0)).toPath()));
        row.close();
        // The player from getInstance is stopped so it does not keep playing after the test.
        ChatVoiceAmrUtil.getInstance().stopPlayer();
    }

    @Test
    public void longPressingATextCopiesIt() throws Exception {
        ChatActivity chat = chatWithTony("地址是人民路88号");
        // The long press opens the adapter's dialog with the sender's name. Copy closes the dialog
        // and puts the text on the clipboard, which is read through the older text
        // ClipboardManager type.
        bubble(chat, 0).findViewById(R.id.text_container).performLongClick();
        Dialog dialog = chat.chatAdapter.dialog;
        assertTrue(dialog.isShowing());
        assertEquals("Tony老师", ((TextView) dialog.findViewById(R.id.name_view)).getText().toString());

        dialog.findViewById(R.id.copy_but).performClick();
        assertFalse(dialog.isShowing());
        android.text.ClipboardManager clipboard =
                (android.text.ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("地址是人民路88号", clipboard.getText().toString());
    }

    @Test
    public void aFailedMessageIsResentFromItsRedIcon() throws Exception {
        ChatActivity chat = chatWithTony("在吗");
        // The server address is broken only for this send, and it is restored once the failure is
        // seen, so the resend reaches the working server.
        String server = AppConfig.serverUrl;
        AppConfig.serverUrl = server + "/unreachable";
        chat.messageInput.setText("收到");
        chat.sendButton.performClick();
        waitFor("the failure", () -> last(chat).getState() == 2);
        AppConfig.serverUrl = server;

        // The user cancels once, then confirms.
        bubble(chat, 1).findViewById(R.id.statusIcon).performClick();
        pass(10);
        // pass lets the dialog show before the latest one is read. In this test, tvSubLabel is the
        // cancel choice and tvValue the confirm choice.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否重发该信息？", ((TextView) dialog.findViewById(R.id.tvLabel)).getText().toString());
        dialog.findViewById(R.id.tvSubLabel).performClick();
        // Cancelling leaves the message marked failed.
        assertEquals(2, last(chat).getState());
        bubble(chat, 1).findViewById(R.id.statusIcon).performClick();
        pass(10);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvValue).performClick();
        waitFor("the resend", () -> last(chat).getState() == 0);
        // The resend reuses the failed message instead of adding one, so the list still holds two.
        assertEquals(2, chat.chatMessages.size());
        // Only the resend reached the server, so it is the peer's first unread message.
        assertEquals("收到", tonyReceives().getJSONObject(0).getString("content"));
    }

    // A failed photo is resent from its file.
    @Test
    public void aFailedPhotoIsResentFromItsFile() throws Exception {
        ChatActivity chat = chatWithTony("在吗");
        String server = AppConfig.serverUrl;
        AppConfig.serverUrl = server + "/unreachable";
        photograph(chat, 300, 400);
        waitFor("the failure", () -> last(chat).getState() == 2);
        AppConfig.serverUrl = server;

        // The resend reads the same local photo file again, and the photo arrives at 300x400.
        bubble(chat, 1).findViewById(R.id.statusIcon).performClick();
        pass(10);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvValue).performClick();
        waitFor("the resend", () -> last(chat).getState() == 0);
        assertEquals("300x400", size(download(tonyReceives().getJSONObject(0).getString("content"))));
    }

    // A token the server refuses leaves the message waiting, also when the chat is
    // opened again (the pending state is kept with the message).
    @Test
    public void aRefusedUploadTokenLeavesTheMessagePending() throws Exception {
        ChatActivity chat = chatWithTony("在吗");
        synchronized (backend.store) {
            backend.store.users.remove(tony.userid);
        }
        record(chat, 2000, true);
        assertEquals(1, last(chat).getState());
        // The back button finishes the chat, and screen is then taken through pause, stop and
        // destroy, so the reopened chat is a new screen loaded from stored messages.
        chat.findViewById(R.id.title_bar).findViewById(R.id.btn_left).performClick();
        screen.pause().stop().destroy();

        ChatActivity again = reopenChat();
        waitFor("both messages", () -> again.chatMessages.size() == 2);
        assertEquals("audio", last(again).getType());
        assertEquals(1, last(again).getState());
        // The reopened bubble still shows its progress bar, because the pending state was read
        // back with the message.
        assertEquals(View.VISIBLE, bubble(again, 1).findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void leavingSavesTheLastMessageAsTheConversationsSummary() throws Exception {
        ChatActivity chat = chatWithTony("在吗");
        chat.messageInput.setText("好的，三点见");
        chat.sendButton.performClick();
        waitFor("the answer", () -> last(chat).getState() == 0);
        // Leaving with back stores the last sent message as the conversation's summary with no new
        // messages, so the list row hides its badge.
        chat.findViewById(R.id.title_bar).findViewById(R.id.btn_left).performClick();
        assertTrue(chat.isFinishing());
        screen.pause().stop().destroy();

        ChatListActivity list = openChatList();
        assertEquals("好的，三点见", list.chatList.get(0).getContent());
        assertEquals(0, list.chatList.get(0).getNewmsg());
        View row = row(list.listView.getRefreshableView(), 0);
        assertEquals(View.GONE, row.findViewById(R.id.msg_new_num).getVisibility());
    }
}
