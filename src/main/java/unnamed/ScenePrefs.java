package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.Calendar;

/**
 * The scene engine's preferences ("duscene"). The scene state (last scene, notify count, last
 * notify time) is read per package, so an app can take over the state of the scene owner.
 */
public class ScenePrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("duscene", Context.MODE_PRIVATE);
    }

    /**
     * This app's preferences for its own package, the package's own ones for another app, or
     * null when that app is not installed.
     */
    private static SharedPreferences prefs(Context context, String pkg) {
        if (context.getPackageName().equals(pkg)) {
            return prefs(context);
        }
        try {
            return prefs(context.createPackageContext(pkg, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void setInitTime(Context context, long time) {
        prefs(context).edit().putLong("init_time", time).apply();
    }

    /**
     * The app that hosts the scene engine on this device (the owner last found), "" before.
     */
    public static String getHostPackage(Context context) {
        return prefs(context).getString("host_package", "");
    }

    public static void setHostPackage(Context context, String pkg) {
        prefs(context).edit().putString("host_package", pkg).apply();
    }

    /**
     * Whether any scene is switched on, so that the periodic checks have something to trigger.
     */
    public static boolean isSceneEnabled(Context context) {
        return prefs(context).getBoolean("scene_enabled", false);
    }

    public static void setSceneEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("scene_enabled", enabled).apply();
    }

    /**
     * When the resting checks start again, 0 while they run.
     */
    public static long getRestartTime(Context context) {
        return prefs(context).getLong("restart_time", 0L);
    }

    public static void setRestartTime(Context context, long time) {
        prefs(context).edit().putLong("restart_time", time).apply();
    }

    /**
     * The scene whose notification is shown, null when none is.
     */
    public static SceneType getLastScene(Context context) {
        return sceneOf(prefs(context).getString("last_scene", null));
    }

    public static void setLastScene(Context context, SceneType type) {
        prefs(context).edit().putString("last_scene", type == null ? null : type.key).apply();
    }

    /**
     * Scene notifications shown today; the count starts again on a new day.
     */
    public static int getNotifyCount(Context context) {
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(getLastNotifyTime(context));
        Calendar now = Calendar.getInstance();
        boolean today = last.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && last.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return today ? prefs(context).getInt("notify_count", 0) : 0;
    }

    public static void setNotifyCount(Context context, int count) {
        prefs(context).edit().putInt("notify_count", count).apply();
    }

    public static long getLastNotifyTime(Context context) {
        return prefs(context).getLong("last_notify_time", 0L);
    }

    public static void setLastNotifyTime(Context context, long time) {
        prefs(context).edit().putLong("last_notify_time", time).apply();
    }

    /**
     * When the scene last notified, 0 if never.
     */
    public static long getSceneTime(Context context, SceneType type) {
        return prefs(context).getLong("scene_time_" + type.key, 0L);
    }

    public static void setSceneTime(Context context, SceneType type, long time) {
        prefs(context).edit().putLong("scene_time_" + type.key, time).apply();
    }

    /**
     * The scene state of pkg; empty when that app is not installed.
     */
    public static SceneData loadSceneData(Context context, String pkg) {
        SceneData data = new SceneData();
        SharedPreferences prefs = prefs(context, pkg);
        if (prefs != null) {
            data.lastScene = sceneOf(prefs.getString("last_scene", null));
            data.notifyCount = prefs.getInt("notify_count", 0);
            data.lastNotifyTime = prefs.getLong("last_notify_time", 0L);
        }
        return data;
    }

    public static void saveSceneData(Context context, String pkg, SceneData data) {
        SharedPreferences prefs = prefs(context, pkg);
        if (prefs != null) {
            prefs.edit().putString("last_scene", data.lastScene == null ? null : data.lastScene.key)
                    .putInt("notify_count", data.notifyCount)
                    .putLong("last_notify_time", data.lastNotifyTime)
                    .apply();
        }
    }

    private static SceneType sceneOf(String key) {
        for (SceneType type : SceneType.values()) {
            if (type.key.equals(key)) {
                return type;
            }
        }
        return null;
    }
}
