/*
 * Forwards log calls to one replaceable sink kept in a static field, and declares native entry
 * points implemented outside Java. Until setListener supplies a sink, logMessage drops each
 * message and writes an Android error log entry instead.
 */
package com.dorravel;

import android.util.Log;

import sdk.core.core.util.util.StringDecoder;

public class NativeLogger {

    private static LogSink listener;

    public interface LogSink {
        void write(String tag, int level, int len);
    }

    // Hands the message to the registered sink; logs an error when none is set.
    public static void logMessage(String tag, int level, int len) {
        // Copied to a local so the null check and the call see the same sink if another thread
        // replaces it in between.
        LogSink sink = listener;
        if (sink != null) {
            sink.write(tag, level, len);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, 7),
                    StringDecoder.decode(new byte[]{}, 4));
        }
    }

    public static void setListener(LogSink l) {
        listener = l;
    }

    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_LOW = 1;
    public static final int LEVEL_MEDIUM = 2;
    public static final int LEVEL_HIGH = 3;
    public static final int LEVEL_MAX = 4;

    public static native void QwosN(String path, String appId);
    public static native void IsGIcfZTj(int level);
    public static native void weIKoJ();
    public static native void qsOTBUpbhFx(int level, String msg, String tag, float fIn, int level2);
    public static native void mPsMXDhYH(int type, int category);
}
