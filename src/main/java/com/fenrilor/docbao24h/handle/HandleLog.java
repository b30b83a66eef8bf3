/*
 * Writes messages to logcat under one fixed tag; logD and logDManyLine are gated by debugEnabled,
 * while logE and logNum always print.
 */
package com.fenrilor.docbao24h.handle;

import android.util.Log;

public class HandleLog {
	public static final boolean verboseEnabled = false;
	public static final boolean debugEnabled = true;
	public static final boolean traceEnabled = false;
	public static final String logTag = "check";

	public static void logD(String str) {
		if (debugEnabled) {
			Log.d(logTag, str);
		}
	}

	// Logcat truncates long messages, so print in chunks of 999 chars
	public static void logDManyLine(String data) {
		if (debugEnabled) {
			Log.d(logTag, "<=======================");
			// For example, 2500 characters print as chunks of 999, 999 and 502 between the marker
			// lines.
			while (data.length() > 999) {
				String data1 = data.substring(0, 999);
				data = data.substring(999, data.length());
				Log.d(logTag, data1);
			}
			Log.d(logTag, data);
			Log.d(logTag, "=======================>");
		}
	}

	public static void logE(String str) {
		Log.e(logTag, str);
	}

	public static void logNum(String str, int val) {
		// No separator is added, so ("count", 5) prints "countnum =5".
		Log.d(logTag, str + "num =" + val);
	}
}
