/*
 * Supplies BaseDbManager with a new AppDbHelper for "art.db" at version 1 on each getHelper call,
 * using the context given at construction.
 */
package com.drameto.mobile.database.details;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.drameto.mobile.database.app.AppDbHelper;
import com.drameto.mobile.database.app.BaseDbManager;
import com.drameto.mobile.utils.LogUtil;

public class DetailsDbHelperFactory extends BaseDbManager {

    private Context context;

    public DetailsDbHelperFactory(Context context){
        this.context=context;
    }

    @Override
	public final SQLiteOpenHelper getHelper() {
        LogUtil.e("数据库实例", "TFXDB  数据库实例");
		// The same name and version as QzDbHelperFactory, so both DAOs work on one database file.
		return new AppDbHelper(context, "art.db", null, 1);
	}
}
