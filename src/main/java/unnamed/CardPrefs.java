/*
 * Stores result-page show counts per page name, a last-show timestamp and a recommended package in
 * one private preferences file. Reading any page count first runs a daily reset check: the first
 * check only records a clear time, and once more than a day has passed since that time, all page
 * counts go to zero and the clear time moves to now.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class CardPrefs {

    /**
     * Cached on first use from the context passed then; later calls reuse it whatever context they
     * pass.
     */
    private static SharedPreferences prefs = null;
    /**
     * Read once when the class loads, so a later change to logging does not affect these messages.
     */
    private final static boolean DEBUG = Logger.isEnabled();

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("result_card_info", Context.MODE_PRIVATE);
        }
        return prefs;
    }


    /**
     * 保存结果页展示的时间戳
     */
    public static void recordShowTime(Context context) {
        PrefsUtils.apply(getPrefs(context).edit().putLong("result_show_time", System.currentTimeMillis()));
    }

    public static long getShowTime(Context context) {
        return getPrefs(context).getLong("result_show_time", 0L);
    }


    /**
     * 获取结果页累计显示次数，所有场景叠加 (24小时清零)
     */
    public static int getTotalShowCount(Context context) {
        // 计算所有场景当天展示结果页插卡次数
        int pageTotalCount = 0;
        PageType[] pageTypes = PageType.values();
        for (PageType pageType : pageTypes) {
            // Each getShowCount call repeats the reset check, but only the first can reset, since
            // a reset moves the clear time to now.
            pageTotalCount += getShowCount(context, pageType.getPageName());
        }

        return pageTotalCount;
    }

    /**
     * 增加结果页当前场景的显示次数
     * @param pageName 页面类型
     * @param cardCount 增加的次数
     */
    public static void addShowCount(Context context, String pageName, int cardCount) {
        SharedPreferences prefs = getPrefs(context);
        // Reading through getShowCount applies a pending daily reset before adding: with a stored
        // 7 and a clear time 25 hours old, adding 1 stores 1, not 8.
        int showCount = getShowCount(context, pageName);
        PrefsUtils.apply(prefs.edit().putInt("result_ad_total_" + pageName, showCount + cardCount));
    }

    /** 获取每个场景结果页广告展示次数，必要时先按天清零 */
    public static int getShowCount(Context context, String pageName) {
        resetDailyCountIfNeeded(context);
        return getPrefs(context).getInt("result_ad_total_" + pageName, 0);
    }

    /** 重置结果页广告展示次数计数  */
    public static void resetShowCount(Context context, String pageName) {
        PrefsUtils.apply(getPrefs(context).edit().putInt("result_ad_total_" + pageName, 0));
    }

    private static void setClearTime(Context context, long time) {
        PrefsUtils.apply(getPrefs(context).edit().putLong("prefs_clear_show_count", time));
    }

    private static long getClearTime(Context context) {
        return getPrefs(context).getLong("prefs_clear_show_count", 0L);
    }

    public static void resetDailyCountIfNeeded(Context context) {

        long clearTime = getClearTime(context);
        long curTime = System.currentTimeMillis();

        if (clearTime == 0) {
            setClearTime(context, curTime);
        } else {
            // Strictly more than 86,400,000 ms; at exactly one day the counts stay.
            if ((curTime - clearTime) > TimeUnit.DAYS.toMillis(1)) {
                PageType[] pageTypes = PageType.values();
                for (PageType pageType : pageTypes) {
                    resetShowCount(context, pageType.getPageName());
                }

                if (DEBUG) Logger.info("ResultCard", "结果页卡片展示次数清零完成");
                setClearTime(context, curTime);
            }
        }
    }

    public static void setRecommendPkg(Context context, String pkg) {
        PrefsUtils.apply(getPrefs(context).edit().putString("recommend_pkg", pkg));
    }

    public static String getRecommendPkg(Context context) {
        // Empty string when no package has been stored.
        return getPrefs(context).getString("recommend_pkg", "");
    }


}
