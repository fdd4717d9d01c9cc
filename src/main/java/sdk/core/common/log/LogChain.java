/*
 * Shared logger that sends each message to an optional custom LogPrinter and to a built-in
 * LogcatPrinter. The custom printer gets the whole message, while logcat gets it in pieces of at
 * least 3000 characters so each entry stays short.
 */
package sdk.core.common.log;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Log：Android 的日志输出
 */
public class LogChain {

    public LogPrinter printer;

    public LogcatPrinter logcat = new LogcatPrinter();

    public static volatile LogChain instance;

    public static ReentrantLock lock = new ReentrantLock();

    /**
     * Uses double-checked creation under the static lock; the volatile field makes the finished
     * instance visible to other threads.
     */
    public static LogChain getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogChain();
            }
            lock.unlock();
        }
        return instance;
    }

    public void setDebugMode(boolean isDebug) {
        if (logcat != null) {
            logcat.setDebugMode(isDebug);
        }
    }

    public void log(int level, String tag, String content, Throwable tr) {
        if (printer != null) {
            printer.log(level, tag, content, tr);
        }

        if (logcat != null) {
            // Null or empty content reaches only the custom printer.
            if (!TextUtils.isEmpty(content)) {
                int length = content.length();
                int maxSubLog = 3000;
                // For example, 7500 characters gives a number of 2, so the pieces are 0 to 3000
                // and 3000 to 7500. The last piece takes the whole rest, so it can run up to 5999
                // characters. Under 3000, number is 0 and the text goes out in one call.
                int number = length / maxSubLog;
                if (number >= 1) {
                    for (int i = 0; i < number; i++) {
                        String allString;
                        if (i == number - 1) {
                            //表示是最后一段
                            allString = content.substring(maxSubLog * i);
                        } else {
                            //表示是中间某一段
                            allString = content.substring(maxSubLog * i, maxSubLog * (i + 1));
                        }
                        logcat.log(level, tag, allString, tr);
                    }
                } else {
                    logcat.log(level, tag, content, tr);
                }
            }
        }
    }

    public void initCache(List<String> adCodeIds) {
        LogcatPrinter.cacheTags(adCodeIds);
    }
}
