package unnamed;

/**
 * Log of the ad parts, written through Logger.
 */
public class AdLog {
    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void debug(String msg) {
        Logger.debug("AdLog", msg);
    }

    public static void log(String tag, String msg) {
        Logger.log(tag, msg);
    }
}
