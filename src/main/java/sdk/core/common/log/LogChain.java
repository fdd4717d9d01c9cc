package sdk.core.common.log;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Log：Android 的日志输出
 */
public class LogChain {

    public LogPrinter activityViews;

    public LogcatPrinter application = new LogcatPrinter();

    public static volatile LogChain adHandlers;

    public static ReentrantLock adCache = new ReentrantLock();

    public static LogChain getInstance() {
        if (adHandlers == null) {
            adCache.lock();
            if (adHandlers == null) {
                adHandlers = new LogChain();
            }
            adCache.unlock();
        }
        return adHandlers;
    }

    public void setDebugMode(boolean isDebug) {
        if (application != null) {
            application.setDebugMode(isDebug);
        }
    }

    public void log(int level, String tag, String content, Throwable tr) {
        if (activityViews != null) {
            activityViews.log(level, tag, content, tr);
        }

        if (application != null) {
            if (!TextUtils.isEmpty(content)) {
                int length = content.length();
                int maxSubLog = 3000;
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
                        application.log(level, tag, allString, tr);
                    }
                } else {
                    application.log(level, tag, content, tr);
                }
            }
        }
    }

    public void initCache(List<String> adCodeIds) {
        LogcatPrinter.cacheTags(adCodeIds);
    }
}
