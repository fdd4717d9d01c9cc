/*
 * True only when the calling thread's Looper is the main Looper.
 */
package com.xiaomi.onetrack.util;

import android.os.Looper;

public class ThreadChecker {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
