/*
 * Reads and writes string values in one private SharedPreferences file opened once by the
 * constructor; writes use apply, so they return before reaching disk.
 */
package com.xiaomi.ad.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** String values in one named SharedPreferences file. */
public class i {

	public final SharedPreferences a;

	public i(Context context, String name) {
		a = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String a(String key, String defaultValue) {
		return a.getString(key, defaultValue);
	}

	public void b(String key, String value) {
		a.edit().putString(key, value).apply();
	}
}
