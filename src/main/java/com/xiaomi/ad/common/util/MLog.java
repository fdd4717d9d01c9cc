/*
 * Forwards an error message and its throwable to the platform error log.
 */
package com.xiaomi.ad.common.util;

import android.util.Log;

public class MLog {

	public static void e(String tag, String message, Throwable throwable) {
		Log.e(tag, message, throwable);
	}
}
