/*
 * Keeps remote configuration for several features in one private preferences file and serves it
 * back through getters that have built-in defaults. Each incoming string reaches a parser in one
 * of two ways: through a callback registered per key in registerDataCallbacks, or through
 * applyCachedData, which feeds the registry's cached strings to the same parsers. Both paths
 * therefore store values the same way. Every parser expects JSON, skips null or empty input, and
 * writes only the fields that pass its checks. The ls parser also arranges a delayed, and
 * optionally repeating, check that shows the lock screen while lockScreen.isLocked() is false.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.gartevel.play.energysaver.BatterySaverLiteApp;

import org.json.JSONException;
import org.json.JSONObject;

public class DataCallbackConfig {
    /**
     * Created when the class is first loaded, from the application's static context. That context
     * must already be set by then, or class initialization fails. Every getter and parser shares
     * this one file.
     */
    private static SharedPreferences prefs = BatterySaverLiteApp.context.getSharedPreferences("data_callback", Context.MODE_PRIVATE);

    private static DataCallbackRegistry.DataCallback unusedCallback = new DataCallbackRegistry.DataCallback() {
        @Override
        public void onDataReceived(String data) {
        }
    };

    /**
     * Each callback below forwards the pushed string to its parser, so a pushed value and a cached
     * replay are handled identically.
     */
    private static DataCallbackRegistry.DataCallback lsCallback = new DataCallbackRegistry.DataCallback() {
        @Override
        public void onDataReceived(String data) {
            parseLsSwitch(data);
        }
    };

    private static DataCallbackRegistry.DataCallback cgCallback = new DataCallbackRegistry.DataCallback() {
        @Override
        public void onDataReceived(String data) {
            parseCgConfig(data);
        }
    };

    private static DataCallbackRegistry.DataCallback bfCallback = new DataCallbackRegistry.DataCallback() {
        @Override
        public void onDataReceived(String data) {
            parseBfConfig(data);
        }
    };

    private static DataCallbackRegistry.DataCallback lbCallback = new DataCallbackRegistry.DataCallback() {
        @Override
        public void onDataReceived(String data) {
            parseLbConfig(data);
        }
    };

    private static DataCallbackRegistry.DataCallback fcCallback = new DataCallbackRegistry.DataCallback() {
        @Override
        public void onDataReceived(String data) {
            parseFcConfig(data);
        }
    };

    private static DataCallbackRegistry.DataCallback egCallback = new DataCallbackRegistry.DataCallback() {
        @Override
        public void onDataReceived(String data) {
            parseEgConfig(data);
        }
    };

    private static DataCallbackRegistry.DataCallback splashCallback = new DataCallbackRegistry.DataCallback() {
        @Override
        public void onDataReceived(String data) {
            parseSplashConfig(data);
        }
    };

    /**
     * Binds each of the seven keys to the callback for its parser. The native reporter is
     * initialised only after all seven are registered.
     */
    public static void registerDataCallbacks() {
        DataCallbackRegistry.register(DataKeys.KEY_LS, lsCallback);
        DataCallbackRegistry.register(DataKeys.KEY_BF, bfCallback);
        DataCallbackRegistry.register(DataKeys.KEY_LB, lbCallback);
        DataCallbackRegistry.register(DataKeys.KEY_CG, cgCallback);
        DataCallbackRegistry.register(DataKeys.KEY_FC, fcCallback);
        DataCallbackRegistry.register(DataKeys.KEY_EG, egCallback);
        DataCallbackRegistry.register(DataKeys.KEY_SPLASH, splashCallback);

        NativeReporter.getInstance().init();
    }

    /**
     * Replays the registry's cached string for every key through the same parsers the callbacks
     * use, in the same key order as registration. A null or empty cached string makes that parser
     * return without writing, so stored values and getter defaults stay in place.
     */
    public static void applyCachedData() {
        parseLsSwitch(DataCallbackRegistry.getCachedData(DataKeys.KEY_LS));
        parseBfConfig(DataCallbackRegistry.getCachedData(DataKeys.KEY_BF));
        parseLbConfig(DataCallbackRegistry.getCachedData(DataKeys.KEY_LB));
        parseCgConfig(DataCallbackRegistry.getCachedData(DataKeys.KEY_CG));
        parseFcConfig(DataCallbackRegistry.getCachedData(DataKeys.KEY_FC));
        parseEgConfig(DataCallbackRegistry.getCachedData(DataKeys.KEY_EG));
        parseSplashConfig(DataCallbackRegistry.getCachedData(DataKeys.KEY_SPLASH));
    }

    /**
     * org selects the org key. Both keys default to 1, and no method in this class writes either
     * of them.
     */
    public static int getNotifyAdInterval(boolean org) {
        if (org) {
            return prefs.getInt("notify_ad_org_interval_time", 1);
        }
        return prefs.getInt("notify_ad_interval_time", 1);
    }

    /**
     * Stores the lock screen switches and schedules the lock screen check.
     */
    private static void parseLsSwitch(String data) {
        // TextUtils.isEmpty treats null and "" alike, so for either one nothing is written and
        // nothing is scheduled.
        if (!TextUtils.isEmpty(data)) {
            SharedPreferences.Editor editor = prefs.edit();
            try {
                JSONObject jsonObject = new JSONObject(data);
                boolean def_ls;
                boolean org_ls;
                long post_pone_time;
                // Both switches are required. getBoolean throws when either is missing or not
                // readable as a boolean, and this catch returns before apply, so no ls value is
                // stored and no check is scheduled. ptt is optional and defaults to 24.
                try {
                    def_ls = jsonObject.getBoolean("ls_switch");
                    org_ls = jsonObject.getBoolean("org_ls_switch");
                    post_pone_time = jsonObject.optLong("ptt", 24);
                    editor.putBoolean("def_ls_switch", def_ls);
                    editor.putBoolean("def_org_ls_switch", org_ls);
                    // A negative ptt is not stored, so getLsPtt keeps its earlier value. A
                    // negative ptt also matches neither branch below, so nothing is scheduled.
                    if (post_pone_time >= 0) {
                        editor.putLong("lscdodtptt", post_pone_time);
                    }
                    editor.apply();
                } catch (JSONException e) {
                    return;
                }

                final LockScreenHelper lockScreen = LockScreenHelper.getInstance(BatterySaverLiteApp.context);
                // ptt selects the mode. A value of 0 posts one delayed check now, skipped if
                // isLocked() already reports true. A positive value replaces the repeating task
                // with one that runs every ptt hours.
                if (0L == post_pone_time) {
                    if (!lockScreen.isLocked()) {
                        scheduleLsCheck(lockScreen, org_ls, def_ls);
                    }
                } else if (post_pone_time > 0) {
                    // The key of the previously added task is handed to removeTask before the
                    // field takes the new task's key. Without this step the old key would be
                    // overwritten and that task could no longer be removed by this code.
                    ClockService.getInstance().removeTask(BatterySaverLiteApp.lockScreenTaskKey);
                    BatterySaverLiteApp.lockScreenTaskKey = ClockService.getInstance().addTask(new ClockService.ScheduledTask() {

                        @Override
                        public long getIntervalMillis() {
                            // ptt is in hours and the product is computed in long arithmetic.
                            // Example: the default 24 gives 24 × 3600 × 1000 = 86,400,000 ms.
                            return post_pone_time * 3600 * 1000;
                        }

                        @Override
                        public void execute() {
                            // Same delay rule as scheduleLsCheck: wait out what is left of the
                            // first 67,000 ms after the init time, clamped to the range 0..67,000.
                            long uiDelay;
                            long initTime = AppSettings.getInitTime();
                            long delay = 67000 - (System.currentTimeMillis() - initTime);
                            if (delay >= 0) {
                                if (delay > 67000) {
                                    uiDelay = 67000;
                                } else
                                    uiDelay = delay;
                            } else {
                                uiDelay = 0;
                            }

                            BatterySaverLiteApp.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Unlike scheduleLsCheck, this reads the switches from
                                    // preferences when the task runs. A later config delivery
                                    // therefore changes the outcome of a task that is already
                                    // scheduled.
                                    if (false == lockScreen.isLocked()) {
                                        if (AdLimitPrefs.isOrganicUser(BatterySaverLiteApp.context)) {
                                            if (getDefLsSwitch(true)) {
                                                LockScreenHelper.getInstance(BatterySaverLiteApp.context).showLockScreen();
                                            }
                                        } else {
                                            if (getDefLsSwitch(false)) {
                                                LockScreenHelper.getInstance(BatterySaverLiteApp.context).showLockScreen();
                                            }
                                        }
                                    }
                                }
                            }, uiDelay);

                        }

                    });
                }

            } catch (JSONException e) {
            }
        }
    }

    /**
     * Posts a single check, delayed until 67,000 ms after AppSettings' init time if that moment is
     * still ahead. Example: an init 10,000 ms ago gives 67,000 − 10,000 = 57,000 ms. An init
     * 90,000 ms ago gives −23,000, clamped to 0, so the check runs at once. An init time later
     * than now gives more than 67,000, which is capped at 67,000.
     */
    private static void scheduleLsCheck(final LockScreenHelper lockScreen, final boolean org_ls, final boolean def_ls) {
        long uiDelay;
        long initTime = AppSettings.getInitTime();
        long delay = 67000 - (System.currentTimeMillis() - initTime);
        if (delay >= 0) {
            if (delay > 67000) {
                uiDelay = 67000;
            } else
                uiDelay = delay;
        } else {
            uiDelay = 0;
        }

        BatterySaverLiteApp.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the switch values captured when scheduling, not the stored preferences.
                // Organic users go by org_ls and all other users by def_ls.
                if (false == lockScreen.isLocked()) {
                    if (AdLimitPrefs.isOrganicUser(BatterySaverLiteApp.context)) {
                        if (org_ls) {
                            lockScreen.showLockScreen();
                        }
                    } else {
                        if (def_ls) {
                            lockScreen.showLockScreen();
                        }
                    }
                }
            }
        }, uiDelay);

    }

    /**
     * With nothing stored, organic users default to off and other users to on. parseLsSwitch
     * writes both keys, and only when both switches are present.
     */
    public static boolean getDefLsSwitch(boolean org) {
        if (org) {
            return prefs.getBoolean("def_org_ls_switch", false);
        } else {
            return prefs.getBoolean("def_ls_switch", true);
        }
    }

    /**
     * Returns the last non-negative ptt stored by parseLsSwitch, or 0 if none was stored. A
     * payload that lacks ptt stores 24.
     */
    public static long getLsPtt() {
        return prefs.getLong("lscdodtptt", 0);
    }

    private static void parseCgConfig(String data) {
        // All-or-nothing: switch, temp, cpu, internal, max_times and dismiss_times must all be
        // present and valid. Any JSONException, failed length check or NumberFormatException exits
        // before the single apply, leaving every cg value as it was.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                boolean cg_switch = jsonObject.getBoolean("switch");
                String temp = jsonObject.getString("temp");
                // temp and cpu must each hold exactly two comma-separated integers, the first
                // stored as low. Example: "40,50" gives low 40 and high 50. "40" and "40,50,60"
                // fail the length check, and "40, 50" fails because Integer.valueOf does not trim
                // the space.
                String[] strings = temp.split(",");
                if (strings.length == 2) {
                    int lowTemp;
                    int highTemp;
                    try {
                        lowTemp = Integer.valueOf(strings[0]);
                        highTemp = Integer.valueOf(strings[1]);
                    } catch (NumberFormatException e) {
                        return;
                    }

                    String cpuTemp = jsonObject.getString("cpu");
                    String[] cpuTemps = cpuTemp.split(",");
                    if (cpuTemps.length == 2) {
                        int lowCpu;
                        int highCpu;
                        try {
                            lowCpu = Integer.valueOf(cpuTemps[0]);
                            highCpu = Integer.valueOf(cpuTemps[1]);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        int internal = jsonObject.getInt("internal");
                        int maxTimes = jsonObject.getInt("max_times");
                        int dismissTime = jsonObject.getInt("dismiss_times");
                        prefs.edit().putBoolean("cg_switch", cg_switch)
                                .putInt("cg_low_temp", lowTemp)
                                .putInt("cg_high_temp", highTemp)
                                .putInt("cg_low_cpu", lowCpu)
                                .putInt("cg_high_cpu", highCpu)
                                .putInt("cg_internal", internal)
                                .putInt("cg_max_times", maxTimes)
                                .putInt("cg_dismiss_time", dismissTime)
                                .apply();
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * The cg getters return the last values parseCgConfig stored, or these built-in defaults while
     * no complete cg payload has been stored.
     */
    public static boolean getCgSwitch() {
        return prefs.getBoolean("cg_switch", true);
    }

    public static int getCgLowTemp() {
        return prefs.getInt("cg_low_temp", 50);
    }

    public static int getCgHighTemp() {
        return prefs.getInt("cg_high_temp", 40);
    }

    public static int getCgLowCpu() {
        return prefs.getInt("cg_low_cpu", 60);
    }

    public static int getCgHighCpu() {
        return prefs.getInt("cg_high_cpu", 45);
    }

    public static int getCgInternal() {
        return prefs.getInt("cg_internal", 6);
    }

    public static int getCgMaxTimes() {
        return prefs.getInt("cg_max_times", 4);
    }

    public static int getCgDismissTime() {
        return prefs.getInt("cg_dismiss_time", 20);
    }

    private static void parseBfConfig(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Both switch and internal are required. If either is missing, getBoolean or
                // getInt throws before apply and neither value is stored.
                boolean boost_finish = jsonObject.getBoolean("switch");
                int internal = jsonObject.getInt("internal");
                prefs.edit().putBoolean("bf_switch", boost_finish).putInt("bf_internal", internal).apply();
            } catch (JSONException e) {
            }
        }
    }

    public static boolean getBfSwitch() {
        return prefs.getBoolean("bf_switch", true);
    }

    public static int getBfInternal() {
        return prefs.getInt("bf_internal", 8);
    }

    private static void parseLbConfig(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // switch is the only field, and it is required. A missing or unreadable value
                // leaves lb_switch unchanged.
                boolean lb_switch = jsonObject.getBoolean("switch");
                prefs.edit().putBoolean("lb_switch", lb_switch).apply();
            } catch (JSONException e) {
            }
        }
    }

    public static boolean getLbSwitch() {
        return prefs.getBoolean("lb_switch", true);
    }

    private static void parseFcConfig(String data) {
        if (!TextUtils.isEmpty(data)) {
            SharedPreferences.Editor editor = prefs.edit();
            try {
                JSONObject jsonObject = new JSONObject(data);
                // optBoolean returns false for a missing key. A payload without switch or
                // org_switch therefore stores false, replacing the getter default of true.
                boolean fc_switch = jsonObject.optBoolean("switch");
                boolean fc_org_switch = jsonObject.optBoolean("org_switch");
                editor.putBoolean("fc_switch", fc_switch);
                editor.putBoolean("fc_org_switch", fc_org_switch);

                // -1 marks an absent value: each limit or time is stored only when present and
                // non-negative, otherwise the earlier value or getter default stays. Example:
                // {"show_limit":3} stores fc_show_limit 3 and leaves the other five numbers
                // untouched, while a show_limit of -2 is ignored.
                int show_limit = jsonObject.optInt("show_limit", -1);
                if (show_limit >= 0) {
                    editor.putInt("fc_show_limit", show_limit);
                }
                int org_show_limit = jsonObject.optInt("org_show_limit", -1);
                if (org_show_limit >= 0) {
                    editor.putInt("fc_org_show_limit", org_show_limit);
                }
                int pro_time = jsonObject.optInt("protect_time", -1);
                if (pro_time >= 0) {
                    editor.putInt("fc_pro_time", pro_time);
                }
                int org_pro_time = jsonObject.optInt("org_protect_time", -1);
                if (org_pro_time >= 0) {
                    editor.putInt("fc_org_pro_time", org_pro_time);
                }
                int interval_time = jsonObject.optInt("interval_time", -1);
                if (interval_time >= 0) {
                    editor.putInt("fc_interval_time", interval_time);
                }
                int org_interval_time = jsonObject.optInt("org_interval_time", -1);
                if (org_interval_time >= 0) {
                    editor.putInt("fc_org_interval_time", org_interval_time);
                }
                editor.apply();
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Each fc getter reads the org key when org is true and the plain key otherwise, with the same
     * default for both.
     */
    public static boolean getFcSwitch(boolean org) {
        if (org) {
            return prefs.getBoolean("fc_org_switch", true);
        }
        return prefs.getBoolean("fc_switch", true);
    }

    public static int getFcProTime(boolean org) {
        if (org) {
            return prefs.getInt("fc_org_pro_time", 6);
        }
        return prefs.getInt("fc_pro_time", 6);
    }

    public static int getFcShowLimit(boolean org) {
        if (org) {
            return prefs.getInt("fc_org_show_limit", 6);
        }
        return prefs.getInt("fc_show_limit", 6);
    }

    public static int getFcIntervalTime(boolean org) {
        if (org) {
            return prefs.getInt("fc_org_interval_time", 2);
        }
        return prefs.getInt("fc_interval_time", 2);
    }

    private static void parseEgConfig(String data) {
        if (!TextUtils.isEmpty(data)) {
            SharedPreferences.Editor editor = prefs.edit();
            try {
                JSONObject jsonObject = new JSONObject(data);
                // As in parseFcConfig, a missing eg_switch, eg_switch_org or eg_close_switch is
                // stored as false, while the getters default to true.
                boolean eg_switch = jsonObject.optBoolean("eg_switch");
                boolean org_eg_switch = jsonObject.optBoolean("eg_switch_org");
                boolean eg_close_switch = jsonObject.optBoolean("eg_close_switch");
                editor.putBoolean("eg_switch", eg_switch);
                editor.putBoolean("eg_switch_org", org_eg_switch);
                editor.putBoolean("eg_close_switch", eg_close_switch);

                // The numbers follow the same -1 rule: only present, non-negative values overwrite
                // what is stored.
                int eg_limit = jsonObject.optInt("eg_limit", -1);
                if (eg_limit >= 0) {
                    editor.putInt("eg_limit", eg_limit);
                }

                int org_eg_limit = jsonObject.optInt("eg_limit_org", -1);
                if (org_eg_limit >= 0) {
                    editor.putInt("eg_limit_org", org_eg_limit);
                }

                int eg_pro_time = jsonObject.optInt("eg_protect_time", -1);
                if (eg_pro_time >= 0) {
                    editor.putInt("eg_protect_time", eg_pro_time);
                }

                int org_eg_pro_time = jsonObject.optInt("eg_protect_time_org", -1);
                if (org_eg_pro_time >= 0) {
                    editor.putInt("eg_protect_time_org", org_eg_pro_time);
                }

                editor.apply();
            } catch (JSONException e) {
                // Only the JSONObject constructor can throw in this block, so this logs malformed
                // JSON, and nothing is written in that case.
                LogHelper.printException("IDataCbMgr", e);
            }
        }
    }

    public static boolean getEgSwitch(boolean org) {
        if (org) {
            return prefs.getBoolean("eg_switch_org", true);
        }
        return prefs.getBoolean("eg_switch", true);
    }

    /**
     * Defaults to 0 for both user types until a non-negative value is stored.
     */
    public static int getEgProtectTime(boolean org) {
        if (org) {
            return prefs.getInt("eg_protect_time_org", 0);
        }
        return prefs.getInt("eg_protect_time", 0);
    }

    public static int getEgLimit(boolean org) {
        if (org) {
            return prefs.getInt("eg_limit_org", 1);
        }
        return prefs.getInt("eg_limit", 1);
    }

    public static boolean getEgCloseSwitch() {
        return prefs.getBoolean("eg_close_switch", true);
    }

    public static void parseSplashConfig(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Both fields are optional: a missing sp_switch stores false and a missing
                // sp_show_time stores 1500. Any string that parses as a JSON object therefore
                // overwrites both keys.
                boolean spSwitch = jsonObject.optBoolean("sp_switch", false);
                long time = jsonObject.optLong("sp_show_time", 1500);
                prefs.edit().putBoolean("lite_splash_switch", spSwitch)
                        .putLong("lite_splash_show_time", time).apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true until a splash payload is stored, whereas a stored payload that lacked
     * sp_switch yields false.
     */
    public static boolean getLiteSplashSwitch() {
        return prefs.getBoolean("lite_splash_switch", true);
    }

    /**
     * The same 1500 comes back whether nothing was stored or the payload lacked sp_show_time.
     */
    public static long getLiteSplashShowTime() {
        return prefs.getLong("lite_splash_show_time", 1500);
    }
}
