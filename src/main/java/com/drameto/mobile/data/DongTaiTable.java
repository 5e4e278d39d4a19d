package com.drameto.mobile.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drameto.mobile.bean.DTAllStyle;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;

import java.util.ArrayList;

public final class DongTaiTable extends DongTaiBaseTable{

	/**
	 * The methods below read this.database, so the table is opened as soon as it is built.
	 */
	public DongTaiTable(Context paramContext) {
		super(paramContext);
		LogUtil.e("DongTaiTable", "DongTaiTable-----初始化--------------");
		open();
	}

	/**
	 * Turns every row into a DTAllStyle. The cursor is closed on both paths, including when empty.
	 * Every column read here must be in the query's column list, or getColumnIndex returns -1.
	 */
	private ArrayList<DTAllStyle> toStyleList(Cursor paramCursor) {
		ArrayList localArrayList;
		if ((paramCursor.getCount() == 0) || (!paramCursor.moveToFirst())) {
			closeCursor(paramCursor);
			localArrayList = new ArrayList();
			return localArrayList;
		}
		localArrayList = new ArrayList();
		for (int i = 0;; i++){
			if (i >= paramCursor.getCount()) {
				closeCursor(paramCursor);
				break;
			}
			paramCursor.moveToPosition(i);
			DTAllStyle StyleForHot = new DTAllStyle();
			// _id holds the owner's user id, not a row id.
			StyleForHot.uid = paramCursor.getString(paramCursor
					.getColumnIndex("_id"));
			StyleForHot.id = paramCursor.getString(paramCursor
					.getColumnIndex("iddongtai"));
			StyleForHot.tp = paramCursor.getString(paramCursor
					.getColumnIndex("tp"));
			StyleForHot.title = paramCursor.getString(paramCursor
					.getColumnIndex("title"));
			StyleForHot.content = paramCursor.getString(paramCursor
					.getColumnIndex("content"));
			StyleForHot.client = paramCursor.getString(paramCursor
					.getColumnIndex("client"));
			StyleForHot.jsondata = paramCursor.getString(paramCursor
					.getColumnIndex("jsondata"));
			StyleForHot.ctime = paramCursor.getString(paramCursor
					.getColumnIndex("ctime"));
			StyleForHot.isread = paramCursor.getString(paramCursor
					.getColumnIndex("isread"));
			localArrayList.add(StyleForHot);
		}
		
		return localArrayList;
	}

	/**
	 * Deletes the current user's row for one iddongtai. Returns true only if at least one row was
	 * removed. AppConfig.currentUser must be set.
	 */
	public final boolean deleteStyle(String paramString) {
		boolean b = true;
		SQLiteDatabase database = this.database;
		String whereClause = "_id=? and iddongtai= ?";
		String[] whereArgs = new String[2];
		whereArgs[0] = AppConfig.currentUser.userid;
		whereArgs[1] = paramString;
		int result = database.delete("dongtai", whereClause, whereArgs);
		LogUtil.e("dongtai delete result = " + result);
		if (result <= 0) {
			b = false;
		}
		return b;
	}

	/**
	 * Returns the current user's rows, newest ctime first. Returns an empty list when no user is
	 * set.
	 */
	public final ArrayList<DTAllStyle> queryAll() {
		ArrayList localArrayList;
		if (AppConfig.currentUser != null) {
			SQLiteDatabase database;
			String tableName;
			String[] columns;

			String whereClause;

			String[] whereArgs;

			Cursor cursor;
			database = this.database;
			tableName = "dongtai";
			columns = new String[] { "_id", "tp", "title", "jsondata", "ctime",
					"isread", "iddongtai", "client", "content" };

			whereClause = "_id = ?";
			whereArgs = new String[1];
			whereArgs[0] = AppConfig.currentUser.userid;

			cursor = database.query(tableName, columns, whereClause, whereArgs,
					null, null, "ctime desc");
			localArrayList = toStyleList(cursor);
		} else {
			localArrayList = new ArrayList();
		}
		return localArrayList;
	}

}
