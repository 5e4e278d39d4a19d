/*
 * Base for database managers: a subclass supplies a SQLiteOpenHelper, open() stores a database in
 * the public field, and close() closes it and clears the field. Callers must call open() before
 * using database.
 */
package com.drameto.mobile.database.app;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.drameto.mobile.utils.LogUtil;

public abstract class BaseDbManager {

	public SQLiteDatabase database;

	public abstract SQLiteOpenHelper getHelper();

	/** 关闭cursor */
	public static void closeCursor(Cursor cursor) {
		// Does nothing for a null cursor or one that is already closed.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	/** 打开SQLiteDatabase */
	public final void open() {
		LogUtil.e("open", "open打开数据库" + this.getClass());
		try {
			database = getHelper().getWritableDatabase();
		} catch (SQLiteException e) {
			// If a writable database cannot be opened, falls back to a read-only one, so writes
			// may then fail.
			database = getHelper().getReadableDatabase();
		}
	}

	/** 关闭打开着的对象 */
	public final void close() {
		if (database != null && database.isOpen()) {
			database.close();
			// Clearing the field makes a second close() do nothing and lets a later open() start
			// again.
			database = null;
		}
	}

}
