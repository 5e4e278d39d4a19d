/*
 * Robolectric tests of the conversation list. Peers send messages through the test backend, and
 * the list screen is opened and waited on until its rows load. The checks cover each row's name,
 * last message, unread count and time, as well as paging, the two tabs, deleting, opening a
 * conversation, pushes, and falling back to the local database when the server is down. Rows are
 * read both from the screen's chatList field and from the views the list builds, and deletion is
 * also checked in the chat database.
 */
package com.drameto.mobile.ui.message.activity;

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
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.R;
import com.drameto.mobile.db.chat.ChatDbHelper;
import com.drameto.mobile.ui.me.activity.FocusedUsersActivity;
import com.drameto.mobile.ui.message.unit.ChatList;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ChatListActivityTest extends ChatTestBase {

    /**
     * Reads the text of a row's TextView by id; the cast fails if that id is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsWhoWroteWithTheLastMessageAndHowMany() throws Exception {
        Peer tony = new Peer("13900000002", "Tony老师");
        logIn();
        // Two unread messages from one peer give one row: its content is the later message and its
        // count is 2.
        tony.says(me(), "明天有空吗", 120);
        tony.says(me(), "来店里剪个头", 60);
        ChatListActivity list = openChatList();
        waitFor("a row", () -> list.chatList.size() == 1);

        View row = row(list.listView.getRefreshableView(), 0);
        assertEquals("Tony老师", text(row, R.id.message_item_username));
        assertEquals("来店里剪个头", text(row, R.id.message_item_content));
        assertEquals("2", text(row, R.id.msg_new_num));
        // The row time is the later message's send time, 60 seconds before now, formatted as HH:mm
        // in the default time zone. The check only misses if the minute turns between the send and
        // this line.
        long sent = System.currentTimeMillis() / 1000 - 60;
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(sent * 1000)),
                text(row, R.id.message_item_time));
        // The server's clock difference is kept for the chat screen's times.
        assertTrue(app.getSharedPreferences("login", Context.MODE_PRIVATE).contains("datediff"));
    }

    // A picture or a voice message shows as a word, not as its address.
    @Test
    public void aPictureOrVoiceMessageShowsAsAWord() throws Exception {
        Peer tony = new Peer("13900000002", "Tony老师");
        Peer amy = new Peer("13900000003", "Amy");
        logIn();
        // Only the type matters to the rows, img or audio, not the file name or address.
        tony.sendsFile(me(), "img", "", "1001.jpg", new byte[] { 1, 2, 3 });
        amy.sendsFile(me(), "audio", "4", "1002.amr", new byte[] { 4, 5, 6 });
        ChatListActivity list = openChatList();
        waitFor("two rows", () -> list.chatList.size() == 2);

        ListView rows = list.listView.getRefreshableView();
        String first = text(row(rows, 0), R.id.message_item_content);
        String second = text(row(rows, 1), R.id.message_item_content);
        // The test does not fix the order of the two rows, so the words are joined image word
        // first before the comparison.
        assertEquals("图片语音", first.equals("图片") ? first + second : second + first);
    }

    @Test
    public void pullingUpLoadsTheNextPageOfConversations() throws Exception {
        logIn();
        for (int i = 0; i < 21; i++) {
            // 10 + i keeps the id suffix at two digits for i from 0 to 20, so every peer id has
            // the same length.
            Peer peer = new Peer("139000001" + (10 + i), "顾客" + i);
            // Peer i writes 100 - i seconds ago, so peer 20 is the newest and peer 0 the oldest;
            // the first page holds 20 rows.
            peer.says(me(), "你好" + i, 100 - i);
        }
        ChatListActivity list = openChatList();
        waitFor("a page", () -> list.chatList.size() == 20);
        // The newest conversation comes first; the oldest waits on the next page.
        assertEquals("你好20", list.chatList.get(0).getContent());

        // false pulls up from the bottom for the next page, unlike the chat screen's pull down.
        pull(list.listView, false);
        waitFor("the next page", () -> list.chatList.size() == 21);
        // The single leftover conversation, the oldest, is appended at index 20.
        assertEquals("你好0", list.chatList.get(20).getContent());
    }

    @Test
    public void eachTabHighlightsItselfAndReloadsTheList() throws Exception {
        Peer tony = new Peer("13900000002", "Tony老师");
        logIn();
        tony.says(me(), "在吗", 10);
        ChatListActivity list = openChatList();
        waitFor("a row", () -> list.chatList.size() == 1);
        Button left = (Button) list.findViewById(R.id.left_chat_button);
        Button right = (Button) list.findViewById(R.id.right_chat_button);
        // The tapped tab takes the ullortext colour and the other tab font_black, both read from
        // resources.
        int highlighted = list.getResources().getColor(R.color.ullortext);
        int plain = list.getResources().getColor(R.color.font_black);

        right.performClick();
        assertEquals(highlighted, right.getCurrentTextColor());
        assertEquals(plain, left.getCurrentTextColor());
        assertEquals(1, list.chatList.size());

        left.performClick();
        assertEquals(highlighted, left.getCurrentTextColor());
        assertEquals(plain, right.getCurrentTextColor());
        assertEquals("在吗", list.chatList.get(0).getContent());
    }

    @Test
    public void theTitleButtonOpensTheFollowedUsers() throws Exception {
        logIn();
        ChatListActivity list = openChatList();
        View titleButton = list.findViewById(R.id.action_bar_holder).findViewById(R.id.btn_right);
        assertEquals(View.VISIBLE, titleButton.getVisibility());

        titleButton.performClick();
        Activity followed = next();
        assertEquals(FocusedUsersActivity.class, followed.getClass());
        assertEquals("私信", ((TextView) followed.findViewById(R.id.btn_left)).getText().toString());
    }

    @Test
    public void deletingAConversationRemovesItsRowAndItsMessages() throws Exception {
        Peer tony = new Peer("13900000002", "Tony老师");
        Peer amy = new Peer("13900000003", "Amy");
        logIn();
        // The first peer wrote 20 seconds ago and the second 10, so the first peer's row is row 1,
        // below the newer row.
        tony.says(me(), "在吗", 20);
        amy.says(me(), "约个时间", 10);
        ChatListActivity list = openChatList();
        waitFor("two rows", () -> list.chatList.size() == 2);
        ListView rows = list.listView.getRefreshableView();

        // Cancelling keeps the row.
        row(rows, 1).findViewById(R.id.message_item_chat_open).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否删除该聊天？", ((TextView) dialog.findViewById(R.id.tvLabel)).getText().toString());
        // tvSubLabel cancels: the dialog closes and both rows stay.
        dialog.findViewById(R.id.tvSubLabel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, list.chatList.size());

        row(rows, 1).findViewById(R.id.message_item_chat_open).performClick();
        // Confirming removes the row and its chat_list entry, leaving only the other peer in both
        // the list and the database.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvValue).performClick();
        assertEquals(1, list.chatList.size());
        assertEquals("Amy", text(row(rows, 0), R.id.message_item_username));
        Cursor left = ChatDbHelper.getInstance(app).getReadableDatabase()
                .rawQuery("select _from from chat_list", null);
        assertEquals(1, left.getCount());
        left.moveToFirst();
        assertEquals(amy.userid, left.getString(0));
        left.close();
    }

    @Test
    public void tappingARowOpensThatConversation() throws Exception {
        Peer tony = new Peer("13900000002", "Tony老师");
        logIn();
        tony.says(me(), "在吗", 10);
        ChatListActivity list = openChatList();
        waitFor("a row", () -> list.chatList.size() == 1);

        row(list.listView.getRefreshableView(), 0).findViewById(R.id.messageTar).performClick();
        // The conversation travels as JSON under chatlist and is parsed back with fastjson.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        ChatList chat = JSON.parseObject(opened.getStringExtra("chatlist"), ChatList.class);
        assertEquals(tony.userid, chat.getFrom());
        assertEquals("Tony老师", chat.getName());
    }

    @Test
    public void aPushedMessageRefreshesTheOpenListAndVibrates() throws Exception {
        Peer tony = new Peer("13900000002", "Tony老师");
        logIn();
        ChatListActivity list = openChatList();
        // An empty result gives no rows to wait for, so the wait ends once the list's refresh mode
        // is set.
        waitFor("the empty list loaded", () -> list.listView.getMode() != null);
        assertEquals(0, list.chatList.size());

        tony.says(me(), "新到了一批染发剂", 5);
        push(tony.userid);
        waitFor("the new row", () -> list.chatList.size() == 1);
        assertEquals("新到了一批染发剂", list.chatList.get(0).getContent());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertNotNull(shadowOf(vibrator).getPattern());
    }

    // The list request failing leaves the list as the database has it.
    @Test
    public void aFailedRequestLeavesTheSavedList() throws Exception {
        Peer tony = new Peer("13900000002", "Tony老师");
        logIn();
        tony.says(me(), "在吗", 10);
        ChatListActivity list = openChatList();
        waitFor("a row", () -> list.chatList.size() == 1);
        // The first screen is finished so that the second open starts fresh.
        list.finish();

        // With the backend stopped, the request fails and the list shows what the database kept
        // from the first open; the backend is then started again.
        backend.stop();
        ChatListActivity again = openChatList();
        assertEquals(1, again.chatList.size());
        assertEquals("在吗", again.chatList.get(0).getContent());
        backend.start();
    }
}
