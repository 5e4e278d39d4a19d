/*
 * Keeps one summary row per conversation in the chat_list table of the per-user chat database,
 * identified by the _from and client columns. createTable is called from ChatDbHelper.onCreate;
 * saveAll checks each incoming ChatList with buildSelectSql and then calls insert or update, while
 * deleteChat removes the row for one conversation. Every method that takes a Context fetches a
 * fresh helper through ChatDbHelper.getInstance.
 */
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
	/**
	 * newMsgColumn and tableName are public so code outside this class can name this table and
	 * column.
	 */
	public static String newMsgColumn = "newmsg";
	private static String remarkColumn = "remark";
	private static String clientColumn = "client";
	private static String sexColumn = "sex";
	private static String vipColumn = "vip";
	
	
	// 创建聊天列表表
	public void createTable(SQLiteDatabase db) {
		// lmsgctime, newmsg, client, sex and vip are integer columns and the rest are text; IF NOT
		// EXISTS lets a repeat call leave an existing table as it is.
		String str = "CREATE TABLE IF NOT EXISTS " + tableName + " (" + idColumn
				+ " text," + lmsgTimeColumn + " integer," + lmsgColumn
				+ " text," + lmsgIdColumn + " text," + tokenColumn + " text,"
				+ fromColumn + " text," + photoColumn + " text," + contentColumn
				+ " text," + typeColumn + " text," + nameColumn + " text,"
				+ newMsgColumn + " integer," + clientColumn + " integer,"
				+ sexColumn + " integer," + vipColumn + " integer," + remarkColumn
				+ " text," + "CONSTRAINT pk_tfx PRIMARY KEY (" + idColumn + "));";
		db.execSQL(str);
	}

	// 获取按会话查询的sql
	public static String buildSelectSql(ChatList chatList) {
		// The from value is embedded as a quoted literal with each single quote doubled, so a from
		// of ab'c becomes 'ab''c'; client is appended as it is.
		String str = "select * from " + tableName + " where " + fromColumn
				+ " = '" + String.valueOf(chatList.getFrom()).replace("'", "''")
				+ "'and " + clientColumn + " = " + chatList.getClient();

		return str;
	}

	// 删除聊天记录
	public static void deleteChat(Context context, ChatList chatList) {

		ChatDbHelper chatDbHelper = ChatDbHelper.getInstance(context
				.getApplicationContext());
		SQLiteDatabase db = chatDbHelper
				.getWritableDatabase();
		// Matches on from and client together, the same pair that buildSelectSql and update use to
		// identify a conversation.
		String str = fromColumn + " = ? and " + clientColumn + " = ?";
		db
				.delete(tableName, str, new String[] {
						String.valueOf(chatList.getFrom()),
						String.valueOf(chatList.getClient()) });
	}

	// 保存同步的聊天列表
	public static void saveAll(Context context,
			List<ChatList> chatLists) {

		ChatDbHelper chatDbHelper = ChatDbHelper.getInstance(context
				.getApplicationContext());
		SQLiteDatabase db = chatDbHelper
				.getWritableDatabase();
		// For each item one select decides between insert and update, so an existing conversation
		// row is overwritten rather than duplicated; an empty list does nothing.
		for (int i = 0;; i++) {
			if (i >= chatLists.size())
				return;
			ChatList chatList = chatLists.get(i);
			Cursor cursor = db
					.rawQuery(buildSelectSql(chatList), null);
			if (cursor.getCount() == 0){
				insert(chatList, db);
			}else{
				update(chatList, db);
			}
			// Closes each iteration's cursor before the next query runs.
			cursor.close();
		}
	}

	// 插入数据
	public static void insert(ChatList chatList,
			SQLiteDatabase db) {

		// Sets every column except _id from the ChatList.
		ContentValues values = new ContentValues();
		values.put(lmsgColumn, chatList.getLmsg());
		values.put(lmsgIdColumn, chatList.getLmsgid());
		values.put(lmsgTimeColumn, chatList.getLmsgctime());
		values.put(tokenColumn, chatList.getToken());
		values.put(fromColumn, chatList.getFrom());
		values.put(typeColumn, chatList.getType());
		values.put(photoColumn, chatList.getPhoto());
		values.put(contentColumn, chatList.getContent());
		values.put(nameColumn, chatList.getName());
		values.put(newMsgColumn, chatList.getNewmsg());
		values.put(remarkColumn, chatList.getRemark());
		values.put(clientColumn, chatList.getClient());
		values.put(sexColumn, chatList.getSex());
		values.put(vipColumn, chatList.getVip());

		db.insert(tableName, null, values);
	}

	// 更新数据
	public static void update(ChatList chatList,
			SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put(lmsgColumn, chatList.getLmsg());
		values.put(lmsgIdColumn, chatList.getLmsgid());
		values.put(lmsgTimeColumn, chatList.getLmsgctime());
		values.put(tokenColumn, chatList.getToken());
		values.put(typeColumn, chatList.getType());
		values.put(photoColumn, chatList.getPhoto());
		values.put(contentColumn, chatList.getContent());
		values.put(nameColumn, chatList.getName());
		values.put(newMsgColumn, chatList.getNewmsg());
		values.put(remarkColumn, chatList.getRemark());
		values.put(clientColumn, chatList.getClient());
		values.put(sexColumn, chatList.getSex());
		values.put(vipColumn, chatList.getVip());

		// _from is left out of the values because it is the lookup key in the where clause
		// together with client, which is rewritten with the same value.
		db.update(tableName, values, fromColumn
				+ " = ? and " + clientColumn + " = ?", new String[] {
				String.valueOf(chatList.getFrom()),
				String.valueOf(chatList.getClient()) });
	}		

}
