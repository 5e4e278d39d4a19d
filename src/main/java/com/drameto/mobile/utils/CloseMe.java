/*
 * Keeps a static list of activities registered through add, so close can finish them all, oldest
 * first, and closeAndKill can then end the process.
 */
package com.drameto.mobile.utils;

import android.app.Activity;

import java.util.LinkedList;

public class CloseMe {
	private static LinkedList<Activity> acys = new LinkedList<Activity>();

	public static void add(Activity acy) {
		acys.add(acy);
		LogUtil.e(CloseMe.class.getSimpleName(), "size = " + acys.size()
				+ "  acy = " + acy);
	}

	public static void close() {
		// poll empties the list as it goes; an activity already finishing is skipped but still
		// removed.
		while (acys.size() != 0) {
			Activity acy = acys.poll();
			if (!acy.isFinishing()) {
				acy.finish();
			}
		}
	}

	public static void closeAndKill() {
		CloseMe.close();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * An activity that is never removed stays referenced here until close runs.
	 */
	public static void remove(Activity acy) {
		acys.remove(acy);
		LogUtil.e(CloseMe.class.getSimpleName(), "size = " + acys.size()
				+ "  acy = " + acy);
	}
}
