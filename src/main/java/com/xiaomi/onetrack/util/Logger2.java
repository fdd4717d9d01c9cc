/*
 * Static logging helpers that pass a tag, a message and an optional throwable straight to
 * android.util.Log at debug, info, warn or error level. The longer names (debug, log, info, warn,
 * error and the WithThrowable forms) only delegate to the one-letter methods d, i, w and e.
 * Changing how a level is written therefore means changing only its one-letter method. No
 * filtering happens here, so every call reaches Log.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * Log helper of the tracking SDK, handing on to {@link Log}.
 */
public class Logger2 {
    public static boolean DEBUG = false;
    public static boolean DISABLED = false;
    public static boolean debugEnabled = false;
    public static boolean isDebug = false;

    /**
     * createTag delegates here, and both return the tag exactly as given.
     */
    public static String buildTag(String tag) {
        return tag;
    }

    public static String createTag(String tag) {
        return buildTag(tag);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        d(tag, msg, t);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable t) {
        Log.i(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    /**
     * Writes at info level through i, even though warnWithThrowable, which has the same shape,
     * writes at warn level.
     */
    public static void infoWithThrowable(String tag, String msg, Throwable t) {
        i(tag, msg, t);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        w(tag, msg, t);
    }

    public static void warnWithThrowable(String tag, String msg, Throwable t) {
        w(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * The throwable's stack trace goes to the log together with the message.
     */
    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }
}
