/*
 * Gives BaseDbManager its helper for the art.db database, schema version 1, creating a new
 * AppDbHelper each time getHelper is called with the Context kept from the constructor.
 */
package com.drameto.mobile.db.mfq;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.drameto.mobile.database.app.AppDbHelper;
import com.drameto.mobile.database.app.BaseDbManager;
import com.drameto.mobile.utils.LogUtil;

public class MfqBaseTable extends BaseDbManager {
	private Context context;

	public MfqBaseTable(Context context) {
		this.context = context;
	}
	
	@Override
	public final SQLiteOpenHelper getHelper() {
		LogUtil.e("数据库实例", "TFXDB  数据库实例");
		return new AppDbHelper(this.context, "art.db", null, 1);
	}

}
