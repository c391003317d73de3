/*
 * Static helpers shared by the result cards: opening other apps, wireless settings or a store
 * page, estimating the battery time saved, and storing per-package click details. The click
 * details live in the "new_result_page" preferences file under keys made of a prefix plus the
 * package name, with one save and one get method per field. The saving estimate multiplies a
 * random base factor, fixed at class load, by factors taken from usage counts and screen
 * brightness. Store navigation tries the Play Store app directly and otherwise falls back to
 * openMarketUrl, which also handles the system chooser.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.List;
import java.util.Random;

public class ResultCardUtils {

    /**
     * Read here only by computeUsageFactor, as the ratio usedCount / totalCount; a zero total
     * counts as 0 percent.
     */
    private static int totalCount;
    private static int usedCount;
    private static float baseFactor;

    private final static String NEW_RESULT_PAGE = "new_result_page";

    static {
        Random rand = new Random();
        // nextInt(15) returns 0 to 14, so baseFactor is fixed between 85 and 99 for the life of
        // the process.
        baseFactor = 100 - 15 + rand.nextInt(15);
    }

    /**
     * 启动应用
     */
    protected static void launchApp(Context context, String packageName) {
        try {
            Intent intent;
            // One package gets its own action string and every other package is opened with
            // ACTION_MAIN; setPackage then limits resolution to the named package.
            if (TextUtils.equals(packageName, "com.dianxinos.dxbs")) {
                intent = new Intent("com.dianxinos.dxbs.action.DIAGNOSTIC", null);
            } else {
                intent = new Intent(Intent.ACTION_MAIN, null);
            }

            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK is required when the caller passes a non-Activity context; CLEAR_TASK
            // starts the target in a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setPackage(packageName);
            if (TextUtils.equals(packageName, "com.dianxinos.optimizer.duplay")) {
                intent.putExtra("extra.autoscan", true);
            }
            // A failure to start, such as no matching activity, is caught and ignored, so the
            // caller gets no signal.
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    protected static void openWirelessSettings(Context context) {
        Intent intent;
        // Above API 10 the settings action is used; older versions reach the settings app's
        // wireless screen by explicit component.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            ComponentName cn = new ComponentName("com.android.settings",
                    "com.android.settings.WirelessSettings");
            intent = new Intent();
            intent.setComponent(cn);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // Starting only after a resolve check avoids ActivityNotFoundException; otherwise the
        // intent is just logged.
        if (isIntentResolvable(context, intent)) {
            context.startActivity(intent);
        } else {
            Logger.d("DuScene", intent.toString() + " unavailable");
        }
    }

    protected static boolean isIntentResolvable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        // True when at least one activity matches; a null or empty list gives false.
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * <p>计算展示结果页时预估的节能量, 单位：秒</p>
     *
     * @return  预估节省的电池续航时间
     */
    public static double estimateEnergySaving(ContentResolver resolver) {
        // Returns seconds: baseFactor as a fraction, times the usage and brightness factors, times
        // 16620. For example, 90, 0.35 and 0.85 give 0.9 * 0.35 * 0.85 * 16620, about 4450
        // seconds.
        return baseFactor / 100.0F * computeUsageFactor()
                * getBrightnessFactor(resolver) * 16620.0;
    }

    /**
     * <p>计算用户使用频率衰减系数</p>
     */
    private static float computeUsageFactor() {
        float factor = 1.0f;
        // Integer percent of used over total, rounded down, where each band of ten maps to a
        // factor. For example, 3 of 10 gives 30 and 0.35; 0 or a zero total gives 0.15; above 90
        // keeps 1.0.
        int percent = totalCount == 0 ? 0 : 100 * usedCount / totalCount;
        if (percent <= 10) {
            factor = 0.15f;
        } else if (percent <= 20) {
            factor = 0.25f;
        } else if (percent <= 30) {
            factor = 0.35f;
        } else if (percent <= 40) {
            factor = 0.45f;
        } else if (percent <= 50) {
            factor = 0.55f;
        } else if (percent <= 60) {
            factor = 0.65f;
        } else if (percent <= 70) {
            factor = 0.75f;
        } else if (percent <= 80) {
            factor = 0.85f;
        } else if (percent <= 90) {
            factor = 0.95f;
        }

        return factor;
    }

    private static float getBrightnessFactor(ContentResolver resolver) {

        /**
         * <li>0------------->100<li/>
         * %20  %40  %60  %80  %100
         *
         */
        int brightness = Settings.System.getInt(
                resolver, Settings.System.SCREEN_BRIGHTNESS, 0) * 100 / 255;

        float percent = 1.0f;

        // Brightness is read from system settings with a default of 0 and scaled from 0-255 to
        // 0-100 in integer math. For example, 128 gives 12800 / 255 = 50, which falls in the 60
        // band and returns 0.85, while 255 gives 100 and keeps 1.0.
        if (brightness <= 20) {
            percent = 0.75f;
        } else if (brightness <= 40) {
            percent = 0.8f;
        } else if (brightness <= 60) {
            percent = 0.85f;
        } else if (brightness <= 80) {
            percent = 0.95f;
        }

        return percent;

    }


    /**
     * 存储点击时间戳
     */
    public static void saveClickTimestamp(Context context, String packageName, long timeStamp) {
        SharedPreferences prefs = context.getSharedPreferences(NEW_RESULT_PAGE,
                Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putLong("click_timestamp_" + packageName, timeStamp)
                .apply();
    }

    /**
     * 取得点击时间戳
     */
    public static long getClickTimestamp(Context context, String packageName) {
        SharedPreferences prefs = context.getSharedPreferences(NEW_RESULT_PAGE,
                Context.MODE_PRIVATE);
        // Returns 0 when no click has been recorded for the package.
        return prefs.getLong("click_timestamp_" + packageName, 0);
    }

    public static void saveClickEntry(Context context, String packageName, String entryStr) {
        SharedPreferences prefs = context.getSharedPreferences(NEW_RESULT_PAGE,
                Context.MODE_PRIVATE);
        prefs.edit().putString("click_entry_" + packageName, entryStr)
                .apply();
    }

    public static String getClickEntry(Context context, String packageName) {
        SharedPreferences prefs = context.getSharedPreferences(NEW_RESULT_PAGE,
                Context.MODE_PRIVATE);
        // A package with nothing recorded gives an empty string.
        return prefs.getString("click_entry_" + packageName, "");
    }

    public static void saveClickGuideSid(Context context, String packageName, int clickGuideSid) {
        SharedPreferences prefs = context.getSharedPreferences(NEW_RESULT_PAGE,
                Context.MODE_PRIVATE);
        prefs.edit().putInt("click_guide_sid_" + packageName, clickGuideSid)
                .apply();
    }

    public static int getClickGuideSid(Context context, String packageName) {
        SharedPreferences prefs = context.getSharedPreferences(NEW_RESULT_PAGE,
                Context.MODE_PRIVATE);
        // Defaults to 0 when nothing was saved.
        return prefs.getInt("click_guide_sid_" + packageName, 0);
    }

    public static void saveClickSource(Context context, String packageName, String source) {
        SharedPreferences prefs = context.getSharedPreferences(NEW_RESULT_PAGE,
                Context.MODE_PRIVATE);
        // This prefix has no underscore before the package name, unlike the other keys, so
        // getClickSource must build the key the same way.
        prefs.edit().putString("click_source" + packageName, source).apply();
    }

    public static String getClickSource(Context context, String packageName) {
        SharedPreferences prefs = context.getSharedPreferences(NEW_RESULT_PAGE,
                Context.MODE_PRIVATE);
        return prefs.getString("click_source" + packageName, "");
    }


    public static String buildMarketUrl(Context context, String pkgName, String template,
            String channel) {
        return String.format("https://play.google.com/store/apps/details?id=%s&referrer=%s",
                pkgName, "energysaver");
    }

    public static void jumpToMarket(Context context, String pkgName, String template,
            String channel) {
        String marketUrl = buildMarketUrl(context, pkgName, template, channel);
        Logger.d("jumpToInstall", "Google Market Url: " + marketUrl);
        // Google Play 不可用时交给其他应用打开
        String googlePlayPkg = "com.android.vending";
        // When the Play Store app is installed, the URL is sent to it explicitly; if it is absent
        // or starting it throws, openMarketUrl lets another handler open the URL.
        if (PackageUtils.isPackageInstalled(context, googlePlayPkg)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(googlePlayPkg);
                context.startActivity(intent);
            } catch (Exception e) {
                openMarketUrl(context, marketUrl);
            }
        } else {
            openMarketUrl(context, marketUrl);
        }
    }

    protected static void openMarketUrl(Context context, String url) {
        // URLs that are not market URLs are ignored.
        if (isMarketUrl(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager ps = context.getPackageManager();
            ResolveInfo info = ps.resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            // A null resolve means no app can open the URL, and nothing is started.
            if (info != null) {
                if ("android".equals(info.activityInfo.packageName)) {
                    // 解析到系统选择器的情况
                    List<ResolveInfo> infos = ps.queryIntentActivities(intent,
                            PackageManager.MATCH_DEFAULT_ONLY);
                    // 选取列表中的第一个应用程序来展示
                    info = infos.get(0);
                    // Pinning the package makes startActivity open that app directly instead of
                    // showing the chooser.
                    intent.setPackage(info.activityInfo.packageName);
                }
                context.startActivity(intent);
            }
        }
    }

    public static boolean isMarketUrl(String url) {
        if (url == null || url.trim().length() == 0) {
            return false;
        } else {
            return url.startsWith("http://market.")
                    || url.startsWith("https://market.")
                    || url.startsWith("https://play.")
                    || url.startsWith("http://play.")
                    || url.startsWith("market:");
        }
    }

}
