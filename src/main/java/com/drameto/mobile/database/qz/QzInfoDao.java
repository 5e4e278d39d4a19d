/*
 * Reads pages of cached feed items from table "qz" for the logged-in user, newest createtime
 * first. queryPage computes the LIMIT offset from page and count and hands the cursor to
 * parseCursor. parseCursor turns each row into an FXQInfo, parsing the comments column from JSON,
 * and closes the cursor. The constructor calls open() first, so the database is ready for queries.
 * Both methods return an empty list rather than null when nothing matches or no user is logged in.
 */
package com.drameto.mobile.database.qz;

import android.content.Context;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.bean.Comment;
import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;

import java.util.ArrayList;

public final class QzInfoDao extends QzDbHelperFactory {

    public QzInfoDao(Context context) {
        super(context);

        open();
    }

    /**
     * The cursor is closed on both the empty path and the filled path, so callers must not reuse
     * it.
     */
    private ArrayList<FXQInfo> parseCursor(Cursor cursor) {
        if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
            closeCursor(cursor);

            return new ArrayList<FXQInfo>();
        }

        ArrayList<FXQInfo> datas = new ArrayList<FXQInfo>();

        FXQInfo data;
        // Each row is reached with moveToPosition, so the earlier moveToFirst only serves the
        // emptiness check.
        for (int position = 0; position < cursor.getCount(); position++) {
            cursor.moveToPosition(position);

            data = new FXQInfo();

            // The _id column is stored in userid, and the id column in id.
            data.userid = cursor.getString(cursor.getColumnIndex("_id"));
            data.id = cursor.getString(cursor.getColumnIndex("id"));
            data.stylephoto = cursor.getString(cursor.getColumnIndex("stylephoto"));
            data.style = cursor.getString(cursor.getColumnIndex("style"));
            data.praise = cursor.getString(cursor.getColumnIndex("praise"));
            data.myprise = cursor.getString(cursor.getColumnIndex("myprise"));
            data.comment = cursor.getString(cursor.getColumnIndex("comment"));
            data.createtime = cursor.getString(cursor.getColumnIndex("createtime"));
            data.location = cursor.getString(cursor.getColumnIndex("location"));
            data.recommend = cursor.getString(cursor.getColumnIndex("recommend"));
            data.ishot = cursor.getString(cursor.getColumnIndex("ishot"));
            data.name = cursor.getString(cursor.getColumnIndex("name"));
            data.photo = cursor.getString(cursor.getColumnIndex("photo"));
            data.vip = cursor.getString(cursor.getColumnIndex("vip"));
            data.sex = cursor.getString(cursor.getColumnIndex("sex"));
            // The comments column holds JSON text and is parsed into a list of Comment.
            data.comments = JSON.parseArray(cursor.getString(cursor.getColumnIndex("comments")), Comment.class);

            datas.add(data);

            LogUtil.e(this, "query = " + data.toString());
        }

        closeCursor(cursor);
        return datas;
    }

    /**
     * page is zero-based: count 20 and page 2 give offset 40, which returns rows 41 to 60.
     */
    public final ArrayList<FXQInfo> queryPage(int count, int page) {
        if (AppConfig.currentUser != null) {
            // "limit ?,?" is SQLite's offset, count form, and the bound values are passed as
            // strings.
            Cursor cursor = database.rawQuery("select * from qz where useridlogin = ?  order by createtime desc limit ?,?",
                    new String[]{AppConfig.currentUser.userid, String.valueOf(count * page), String.valueOf(count)});

            return parseCursor(cursor);
        } else {
            // With no logged-in user the table is not queried at all.
            return new ArrayList<FXQInfo>();
        }
    }

}
