/*
 * Opens the per-user chat database and builds its schema on first creation: the chat_list table
 * plus the message tables chat_1 to chat_9. ChatListTable and ChatTable get their writable
 * database through getInstance.
 */
package com.drameto.mobile.db.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;

public final class ChatDbHelper extends SQLiteOpenHelper {
	private static int version = 1;
	private static String nameSuffix = "_msg.db";
	private static ChatDbHelper instance;

	private ChatDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, null, version);
	}

	// 每次调用都按当前用户重新创建实例，数据库名为 userid + "_msg.db"
	public static ChatDbHelper getInstance(Context context) {
		ChatDbHelper cleared;
		if (instance != null) {
			cleared = null;
			instance = cleared;
		}
		// AppConfig.currentUser must be set, since its userid is read here without a check.
		StringBuilder nameBuilder = new StringBuilder(
				String.valueOf(AppConfig.currentUser.userid));
		ChatDbHelper helper = new ChatDbHelper(context,
				nameBuilder.append(nameSuffix).toString(), null, version);
		instance = helper;
		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		LogUtil.e("BaseHelper", "onCreate-------------------------");
		// Runs only when the database file is first created; both creation steps use IF NOT
		// EXISTS.
		new ChatListTable().createTable(db);
		new ChatTable();
		ChatTable.createTables(db);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db,
			int oldVersion, int newVersion) {
	}
}
