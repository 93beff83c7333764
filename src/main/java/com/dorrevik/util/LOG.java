/*
 * Writes SDK debug messages to Logcat; a null message prints "null".
 */
package com.dorrevik.util;

import android.util.Log;

/**
 * 日志输出
 */
public class LOG {

	public static void hj(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
