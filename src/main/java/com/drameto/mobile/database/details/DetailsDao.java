/*
 * Caches one detail record per style in the "qz_details" table. It maps FXQInfo fields to columns
 * and stores the comment list as JSON text. The constructor calls open(), so the inherited
 * database is ready before any method runs. updateDetails rewrites the row whose styleid matches,
 * existsByStyleId reports whether such a row exists, and queryByStyleId rebuilds an FXQInfo from
 * it. Each query closes its cursor before returning. Rows are matched by styleid alone, not by the
 * useridlogin column that updateDetails writes.
 */
package com.drameto.mobile.database.details;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.bean.Comment;
import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;

public final class DetailsDao extends DetailsDbHelperFactory {

    public DetailsDao(Context context) {
        super(context);
        LogUtil.e("TFXTableDetails", "TFXTableDetails-----初始化--------------");
        open();
    }

    /**
     * Updates only: with no row for details.id, nothing is inserted and the number of rows
     * changed, 0, is returned.
     */
    public final long updateDetails(FXQInfo details, long systime,long systemtimecomment) {

        ContentValues values = new ContentValues();
        // Requires AppConfig.currentUser to be set; its userid tags the row with the logged-in
        // account.
        values.put("useridlogin",AppConfig.currentUser.userid);
        values.put("userid",details.userid);
        values.put("styleid",details.id);
        values.put("stylephoto",details.stylephoto);
        values.put("createtime",details.createtime);
        values.put("location",details.location);
        values.put("recommend",details.recommend);
        values.put("ishot", details.ishot);
        values.put("ispublic", details.ispublic);
        values.put("name", details.name);
        values.put("photo", details.photo);
        values.put("vip",details.vip);
        values.put("sex", details.sex);
        values.put("comment", details.comment);
        values.put("share",details.share);
        values.put("praise", details.praise);
        values.put("myprise", details.myprise);
        values.put("remark", details.remark);
        values.put("recordingtime", details.recordingtime);
        values.put("recording", details.recording);
         // Passing -1 leaves the column out of values, so the stored time is kept;
         // updateDetails(info, -1, t) changes systimecomment but not systime.
         if(systime != -1){
        	  values.put("systime", systime);
        	  }
        if(systemtimecomment != -1){
      	  values.put("systimecomment", systemtimecomment);
      	  }
        // The comment list is stored as JSON text, and queryByStyleId parses it back as Comment
        // objects.
        values.put("comments", JSON.toJSONString(details.comments));

        // Every row carrying this styleid gets the same values.
        long a = database.update("qz_details", values, "styleid = ?", new String[]{details.id});

        LogUtil.e("insertMessage", " tfx details a------- = " + a);

        return a;
    }

    /**
     * Returns null when no row matches; if several rows match, only the first is read.
     */
    public final FXQInfo queryByStyleId(String id) {

        FXQInfo details = null;

        Cursor cursor = database.query("qz_details", null, "styleid = ?", new String[]{id}, null, null, null);
        int count = cursor.getCount();
        LogUtil.e("convertToMessageBean", " count = " + count + " cursor = " + cursor);

        if (count == 0 || !cursor.moveToFirst()) {
            closeCursor(cursor);

            return details;
        } else {
            details = new FXQInfo();

	           	details.userid=cursor.getString(cursor.getColumnIndex("userid"));
	           	details.id=cursor.getString(cursor.getColumnIndex("styleid"));
	           	details.stylephoto=cursor.getString(cursor.getColumnIndex("stylephoto"));
	           	details.praise=cursor.getString(cursor.getColumnIndex("praise"));
	           	details.myprise=cursor.getString(cursor.getColumnIndex("myprise"));
	           	details.comment=cursor.getString(cursor.getColumnIndex("comment"));
	           	details.createtime=cursor.getString(cursor.getColumnIndex("createtime"));
	           	details.location=cursor.getString(cursor.getColumnIndex("location"));
	           	details.recommend=cursor.getString(cursor.getColumnIndex("recommend"));
	           	details.ishot=cursor.getString(cursor.getColumnIndex("ishot"));
	           	details.ispublic=cursor.getString(cursor.getColumnIndex("ispublic"));
	           	details.share=cursor.getString(cursor.getColumnIndex("share"));
	           	details.name=cursor.getString(cursor.getColumnIndex("name"));
	           	details.photo=cursor.getString(cursor.getColumnIndex("photo"));
	           	details.vip=cursor.getString(cursor.getColumnIndex("vip"));
	           	details.sex=cursor.getString(cursor.getColumnIndex("sex"));
	           	details.recordingtime=cursor.getString(cursor.getColumnIndex("recordingtime"));
	           	details.recording=cursor.getString(cursor.getColumnIndex("recording"));
	           	details.remark=cursor.getString(cursor.getColumnIndex("remark"));
	           	// The systime and systimecomment columns are read as strings into systemtime and
	           	// systemtimeComment.
	           	details.systemtime=cursor.getString(cursor.getColumnIndex("systime"));
	           	details.systemtimeComment=cursor.getString(cursor.getColumnIndex("systimecomment"));
                details.comments = JSON.parseArray(cursor.getString(cursor.getColumnIndex("comments")), Comment.class);

        }

        closeCursor(cursor);
        return details;
    }

    /**
     * True when at least one row has the styleid.
     */
    public final boolean existsByStyleId(String id) {
        Cursor cursor = database.query("qz_details", null, "styleid = ?", new String[]{id}, null, null, null);
        int count = cursor.getCount();
        closeCursor(cursor);

        return count > 0;
    }
}
