/*
 * Reads and deletes the current user's rows in the dtmfq table of art.db. The constructor opens
 * the inherited database, queryAll selects rows whose _id equals AppConfig.currentUser.userid with
 * the newest createtime first, and toMfqList copies them into DTMfq objects.
 */
package com.drameto.mobile.db.mfq;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drameto.mobile.bean.DTMfq;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;

import java.util.ArrayList;

public final class MfqTable extends MfqBaseTable{

	public MfqTable(Context context) {
		super(context);
		LogUtil.e("DTMFQTable", "DTMFQTable-----初始化--------------");
		open();
	}

	private ArrayList<DTMfq> toMfqList(Cursor mfqCursor) {
		ArrayList mfqList;
		Cursor cursor = mfqCursor;
		// An empty or unpositionable cursor yields a new empty list; the cursor is closed here or
		// after the loop, so the caller need not close it.
		if ((cursor.getCount() == 0) || (!cursor.moveToFirst())) {
			closeCursor(mfqCursor);
			mfqList = new ArrayList();
			return mfqList;
		}
		
		mfqList = new ArrayList();
		for (int i = 0;; i++){
			if (i >= cursor.getCount()) {
				closeCursor(mfqCursor);
				break;
			}
			cursor.moveToPosition(i);
			DTMfq mfq = new DTMfq();
			// Some fields take differently named columns: uid comes from fid and ctime from
			// createtime; every name read must be in the column list of queryAll or the lookup
			// fails.
			mfq.uid = cursor.getString(cursor
					.getColumnIndex("fid"));
			mfq.id = cursor
					.getString(cursor.getColumnIndex("iddongtai"));
			mfq.stylephoto = cursor
					.getString(cursor.getColumnIndex("stylephoto"));
			mfq.fphoto = cursor
					.getString(cursor.getColumnIndex("fphoto"));
			mfq.fname = cursor.getString(cursor
					.getColumnIndex("fname"));
			mfq.styleid = cursor.getString(cursor
					.getColumnIndex("styleid"));
			mfq.fsex = cursor.getString(cursor
					.getColumnIndex("fsex"));
			mfq.tid = cursor.getString(cursor
					.getColumnIndex("tid"));
			mfq.tname = cursor.getString(cursor
					.getColumnIndex("tname"));
			mfq.tp = cursor.getString(cursor.getColumnIndex("tp"));
			mfq.comment = cursor.getString(cursor
					.getColumnIndex("comment"));
			mfq.ctime = cursor.getString(cursor
					.getColumnIndex("createtime"));
			mfqList.add(mfq);
		}
		
		return mfqList;
	}

	public final boolean deleteByStyleId(String styleId) {
		boolean b = true;
		SQLiteDatabase database = this.database;
		// The styleId argument is matched against the iddongtai column, not styleid, together with
		// the current user id in _id; AppConfig.currentUser must be set.
		String whereClause = "_id=? and iddongtai = ?";
		String[] whereArgs = new String[2];
		whereArgs[0] = AppConfig.currentUser.userid;
		whereArgs[1] = styleId;
		int result = database.delete("dtmfq", whereClause, whereArgs);
		LogUtil.e("dongtai deleteByStyleId result = " + result);
		// false means no row matched, since delete returns the count of rows removed.
		if (result <= 0  ) {
			b = false;
		}
		return b;
	}
	
	
	
	public final ArrayList<DTMfq> queryAll() {
		ArrayList mfqList;
		Cursor cursor;
		// With no current user the query is skipped and an empty list is returned.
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
			mfqList = toMfqList(cursor);
		} else {
			mfqList = new ArrayList();
		}
		return mfqList;
	}

}
