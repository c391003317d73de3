/*
 * Keeps a last-run time for each feature in a private "app_helper" preference file, kills the
 * background processes of installed apps, and reports installs as stats. The times are keyed by
 * enum constant name, so renaming a FeatureSwitch constant loses its stored time.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import java.util.List;

public class AppHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_helper", Context.MODE_PRIVATE);
    }

    /**
     * When the feature last ran, 0 if never.
     */
    public static long getLastTime(Context context, FeatureSwitch feature) {
        // For a constant named X the key is "last_time_X".
        return prefs(context).getLong("last_time_" + feature.name(), 0L);
    }

    public static void saveLastTime(Context context, FeatureSwitch feature) {
        // apply writes to disk in the background, but getLastTime sees the new value at once.
        prefs(context).edit().putLong("last_time_" + feature.name(), System.currentTimeMillis()).apply();
    }

    /**
     * Kills the background processes of the installed apps, sparing system apps, this app and
     * the protected apps.
     */
    public static void killApps(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<String> protectedApps = WhiteListStore.getInstance(context).getPackages();
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            // Tests the FLAG_SYSTEM bit, so every app marked as a system app is skipped.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !app.packageName.equals(context.getPackageName())
                    && !protectedApps.contains(app.packageName)) {
                // Needs the KILL_BACKGROUND_PROCESSES permission. It acts only on the package's
                // background processes and leaves the foreground ones running.
                am.killBackgroundProcesses(app.packageName);
                Logger.debug("AdUnlock", "killed " + app.packageName);
            }
        }
    }

    /**
     * Reports a newly installed package.
     */
    public static void recordInstall(Context context, String pkg) {
        // Each install is reported with a count of 1 under "app_install".
        StatsReportHelper.reportStat(context, "app_install", pkg, 1);
    }
}
