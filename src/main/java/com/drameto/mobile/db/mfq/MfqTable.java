package com.drameto.mobile.db.mfq;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drameto.mobile.bean.DTMfq;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;

import java.util.ArrayList;

public final class MfqTable extends MfqBaseTable{

	/**
	 * The methods below read this.database, so the table is opened as soon as it is built.
	 */
	public MfqTable(Context paramContext) {
		super(paramContext);
		LogUtil.e("DTMFQTable", "DTMFQTable-----初始化--------------");
		open();
	}

	/**
	 * Turns every row into a DTMfq. The cursor is closed on both paths, including when empty.
	 * Every column read here must be in the query's column list, or getColumnIndex returns -1.
	 */
	private ArrayList<DTMfq> toMfqList(Cursor paramCursor) {
		ArrayList localArrayList;
		Cursor cursor = paramCursor;
		if ((cursor.getCount() == 0) || (!cursor.moveToFirst())) {
			closeCursor(paramCursor);
			localArrayList = new ArrayList();
			return localArrayList;
		}
		
		localArrayList = new ArrayList();
		for (int i = 0;; i++){
			if (i >= cursor.getCount()) {
				closeCursor(paramCursor);
				break;
			}
			cursor.moveToPosition(i);
			DTMfq localDTMfq = new DTMfq();
			// uid comes from fid. _id here holds the current user's id.
			localDTMfq.uid = cursor.getString(cursor
					.getColumnIndex("fid"));
			localDTMfq.id = cursor
					.getString(cursor.getColumnIndex("iddongtai"));
			localDTMfq.stylephoto = cursor
					.getString(cursor.getColumnIndex("stylephoto"));
			localDTMfq.fphoto = cursor
					.getString(cursor.getColumnIndex("fphoto"));
			localDTMfq.fname = cursor.getString(cursor
					.getColumnIndex("fname"));
			localDTMfq.styleid = cursor.getString(cursor
					.getColumnIndex("styleid"));
			localDTMfq.fsex = cursor.getString(cursor
					.getColumnIndex("fsex"));
			localDTMfq.tid = cursor.getString(cursor
					.getColumnIndex("tid"));
			localDTMfq.tname = cursor.getString(cursor
					.getColumnIndex("tname"));
			localDTMfq.tp = cursor.getString(cursor.getColumnIndex("tp"));
			localDTMfq.comment = cursor.getString(cursor
					.getColumnIndex("comment"));
			// ctime is filled from the createtime column.
			localDTMfq.ctime = cursor.getString(cursor
					.getColumnIndex("createtime"));
			localArrayList.add(localDTMfq);
		}
		
		return localArrayList;
	}

	/**
	 * Deletes the current user's dtmfq rows for one iddongtai. Returns true only if at least one
	 * row was removed. AppConfig.currentUser must be set.
	 */
	public final boolean deleteByStyleId(String paramString) {
		boolean b = true;
		SQLiteDatabase database = this.database;
		String whereClause = "_id=? and iddongtai = ?";
		String[] whereArgs = new String[2];
		whereArgs[0] = AppConfig.currentUser.userid;
		whereArgs[1] = paramString;
		int result = database.delete("dtmfq", whereClause, whereArgs);
		LogUtil.e("dongtai deleteByStyleId result = " + result);
		if (result <= 0  ) {
			b = false;
		}
		return b;
	}
	
	
	
	/**
	 * Returns the current user's rows, newest createtime first. Returns an empty list when no user
	 * is set.
	 */
	public final ArrayList<DTMfq> queryAll() {
		ArrayList localArrayList;
		Cursor cursor;
		if (AppConfig.currentUser != null) {
			SQLiteDatabase database;
			String tableName;
			String[] columns;
			String whereClause;
			String[] whereArgs;
			database = this.database;
			tableName = "dtmfq";
			columns = new String[] { "_id", "stylephoto", "fid", "fphoto",
					"fsex", "iddongtai", "styleid", "fname", "tid", "tname",
					"tp", "comment", "createtime" };
			whereClause = "_id = ?";
			whereArgs = new String[1];
			whereArgs[0] = AppConfig.currentUser.userid;
			cursor = database.query(tableName, columns, whereClause, whereArgs,
					null, null, "createtime desc");
			localArrayList = toMfqList(cursor);
		} else {
			localArrayList = new ArrayList();
		}
		return localArrayList;
	}

}
