package com.drameto.mobile.db.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drameto.mobile.ui.message.unit.ChatList;

import java.util.List;

/**
 * 
 * @memo ChatListTable 聊天时间列表表
 */
public final class ChatListTable {
	public static String tableName = "chat_list";
	private static String idColumn = "_id";
	private static String lmsgColumn = "lmsg";
	private static String lmsgIdColumn = "lmsgid";
	private static String lmsgTimeColumn = "lmsgctime";
	private static String tokenColumn = "token";
	private static String fromColumn = "_from";
	private static String photoColumn = "photo";
	private static String nameColumn = "name";
	private static String contentColumn = "content";
	private static String typeColumn = "type";
	public static String newMsgColumn = "newmsg";
	private static String remarkColumn = "remark";
	private static String clientColumn = "client";
	private static String sexColumn = "sex";
	private static String vipColumn = "vip";
	
	
	// 创建聊天列表表
	public void createTable(SQLiteDatabase paramSQLiteDatabase) {
		// _id is the declared primary key, but insert never sets it. Rows are told apart by _from
		// and client instead.
		String str = "CREATE TABLE IF NOT EXISTS " + tableName + " (" + idColumn
				+ " text," + lmsgTimeColumn + " integer," + lmsgColumn
				+ " text," + lmsgIdColumn + " text," + tokenColumn + " text,"
				+ fromColumn + " text," + photoColumn + " text," + contentColumn
				+ " text," + typeColumn + " text," + nameColumn + " text,"
				+ newMsgColumn + " integer," + clientColumn + " integer,"
				+ sexColumn + " integer," + vipColumn + " integer," + remarkColumn
				+ " text," + "CONSTRAINT pk_tfx PRIMARY KEY (" + idColumn + "));";
		paramSQLiteDatabase.execSQL(str);
	}

	// 获取按会话查询的sql
	public static String buildSelectSql(ChatList chatList) {
		// Single quotes in _from are doubled so the value stays one SQL literal, e.g. a'b becomes
		// 'a''b'. A null _from is matched as the text "null".
		String str = "select * from " + tableName + " where " + fromColumn
				+ " = '" + String.valueOf(chatList.getFrom()).replace("'", "''")
				+ "'and " + clientColumn + " = " + chatList.getClient();

		return str;
	}

	// 删除聊天记录
	public static void deleteChat(Context paramContext, ChatList chatList) {

		// Removes only this conversation's row from the list. Its messages stay in the chat_N
		// tables (see ChatTable.deleteChat).
		ChatDbHelper chatDbHelper = ChatDbHelper.getInstance(paramContext
				.getApplicationContext());
		SQLiteDatabase localSQLiteDatabase = chatDbHelper
				.getWritableDatabase();
		String str = fromColumn + " = ? and " + clientColumn + " = ?";
		localSQLiteDatabase
				.delete(tableName, str, new String[] {
						String.valueOf(chatList.getFrom()),
						String.valueOf(chatList.getClient()) });
	}

	// 保存同步的聊天列表
	public static void saveAll(Context paramContext,
			List<ChatList> paramList) {

		// Upserts each item: it looks up the row by _from and client, inserts if none exists, and
		// otherwise updates. An empty list returns at once. Each item gets its own cursor, closed
		// before the next item.
		ChatDbHelper chatDbHelper = ChatDbHelper.getInstance(paramContext
				.getApplicationContext());
		SQLiteDatabase localSQLiteDatabase = chatDbHelper
				.getWritableDatabase();
		for (int i = 0;; i++) {
			if (i >= paramList.size())
				return;
			ChatList chatList = paramList.get(i);
			Cursor localCursor = localSQLiteDatabase
					.rawQuery(buildSelectSql(chatList), null);
			if (localCursor.getCount() == 0){
				insert(chatList, localSQLiteDatabase);
			}else{
				update(chatList, localSQLiteDatabase);
			}
			localCursor.close();
		}
	}

	// 插入数据
	public static void insert(ChatList paramChatList,
			SQLiteDatabase paramSQLiteDatabase) {

		// _id is not written here, so it stays null.
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(lmsgColumn, paramChatList.getLmsg());
		localContentValues.put(lmsgIdColumn, paramChatList.getLmsgid());
		localContentValues.put(lmsgTimeColumn, paramChatList.getLmsgctime());
		localContentValues.put(tokenColumn, paramChatList.getToken());
		localContentValues.put(fromColumn, paramChatList.getFrom());
		localContentValues.put(typeColumn, paramChatList.getType());
		localContentValues.put(photoColumn, paramChatList.getPhoto());
		localContentValues.put(contentColumn, paramChatList.getContent());
		localContentValues.put(nameColumn, paramChatList.getName());
		localContentValues.put(newMsgColumn, paramChatList.getNewmsg());
		localContentValues.put(remarkColumn, paramChatList.getRemark());
		localContentValues.put(clientColumn, paramChatList.getClient());
		localContentValues.put(sexColumn, paramChatList.getSex());
		localContentValues.put(vipColumn, paramChatList.getVip());

		paramSQLiteDatabase.insert(tableName, null, localContentValues);
	}

	// 更新数据
	public static void update(ChatList paramChatList,
			SQLiteDatabase paramSQLiteDatabase) {
		// _from is not written because it is part of the match key in the where clause below.
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(lmsgColumn, paramChatList.getLmsg());
		localContentValues.put(lmsgIdColumn, paramChatList.getLmsgid());
		localContentValues.put(lmsgTimeColumn, paramChatList.getLmsgctime());
		localContentValues.put(tokenColumn, paramChatList.getToken());
		localContentValues.put(typeColumn, paramChatList.getType());
		localContentValues.put(photoColumn, paramChatList.getPhoto());
		localContentValues.put(contentColumn, paramChatList.getContent());
		localContentValues.put(nameColumn, paramChatList.getName());
		localContentValues.put(newMsgColumn, paramChatList.getNewmsg());
		localContentValues.put(remarkColumn, paramChatList.getRemark());
		localContentValues.put(clientColumn, paramChatList.getClient());
		localContentValues.put(sexColumn, paramChatList.getSex());
		localContentValues.put(vipColumn, paramChatList.getVip());

		// Uses the same key as buildSelectSql and deleteChat. If no row matches, nothing changes.
		paramSQLiteDatabase.update(tableName, localContentValues, fromColumn
				+ " = ? and " + clientColumn + " = ?", new String[] {
				String.valueOf(paramChatList.getFrom()),
				String.valueOf(paramChatList.getClient()) });
	}		

}
