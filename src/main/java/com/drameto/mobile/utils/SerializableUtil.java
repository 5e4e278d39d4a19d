/*
 * Saves the logged-in User to one fixed file with Java serialization and deletes it on request.
 * Both methods get the path from getUserFile. User must be serializable, or writeObj ends up in
 * its logged-failure branch.
 */
package com.drameto.mobile.utils;

import com.drameto.mobile.bean.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * 把当前登录用户序列化保存到存储卡 calvilin/art/serializable/user.obj。
 * 路径中带 "seria"，清除缓存（AppHelper.deleteFiles）时会跳过它.
 */
public class SerializableUtil {

	private static final String USER_FILE = "/calvilin/art/serializable/user.obj";

	private static File getUserFile() {
		// The path is built again on each call, so it follows the current storage root.
		return new File(FileUtil.getRootPath() + USER_FILE);
	}

	/**
	 * 序列化保存用户对象，覆盖旧文件.
	 */
	public static void writeObj(User user) {
		File file = getUserFile();
		File dir = file.getParentFile();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		ObjectOutputStream out = null;
		try {
			// FileOutputStream truncates an existing file, so each write replaces the user saved
			// before.
			out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(user);
		} catch (IOException e) {
			// Failures are only logged; the caller gets no result to check.
			LogUtil.e("SerializableUtil", "writeObj failed: " + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * 删除保存的用户对象.
	 */
	public static void deleteFile() {
		File file = getUserFile();
		if (file.exists()) {
			// The result of delete is not checked.
			file.delete();
		}
	}
}
