/*
 * Stores the usage state that limits how often each ad type appears, in the preferences file
 * "outer_ads_limit_config": show counts, the start of each counting window, the last show time and
 * the first active time. Every time setter stamps System.currentTimeMillis() instead of taking an
 * argument. Count setters store the value they are given, so callers read the count, add one and
 * write it back. Getters return 0 when a key is absent, which callers treat as "never recorded".
 * Writes go through PrefsCommitter.save.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class AdLimitPrefs
{
    public static boolean isOrganicUser(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        // No method in this class writes this key. If it is absent, the user counts as organic.
        return p.getBoolean("key_is_organic_user", true);
    }

    public static long getFullScreenShowTime(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        return p.getLong("fs_show_time", 0L);
    }

    public static void setFullScreenShowTime(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        // Records the wall-clock time of this call. Changing the device clock shifts any
        // comparisons made against it.
        e.putLong("fs_show_time", System.currentTimeMillis());
        PrefsCommitter.save(e);
    }

    public static int getFullScreenShowCount(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        return p.getInt("fs_show_count", 0);
    }

    public static void setFullScreenShowCount(Context c, int num)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        // Overwrites the stored count outright. Passing 0 starts a fresh window.
        e.putInt("fs_show_count", num);
        PrefsCommitter.save(e);
    }

    public static long getFullScreenBeginTime(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        // 0 means no window has started yet.
        return p.getLong("fs_begin", 0L);
    }

    public static void setFullScreenBeginTime(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putLong("fs_begin", System.currentTimeMillis());
        PrefsCommitter.save(e);
    }

    public static long getNotificationShowTime(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        // 0 means no notification show has been recorded.
        return p.getLong("no_show_time", 0L);
    }

    public static void setNotificationShowTime(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putLong("no_show_time", System.currentTimeMillis());
        PrefsCommitter.save(e);
    }

    public static int getNotificationShowCount(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        return p.getInt("no_show_count", 0);
    }

    /**
     * Stored as given, with no bounds check. Negative values are kept as they are.
     */
    public static void setNotificationShowCount(Context c, int num)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putInt("no_show_count", num);
        PrefsCommitter.save(e);
    }

    public static long getNotificationBeginTime(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        // 0 means no notification window has started.
        return p.getLong("no_begin", 0L);
    }

    public static void setNotificationBeginTime(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putLong("no_begin", System.currentTimeMillis());
        PrefsCommitter.save(e);
    }

    public static int getExitShowCount(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        // ExitAdController resets this count to 0 when its day-long window expires, and adds 1 for
        // each card it hands out.
        return p.getInt("ex_show_count", 0);
    }

    public static void setExitShowCount(Context c, int num)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putInt("ex_show_count", num);
        PrefsCommitter.save(e);
    }

    public static long getExitBeginTime(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        // ExitAdController compares this against the current time. Because the default is 0, a
        // day-old check treats a missing value as expired. Example: now minus 0 is far more than a
        // day, so a new window opens.
        return p.getLong("ex_begin", 0L);
    }

    public static void setExitBeginTime(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        // Starts a new exit window at the current time. ExitAdController calls this either on
        // expiry or on the first shown card.
        e.putLong("ex_begin", System.currentTimeMillis());
        PrefsCommitter.save(e);
    }

    public static long getSplashBeginTime(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        return p.getLong("sp_begin", 0L);
    }

    public static void setSplashBeginTime(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        // Starts the splash counting window at the current wall-clock time.
        e.putLong("sp_begin", System.currentTimeMillis());
        PrefsCommitter.save(e);
    }

    public static int getSplashShowCount(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        return p.getInt("sp_show_count", 0);
    }

    /**
     * Stored as given. The caller decides when to increment it or reset it to 0.
     */
    public static void setSplashShowCount(Context c, int num)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putInt("sp_show_count", num);
        PrefsCommitter.save(e);
    }

    public static long getFirstActiveTime(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        // 0 means it has never been recorded. ScreenStateManager.start checks for <= 0 before
        // writing it.
        return p.getLong("first_active_time", 0L);
    }

    public static void setFirstActiveTime(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putLong("first_active_time", System.currentTimeMillis());
        // Overwrites any earlier value, so callers guard it to keep the first time.
        PrefsCommitter.save(e);
    }
}
