/*
 * Static gate over android.util.Log: debug, d and info write only while enabled is true, which it
 * is not at start, and log always writes.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log. Debug output is written only while setEnabled(true) is in force.
 */
public class Logger {
    private static boolean enabled = false;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (enabled) Log.d(tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    /**
     * Ignores the enabled flag, so its output appears even while debug output is off.
     */
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
