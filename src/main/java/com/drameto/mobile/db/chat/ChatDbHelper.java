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

	/**
	 * The cursor factory argument is ignored. Null is always passed to the superclass.
	 */
	private ChatDbHelper(Context paramContext, String paramString,
			SQLiteDatabase.CursorFactory paramCursorFactory, int paramInt) {
		super(paramContext, paramString, null, paramInt);
	}

	// 每次调用都按当前用户重新创建实例，数据库名为 userid + "_msg.db"
	public static ChatDbHelper getInstance(Context paramContext) {
		ChatDbHelper localChatDbHelper1;
		if (instance != null) {
			localChatDbHelper1 = null;
			instance = localChatDbHelper1;
		}
		// The file name is the user id plus the suffix, e.g. userid "1024" gives "1024_msg.db".
		// This throws if AppConfig.currentUser is null.
		StringBuilder localStringBuilder = new StringBuilder(
				String.valueOf(AppConfig.currentUser.userid));
		ChatDbHelper localChatDbHelper2 = new ChatDbHelper(paramContext,
				localStringBuilder.append(nameSuffix).toString(), null, version);
		instance = localChatDbHelper2;
		return instance;
	}

	/**
	 * Runs only when this user's database file does not exist yet. It creates the list table and
	 * chat_1 to chat_9.
	 */
	@Override
	public final void onCreate(SQLiteDatabase paramSQLiteDatabase) {
		LogUtil.e("BaseHelper", "onCreate-------------------------");
		new ChatListTable().createTable(paramSQLiteDatabase);
		new ChatTable();
		ChatTable.createTables(paramSQLiteDatabase);
	}

	/**
	 * Only called when version is raised above the stored one. Nothing is migrated.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase1,
			int paramInt1, int paramInt2) {
	}
}
