/*
 * Reads and deletes the current user's rows in the dongtai table of art.db. The constructor opens
 * the inherited database first, queryAll turns a cursor sorted by ctime into DTAllStyle objects
 * through toStyleList, and both public methods filter on _id equal to
 * AppConfig.currentUser.userid.
 */
package com.drameto.mobile.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drameto.mobile.bean.DTAllStyle;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;

import java.util.ArrayList;

public final class DongTaiTable extends DongTaiBaseTable{

	public DongTaiTable(Context context) {
		super(context);
		LogUtil.e("DongTaiTable", "DongTaiTable-----初始化--------------");
		// Opens the inherited database here, since deleteStyle and queryAll use the database field
		// without opening it themselves.
		open();
	}

	private ArrayList<DTAllStyle> toStyleList(Cursor cursor) {
		ArrayList styleList;
		// An empty or unpositionable cursor yields a new empty list; the cursor is closed on this
		// path and after the loop, so the caller need not close it.
		if ((cursor.getCount() == 0) || (!cursor.moveToFirst())) {
			closeCursor(cursor);
			styleList = new ArrayList();
			return styleList;
		}
		styleList = new ArrayList();
		for (int i = 0;; i++){
			if (i >= cursor.getCount()) {
				closeCursor(cursor);
				break;
			}
			cursor.moveToPosition(i);
			DTAllStyle StyleForHot = new DTAllStyle();
			// Columns are looked up by name, so each one read here must be among those queryAll
			// selects; uid takes the _id value, which holds the user id.
			StyleForHot.uid = cursor.getString(cursor
					.getColumnIndex("_id"));
			StyleForHot.id = cursor.getString(cursor
					.getColumnIndex("iddongtai"));
			StyleForHot.tp = cursor.getString(cursor
					.getColumnIndex("tp"));
			StyleForHot.title = cursor.getString(cursor
					.getColumnIndex("title"));
			StyleForHot.content = cursor.getString(cursor
					.getColumnIndex("content"));
			StyleForHot.client = cursor.getString(cursor
					.getColumnIndex("client"));
			StyleForHot.jsondata = cursor.getString(cursor
					.getColumnIndex("jsondata"));
			StyleForHot.ctime = cursor.getString(cursor
					.getColumnIndex("ctime"));
			StyleForHot.isread = cursor.getString(cursor
					.getColumnIndex("isread"));
			styleList.add(StyleForHot);
		}
		
		return styleList;
	}

	public final boolean deleteStyle(String dtId) {
		boolean b = true;
		SQLiteDatabase database = this.database;
		String whereClause = "_id=? and iddongtai= ?";
		String[] whereArgs = new String[2];
		whereArgs[0] = AppConfig.currentUser.userid;
		whereArgs[1] = dtId;
		int result = database.delete("dongtai", whereClause, whereArgs);
		LogUtil.e("dongtai delete result = " + result);
		// delete returns the number of rows removed, so false means no row matched both the user
		// id and dtId.
		if (result <= 0) {
			b = false;
		}
		return b;
	}

	public final ArrayList<DTAllStyle> queryAll() {
		ArrayList styleList;
		// Without a current user no query runs and an empty list comes back.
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
			styleList = toStyleList(cursor);
		} else {
			styleList = new ArrayList();
		}
		return styleList;
	}

}
