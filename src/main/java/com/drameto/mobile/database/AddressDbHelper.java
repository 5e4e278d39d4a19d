/*
 * Opens an SQLite file at a given path and reads rows from tables that already exist in it, since
 * onCreate and onUpgrade do nothing. query takes a class and turns its simple name into a table
 * name. It checks that table in sqlite_master and runs a SELECT with an optional caller-supplied
 * clause. It then maps each row by reflection onto a new instance, matching column names to the
 * declared fields of the class and its direct superclass. The result is null, not an empty list,
 * when the table is missing, when the class has no fields, or when no row matches.
 */
package com.drameto.mobile.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drameto.mobile.utils.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据库开辟
 */
public final class AddressDbHelper extends SQLiteOpenHelper {

	/**
	 * The file argument is passed as the database name, and the schema version is fixed at 1 with
	 * no cursor factory.
	 */
	public AddressDbHelper(Context context, String file) {
		super(context, file, null, 1);
	}

	/**
	 * Nothing is created, so a new or empty file has no tables and every query on it returns null.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {

	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * getWritableDatabase opens or creates the file; onOpen is not overridden here, so the extra
	 * call runs the base-class hook.
	 */
	public final void openDatabase() {

		SQLiteDatabase db = getWritableDatabase();

		onOpen(db);

	}

	/** 按字段名把每一行映射到一个新的实例 */
	private List<Object> cursorToList(Class<?> c, Cursor cursor) {

		List<Object> list = new ArrayList<Object>();

		Field fs[] = getFieldsWithSuper(c);

		// Returns null here rather than an empty list, before any row is read.
		if (fs.length == 0)
			return null;

		final int length = fs.length;

		Object obj = null;

		while (cursor.moveToNext()) {

			try {
				// Needs an accessible no-argument constructor on c, since each row gets a fresh
				// instance.
				obj = c.newInstance();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}

			try {

				for (int j = 0; j < length; j++) {
					fs[j].setAccessible(true);
					// Columns are matched to fields by exact name, e.g. a field cityId reads the
					// column named cityId.
					int index = cursor.getColumnIndex(fs[j].getName());
					// Dispatches on the simple type name, so only primitives and String are
					// filled; fields of any other type, such as Integer, keep their default.
					String sss = fs[j].getType().getSimpleName();

					if ("byte".equals(sss))
						fs[j].setByte(obj, (byte) cursor.getInt(index));

					else if ("String".equals(sss))
						fs[j].set(obj, cursor.getString(index));

					else if ("int".equals(sss))
						fs[j].setInt(obj, cursor.getInt(index));

					else if ("boolean".equals(sss)) {
						// Booleans are stored as text: only the exact string "true" gives true,
						// while "1" or "TRUE" give false.
						if ("true".equals(cursor.getString(index)))
							fs[j].setBoolean(obj, true);
						else
							fs[j].setBoolean(obj, false);
					} else if ("long".equals(sss))
						fs[j].setLong(obj, cursor.getLong(index));

					else if ("float".equals(sss))
						fs[j].setFloat(obj, cursor.getFloat(index));

					else if ("double".equals(sss))
						fs[j].setDouble(obj, cursor.getDouble(index));

					else if ("short".equals(sss))
						fs[j].setShort(obj, cursor.getShort(index));

					else if ("char".equals(sss))
						fs[j].setChar(obj, cursor.getString(index).charAt(0));
				}

				// A row is added only when every field was assigned without an
				// IllegalArgumentException or IllegalAccessException; otherwise that row is
				// skipped.
				list.add(obj);

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		// The cursor is closed here, so the caller must not use it after this returns.
		cursor.close();

		return list;
	}

	/**
	 * Counts sqlite_master entries of type table whose name equals the trimmed tableName; any
	 * exception during the query leaves the result false.
	 */
	private static boolean tableExists(SQLiteDatabase db, String tableName) {
		boolean result = false;
		if (tableName == null) {
			return false;
		}

		Cursor cursor = null;
		try {
			final String sql = "select count(*) as c from sqlite_master where type ='table' and name ='"
					+ tableName.trim() + "' ";
			cursor = db.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}

		} catch (Exception e) {

		}
		cursor.close();

		return result;
	}

	/**
	 * e is raw SQL: text starting with lowercase "order by" is appended as ordering, other
	 * non-empty text as a WHERE clause. For example, AreaInfo.class with "ParentId=-1" runs
	 * "SELECT * FROM AreaInfo WHERE ParentId=-1".
	 */
	public List<?> query(Class<?> c, String e) {

		SQLiteDatabase db = getWritableDatabase();

		// The table name is the class's simple name, e.g. AreaInfo for AreaInfo.class.
		String name = c.getSimpleName().replace('.', '_');

		LogUtil.e("查询数据的表名称为：" + name);

		if (!tableExists(db, name)) {

			LogUtil.e("所要查询的数据表，不存在!");

			return null;
		}

		Field fs[] = getFieldsWithSuper(c);

		if (fs.length == 0) {
			LogUtil.e("查询数据时，没有可用的“公共字段”：" + name);
			return null;
		}

		StringBuilder sql = new StringBuilder();

		sql.append("SELECT * FROM " + name);

		if (e != null && !"".equals(e)) {

			if (e.startsWith("order by"))
				sql.append(" " + e);
			else
				sql.append(" WHERE " + e);
		}

		LogUtil.e("db.getVersion()==" + db.getVersion() + "+查询命令：" + sql.toString());

		Cursor cursor = db.rawQuery(sql.toString(), null);
		// A query that matches no rows returns null, not an empty list.
		if (cursor.getCount() != 0)
			return cursorToList(c, cursor);
		else {
			cursor.close();
			LogUtil.e("没有查到数据!");
		}

		return null;
	}

	/**
	 * Own declared fields come first, then those of the direct superclass only; static and private
	 * fields are included, and higher ancestors are not searched.
	 */
	private static Field[] getFieldsWithSuper(Class<?> clazz) {

		// 获取clazz里声明的字段
		Field[] fields = clazz.getDeclaredFields();
		// 获取clazz的超类里声明的字段
		Field[] supFields = clazz.getSuperclass().getDeclaredFields();

		// 创建新的Field数组，其长度为fields和supFields数组长度之和
		Field[] allFields = new Field[fields.length + supFields.length];
		// 先复制fields数组里的数组元素
		System.arraycopy(fields, 0, allFields, 0, fields.length);
		// 在复制supFields数组的数组元素
		System.arraycopy(supFields, 0, allFields, fields.length,
				supFields.length);
		return allFields;
	}

}
