package com.xiaomi.ad.common.util;

/** System property reads. */
public class l {

	/** The property's value, "" when unset or unreadable. */
	public static String a(String key) {
		try {
			Class<?> properties = Class.forName("android.os.SystemProperties");
			return (String) properties.getMethod("get", String.class).invoke(null, key);
		} catch (Exception e) {
			return "";
		}
	}
}
