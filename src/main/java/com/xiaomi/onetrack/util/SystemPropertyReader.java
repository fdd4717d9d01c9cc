/*
 * Reads an Android system property, returning the default whenever the SystemProperties call
 * throws.
 */
package com.xiaomi.onetrack.util;

import android.os.SystemProperties;

public class SystemPropertyReader {

    public static String read(String key, String def) {
        try {
            return SystemProperties.get(key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
