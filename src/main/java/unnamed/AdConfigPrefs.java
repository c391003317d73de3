/*
 * Reads the ad display settings from the preferences file "outer_ad_data_pipe" and writes none.
 * For full-screen, notification and exit ads, the organic flag picks between the "_org_" key and
 * the plain key, and each has its own default when nothing is stored. Splash settings have a
 * single key each. Callers such as ExitAdController combine these values with the counters in
 * AdLimitPrefs to decide whether an ad may load.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class AdConfigPrefs
{
    private static final String tag = AdConfigPrefs.class.getSimpleName();

    /**
     * When nothing is stored, organic users default to off and other users default to on.
     */
    public static boolean getFullScreenSwitch(Context c, boolean isOrganic)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ad_data_pipe", Context.MODE_PRIVATE);
        return isOrganic ? p.getBoolean("fs_org_switch", false) : p.getBoolean("fs_switch", true);
    }

    /**
     * Both variants default to 6 when unset.
     */
    public static int getFullScreenProTime(Context c, boolean isOrganic)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ad_data_pipe", Context.MODE_PRIVATE);
        return isOrganic ? p.getInt("fs_org_pro_time", 6) : p.getInt("fs_pro_time", 6);
    }

    public static int getFullScreenShowLimit(Context c, boolean isOrganic)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ad_data_pipe", Context.MODE_PRIVATE);
        // Both variants default to 6 shows.
        return isOrganic ? p.getInt("fs_org_show_limit", 6) : p.getInt("fs_show_limit", 6);
    }

    public static int getFullScreenIntervalTime(Context c, boolean isOrganic)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ad_data_pipe", Context.MODE_PRIVATE);
        return isOrganic ? p.getInt("fs_org_interval_time", 2) : p.getInt("fs_interval_time", 2);
    }

    public static boolean getNotificationSwitch(Context c, boolean isOrganic)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ad_data_pipe", Context.MODE_PRIVATE);
        // Unlike the full-screen and exit switches, this one defaults to on for both kinds of
        // user.
        return isOrganic ? p.getBoolean("no_org_switch", true) : p.getBoolean("no_switch", true);
    }

    public static int getNotificationProTime(Context c, boolean isOrganic)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ad_data_pipe", Context.MODE_PRIVATE);
        return isOrganic ? p.getInt("no_org_pro_time", 2) : p.getInt("no_pro_time", 2);
    }

    public static int getNotificationShowLimit(Context c, boolean isOrganic)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ad_data_pipe", Context.MODE_PRIVATE);
        // The defaults differ: 1 for organic users and 6 for others.
        return isOrganic ? p.getInt("no_org_show_limit", 1) : p.getInt("no_show_limit", 6);
    }

    public static int getNotificationIntervalTime(Context c, boolean isOrganic)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ad_data_pipe", Context.MODE_PRIVATE);
        // Both variants default to 1.
        return isOrganic ? p.getInt("no_org_interval_time", 1) : p.getInt("no_interval_time", 1);
    }

    public static boolean getExitSwitch(Context c, boolean isOrganic)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ad_data_pipe", Context.MODE_PRIVATE);
        // When unset, it is off for organic users and on for others, the same pattern as the
        // full-screen switch.
        return isOrganic ? p.getBoolean("ex_org_switch", false) : p.getBoolean("ex_switch", true);
    }

    public static int getExitProTime(Context c, boolean isOrganic)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ad_data_pipe", Context.MODE_PRIVATE);
        // ExitAdController multiplies this value by DateUtils.HOUR_IN_MILLIS, so it counts hours.
        // The default of 0 means there is no protection window.
        return isOrganic ? p.getInt("ex_org_pro_time", 0) : p.getInt("ex_pro_time", 0);
    }

    public static int getExitShowLimit(Context c, boolean isOrganic)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ad_data_pipe", Context.MODE_PRIVATE);
        // ExitAdController stops when showLimit <= showCount. With the organic default of 0, 0 <=
        // 0 blocks every exit ad until a value is stored. The non-organic default allows 4 shows
        // per day-long window.
        return isOrganic ? p.getInt("ex_org_show_limit", 0) : p.getInt("ex_show_limit", 4);
    }

    /**
     * Splash settings have no organic variant. The switch defaults to on.
     */
    public static boolean getSplashSwitch(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ad_data_pipe", Context.MODE_PRIVATE);
        return p.getBoolean("sp_switch", true);
    }

    public static int getSplashProTime(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ad_data_pipe", Context.MODE_PRIVATE);
        // The default is 24 when unset. This file gives no unit.
        return p.getInt("sp_pro_time", 24);
    }

    public static int getSplashShowLimit(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ad_data_pipe", Context.MODE_PRIVATE);
        return p.getInt("sp_show_limit", 1);
    }

    public static int getSplashAdShowTime(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("outer_ad_data_pipe", Context.MODE_PRIVATE);
        // The default is 3 when unset.
        return p.getInt("sp_ad_show_time", 3);
    }
}
