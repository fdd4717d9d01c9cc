/*
 * Writes a log line to logcat under a prefixed tag at the matching level. It writes only when the
 * tag is cached, debug is on, or logcat reports the tag or the printer's own log tag as loggable
 * at that level. When the printer's own log tag is loggable, it also puts the caller's class,
 * method and line in front of the message. The cached tags are static, so every printer shares
 * them.
 */
package sdk.core.common.log;

import android.util.Log;

import java.util.HashMap;
import java.util.List;

import sdk.common.common.text.text.SecondaryTextDecoder;
import sdk.common.common.text.text.TextDecoder;

public class LogcatPrinter implements LogPrinter {

    /**
     * On by default, so every message is written until setDebugMode(false) is called.
     */
    public boolean debug = true;
    public static HashMap<String, String> cachedTags = new HashMap<>();

    public String tagPrefix = TextDecoder.decode
            (new byte[] {}, 180);
    public String logTag = TextDecoder.decode
            (new byte[] {}, 249);

    /**
     * Only the keys are ever read. A null or empty list adds nothing, and no id is ever removed.
     */
    public static void cacheTags(List<String> adCodeIds) {
        if (adCodeIds != null && adCodeIds.size() > 0) {
            for (int i = 0; i < adCodeIds.size(); i++) {
                String adCodeId = adCodeIds.get(i);
                cachedTags.put(adCodeId, "");
            }
        }
    }

    public void setDebugMode(boolean isDebug) {
        debug = isDebug;
    }

    @Override
    public void log(int level, String tag, String msg, Throwable tr) {
        boolean hasLogTag = Log.isLoggable(logTag, level);
        boolean isLoggable = Log.isLoggable(tag, level);
        if (cachedTags == null || cachedTags.containsKey(tag) || debug || hasLogTag || isLoggable) {
            if (hasLogTag) {
                //表示需要打印出调用log函数的类和方法
                StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
                //取调用栈第5层的类，方法和行号
                StackTraceElement stackTraceElement = stackTraceElements[5];
                String className = stackTraceElement.getClassName();
                String methodName = stackTraceElement.getMethodName();
                int lineNumber = stackTraceElement.getLineNumber();
                // Keeps the text after the last decoded separator; when there is none, lastIndexOf
                // gives -1 and the whole name stays.
                className = className.substring(className.lastIndexOf(TextDecoder.decode(new byte[]{}, 178)) + 1);
                //拼接
                msg = className +
                        SecondaryTextDecoder.decode(new byte[]{-68}, 227) + methodName +
                        SecondaryTextDecoder.decode(new byte[]{-95}, 254) + lineNumber +
                        TextDecoder.decode(new byte[]{}, 1) + msg;
            }

            // The prefix is added after the filter, so the cache and isLoggable checks above see
            // the bare tag.
            tag = tagPrefix + tag;

            switch (level) {
                case Log.VERBOSE:
                    Log.v(tag, msg, tr);
                    break;
                case Log.DEBUG:
                    Log.d(tag, msg, tr);
                    break;
                case Log.INFO:
                    Log.i(tag, msg, tr);
                    break;
                case Log.WARN:
                    Log.w(tag, msg, tr);
                    break;
                case Log.ERROR:
                    Log.e(tag, msg, tr);
                    break;
                // An unknown level is written at info level and drops the throwable.
                default:
                    Log.i(tag, msg);
                    break;
            }
        }
    }
}
