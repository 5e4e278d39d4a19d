/*
 * Stores individual chat messages of the per-user chat database in nine tables, chat_1 to chat_9,
 * choosing the table from the first character of the message's from value. insertChat saves one
 * message with issend 1 and its state, insertAll saves a batch with issend 0 and no state, and
 * deleteChat clears one conversation's messages from its table. Each method obtains a writable
 * database through ChatDbHelper.getInstance, which builds a new helper per call.
 */
package com.drameto.mobile.db.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drameto.mobile.ui.message.unit.Chat;
import com.drameto.mobile.ui.message.unit.ChatList;
import com.drameto.mobile.utils.LogUtil;

import java.util.List;

/**
 * 
 * @memo chatTable 聊天消息表
 */
public final class ChatTable {
	private static String idColumn = "_id";
	public static String msgColumn = "msg";
	public static String ctimeColumn = "ctime";
	private static String tokenColumn = "token";
	private static String fromColumn = "_from";
	private static String photoColumn = "photo";
	private static String nameColumn = "name";
	private static String contentColumn = "content";
	private static String typeColumn = "type";
	private static String isSendColumn = "issend";
	private static String remarkColumn = "remark";
	/**
	 * stateColumn, clientColumn, msgColumn, ctimeColumn and tablePrefix are public so other code
	 * can address these columns and tables by name.
	 */
	public static String stateColumn = "state";
	public static String clientColumn = "client";
	private static String sexColumn = "sex";
	private static String vipColumn = "vip";
	public static String tablePrefix = "chat_";
	

	// 保存聊天记录
	public static void insertChat(Context context, Chat chat) {

		ChatDbHelper chatDbHelper = ChatDbHelper.getInstance(context
				.getApplicationContext());
		SQLiteDatabase sqLiteDatabase = chatDbHelper.getWritableDatabase();
		StringBuilder sb;
		String chatTableName;
		ContentValues values = new ContentValues();
		values.put(msgColumn, chat.getMsg());
		values.put(ctimeColumn, chat.getCtime());
		values.put(tokenColumn, chat.getToken());
		values.put(fromColumn, chat.getFrom());
		values.put(typeColumn, chat.getType());
		values.put(photoColumn, chat.getPhoto());
		values.put(contentColumn, chat.getContent());
		values.put(nameColumn, chat.getName());
		values.put(clientColumn, chat.getClient());
		values.put(sexColumn, chat.getSex());
		values.put(vipColumn, chat.getVip());

		// issend is fixed at 1 for a single saved message, while insertAll writes 0 for each
		// message of a batch.
		values.put(isSendColumn, 1);
		values.put(remarkColumn, chat.getRemark());
		// 发送状态（1 发送中），回执后由 ChatActivity.updateMessageState 改为 0 或 2
		values.put(stateColumn, chat.getState());
		// 按 _from 的首字符分表
		sb = new StringBuilder(String.valueOf(tablePrefix));
		// For a from of "3a7" the table is chat_3; from must be non-empty and its first character
		// one of 1 to 9 to match a table that createTables made.
		chatTableName = sb.append(chat.getFrom().substring(0, 1)).toString();
		sqLiteDatabase.insert(chatTableName, null, values);
	}
	
	
	// 删除聊天记录
	public static void deleteChat(Context context, ChatList chatList) {

		ChatDbHelper chatDbHelper = ChatDbHelper.getInstance(context
				.getApplicationContext());
		SQLiteDatabase db = chatDbHelper
				.getWritableDatabase();

		StringBuilder sb = new StringBuilder(tablePrefix);
		// Uses the same first-character rule as insertChat, so a conversation's messages are
		// looked for in the table they were written to.
		String str1 = sb.append(chatList.getFrom().substring(0, 1)).toString();
		// Deletes every message of the conversation with this from and client, not a single row.
		String str2 = fromColumn + " = ? and " + clientColumn + " = ?";
		db
				.delete(str1, str2, new String[] { chatList.getFrom(),
						String.valueOf(chatList.getClient()) });
	}
	

	// 保存聊天记录集合
	public static void insertAll(Context context, List<Chat> chatList) {
		ChatDbHelper chatDbHelper;
		SQLiteDatabase sqLiteDatabase;
		Chat chat;
		StringBuilder sb;
		ContentValues values;
		String tableName;
		chatDbHelper = ChatDbHelper.getInstance(context
				.getApplicationContext());
		sqLiteDatabase = chatDbHelper.getWritableDatabase();
		// The table name is worked out per message, so one batch may spread over several tables;
		// the state column is not written here.
		for (int i = 0; i < chatList.size(); i++) {
			chat = chatList.get(i);
			sb = new StringBuilder(String.valueOf(tablePrefix));
			tableName = sb.append(chat.getFrom().substring(0, 1)).toString();

			values = new ContentValues();
			values.put(msgColumn, chat.getMsg());
			values.put(ctimeColumn, chat.getCtime());
			values.put(tokenColumn, chat.getToken());
			values.put(fromColumn, chat.getFrom());
			values.put(typeColumn, chat.getType());
			values.put(photoColumn, chat.getPhoto());
			values.put(contentColumn, chat.getContent());
			values.put(nameColumn, chat.getName());
			values.put(clientColumn, chat.getClient());
			values.put(sexColumn, chat.getSex());
			values.put(vipColumn, chat.getVip());
			values.put(isSendColumn, 0);
			values.put(remarkColumn, chat.getRemark());
			sqLiteDatabase.insert(tableName, null, values);

		}

	}

	// 创建表 chat_1 到 chat_9
	public static void createTables(SQLiteDatabase db) {

		// i runs from 1 to 9, giving chat_1 to chat_9; there is no chat_0. _id autoincrements per
		// table. Only insertChat writes the state column.
		for (int i = 1; i < 10; i++) {
			StringBuilder sb = new StringBuilder(String.valueOf(i));
			String tableName = sb.toString();
			// All nine tables share this one schema, and IF NOT EXISTS lets a repeat call leave
			// existing tables untouched.
			String str2 = "CREATE TABLE IF NOT EXISTS " + tablePrefix
					+ tableName + " (" + idColumn + " integer"
					+ " PRIMARY KEY AUTOINCREMENT," + ctimeColumn + " integer,"
					+ msgColumn + " text," + tokenColumn + " text," + fromColumn
					+ " text," + typeColumn + " text," + photoColumn + " text,"
					+ contentColumn + " text," + isSendColumn + " integer,"
					+ remarkColumn + " text," + nameColumn + " text,"
					+ clientColumn + " integer," + stateColumn + " integer,"
					+ sexColumn + " integer," + vipColumn + " integer);";
			db.execSQL(str2);
		}
		LogUtil.e("chenyl", "创建数据库表成功");
	}

}
