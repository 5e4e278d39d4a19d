/*
 * Defines the schema of a local SQLite cache with five tables: tfx, qz_details, dongtai, dtmfq and
 * qz. All columns are text except tfx.date, which is an integer. Every statement uses CREATE TABLE
 * IF NOT EXISTS, so running onCreate again only adds tables that are missing and leaves existing
 * ones unchanged. onUpgrade reruns onCreate, so it never alters the columns of a table that is
 * already there.
 */
package com.drameto.mobile.database.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drameto.mobile.utils.LogUtil;

public final class AppDbHelper extends SQLiteOpenHelper {

	/**
	 * The factory and version arguments are ignored; the superclass always gets a null factory and
	 * version 1.
	 */
	public AppDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		LogUtil.e("BaseHelper", "onCreate-------------------------");
		// The composite key (_id, styleid) allows one row for each pair.
		String sql = "CREATE TABLE IF NOT EXISTS tfx (_id text,styleid text ,stylephoto text,style text," + "length text,curl text,date integer,color text,sex text,"
				+ "CONSTRAINT pk_tfx PRIMARY KEY (_id,styleid));";

		db.execSQL(sql);
		// qz_details has no primary key, so duplicate rows are allowed; systimecomment and
		// comments get column defaults.
		String qzdetails = "CREATE TABLE IF NOT EXISTS qz_details (userid text,"
				+ "useridlogin text,styleid text ,stylephoto text,recording text," + "recordingtime text,ishot text,ispublic text,praise text,myprise text,comment text,"
				+ "createtime text,location text,recommend text,name text,remark text," + "photo text,vip text,sex text,share text,systime text," + "systimecomment text default \"-1\",comments text default \"\");";
		db.execSQL(qzdetails);

		// Keyed on (_id, iddongtai); isread is stored as text.
		String sqltfdt = "CREATE TABLE IF NOT EXISTS dongtai (_id text,iddongtai text ,client text,tp text,title text,content text," + "jsondata text,ctime text,isread text,"
				+ "CONSTRAINT pk_tfx PRIMARY KEY (_id,iddongtai));";

		db.execSQL(sqltfdt);

		String sqltfdtmfk = "CREATE TABLE IF NOT EXISTS dtmfq (_id text,iddongtai text ,"
				+ "styleid text,stylephoto text,fid text,fphoto text,fname text,fsex text,tid text,tname text,"
				+ "tp text,comment text,createtime text,CONSTRAINT pk_tfx PRIMARY KEY (_id,iddongtai));";

		db.execSQL(sqltfdtmfk);

		// Unlike the other keyed tables, qz is keyed on (useridlogin, id) rather than _id.
		String sqlqz = "CREATE TABLE IF NOT EXISTS qz (_id text,useridlogin text,id text ,stylephoto text,style text,praise text,myprise text,comment text,"
				+ "createtime text,location text,recommend text,ishot text,name text,photo text,vip text,sex text,comments text,CONSTRAINT pk_tfx PRIMARY KEY (useridlogin,id));";

		db.execSQL(sqlqz);

	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.e("BaseHelper", "onUpgrade----------------");
		// Adds only the tables that are missing; columns of existing tables are not changed.
		onCreate(db);
	}
}
