/*
 * Turns null into an empty string and returns any other string unchanged.
 */
package com.xiaomi.onetrack.util;

public class StringUtil {

    public static String toSafeString(String s) {
        return s == null ? "" : s;
    }
}
