/*
 * A sink for one log line: level, tag, message and throwable.
 */
package sdk.core.common.log;

public interface LogPrinter {

    void log(int level, String tag, String msg, Throwable tr);
}
