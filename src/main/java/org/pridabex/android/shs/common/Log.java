/*
 * Static d, i and w pass their tag, message and throwable on to android.util.Log unchanged.
 */
package org.pridabex.android.shs.common;

/**
 * Hands on to android.util.Log.
 */
public class Log {
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}

	public static void w(String tag, String msg, Throwable tr) {
		android.util.Log.w(tag, msg, tr);
	}
}
