/*
 * Static accessors for user settings kept in the private "app_settings" preferences, which are
 * opened by name through the application context on each call. An in-memory start time is also
 * kept here and is lost with the process. Setters write with apply(), so later reads in this
 * process see the new value at once while the disk write finishes in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartevel.play.energysaver.BatterySaverLiteApp;

/**
 * The user's settings, kept in the "app_settings" preferences, and the time the app started.
 */
public class AppSettings {
    /**
     * Held only in memory; zero until setInitTime is called.
     */
    private static long initTime;

    private static SharedPreferences prefs() {
        return BatterySaverLiteApp.context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static void setInitTime(long time) {
        initTime = time;
    }

    public static long getInitTime() {
        return initTime;
    }

    public static boolean isOngoingNotificationEnabled() {
        return prefs().getBoolean("notification_enabled", true);
    }

    public static void setNotificationEnabled(boolean enabled) {
        prefs().edit().putBoolean("notification_enabled", enabled).apply();
    }

    public static boolean isCelsius() {
        return prefs().getBoolean("celsius", true);
    }

    public static void setCelsius(boolean celsius) {
        prefs().edit().putBoolean("celsius", celsius).apply();
    }

    /**
     * Returns 0 when no time has ever been stored.
     */
    public static long getNextOngoingReportTime() {
        return prefs().getLong("next_ongoing_report_time", 0L);
    }

    public static void setNextOngoingReportTime(long time) {
        prefs().edit().putLong("next_ongoing_report_time", time).apply();
    }
}
