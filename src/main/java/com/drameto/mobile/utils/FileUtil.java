/*
 * Finds the external storage root and installs the bundled address database there. copydb builds
 * on getRootPath. With no mounted card it returns false. An existing file counts as ready.
 * Otherwise it streams two raw resources, one after the other, into a single file.
 */
package com.drameto.mobile.utils;

import android.content.Context;
import android.os.Environment;

import com.drameto.mobile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类.
 */
public class FileUtil {

	/** 地址数据库相对于存储根目录的位置 */
	private static final String ADDRESS_DB = "/calvilin/art/address/adr.db";

	/**
	 * 外部存储根目录；存储卡未挂载时返回 null.
	 */
	public static String getRootPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return null;
	}

	/**
	 * 把随包附带的地址数据库（分成 R.raw.adr 和 R.raw.adr1 两段）依次拼接复制到
	 * 存储根目录下的 calvilin/art/address/adr.db。文件已存在时不再复制.
	 *
	 * @return 数据库文件是否就绪
	 */
	public static boolean copydb(Context context) {
		String rootPath = getRootPath();
		if (rootPath == null) {
			return false;
		}
		File dbFile = new File(rootPath + ADDRESS_DB);
		// Only existence is checked, so a file that is already there is never copied again.
		if (dbFile.exists()) {
			return true;
		}
		File dir = dbFile.getParentFile();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The order matters: adr is written first and adr1 is appended, so the two parts join into
		// one database.
		int[] parts = { R.raw.adr, R.raw.adr1 };
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(dbFile);
			byte[] buffer = new byte[8192];
			for (int i = 0; i < parts.length; i++) {
				InputStream in = context.getResources().openRawResource(parts[i]);
				try {
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					in.close();
				}
			}
			out.close();
			// Nulled after a successful close, so the catch block closes only a stream that is
			// still open.
			out = null;
			return true;
		} catch (IOException e) {
			LogUtil.e("FileUtil", "copydb failed: " + e.getMessage());
			// 复制不完整的文件删掉，下次再复制
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
			// The partial file is removed because the exists() check above would otherwise take it
			// for a finished database on the next call.
			dbFile.delete();
			return false;
		}
	}
}
