/*
 * One shared static level, set through init, filters every call; for example init(Log.ERROR)
 * silences d but not e.
 */
package com.android.common.util;

import android.util.Log;

/**
 * 按级别输出日志,级别同android.util.Log(DEBUG=3,INFO=4...),低于级别的日志不输出
 */
public class Mylog {

	private static int level = Log.DEBUG;

	public static void init(int level) {
		Mylog.level = level;
	}

	public static void d(String tag, String msg) {
		if (level <= Log.DEBUG) {
			// valueOf logs a null msg as "null".
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (level <= Log.ERROR) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
