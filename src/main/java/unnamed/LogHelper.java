/*
 * Wraps Logger: logException and logMessage print only while debug logging is on, and
 * printException always logs at info level without the stack trace.
 */
package unnamed;

/**
 * Logs failures that the callers recover from.
 */
public class LogHelper {
    public static void logException(String tag, Throwable e) {
        Logger.debug(tag, e.toString(), e);
    }

    public static void printException(String tag, Throwable e) {
        Logger.log(tag, e.toString());
    }

    public static void logMessage(String tag, String msg) {
        Logger.debug(tag, msg);
    }
}
