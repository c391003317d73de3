/*
 * Shows a persistent status-bar notification under id 104 with the remaining charging or
 * discharging time, battery level and temperature; a tap opens DiagnosticActivity. A single
 * instance, built from the application context, holds the NotificationManager, a fixed when time
 * and the time the next show statistic is due. refreshNotification fetches current battery data
 * and updates, or cancels when the setting is off; updateNotification does nothing while the
 * setting is off. The statistic is sent at most once per six hours, and its due time is saved in
 * AppSettings, so the spacing holds across restarts.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.hm.play.powerbattery.R;
import com.gartevel.play.energysaver.BatterySaverLiteApp;
import com.gartevel.play.energysaver.diagnostic.DiagnosticActivity;

public class OngoingNotification {

    private static volatile OngoingNotification instance;
    private Context context;
    private NotificationManager notificationManager;
    /**
     * Holds the time at or after which the next statistic is sent, not the time of the last one.
     * It is loaded from AppSettings in the constructor and saved back after each report.
     */
    private long lastReportTime;//  notification show report
    /**
     * Set once to now + Integer.MAX_VALUE ms (2,147,483,647 ms, about 24.8 days), so every update
     * reuses the same value.
     */
    private long whenTime;// far-future timestamp used as the notification's "when"

    /**
     * 101 icons indexed directly by battery level. A level must lie in 0..100, or the lookup in
     * updateNotification throws ArrayIndexOutOfBoundsException.
     */
    private final int[] batteryIconLevels = new int[]{
            R.drawable.stat_battery_0,
            R.drawable.stat_battery_1,
            R.drawable.stat_battery_2,
            R.drawable.stat_battery_3,
            R.drawable.stat_battery_4,
            R.drawable.stat_battery_5,
            R.drawable.stat_battery_6,
            R.drawable.stat_battery_7,
            R.drawable.stat_battery_8,
            R.drawable.stat_battery_9,
            R.drawable.stat_battery_10,
            R.drawable.stat_battery_11,
            R.drawable.stat_battery_12,
            R.drawable.stat_battery_13,
            R.drawable.stat_battery_14,
            R.drawable.stat_battery_15,
            R.drawable.stat_battery_16,
            R.drawable.stat_battery_17,
            R.drawable.stat_battery_18,
            R.drawable.stat_battery_19,
            R.drawable.stat_battery_20,
            R.drawable.stat_battery_21,
            R.drawable.stat_battery_22,
            R.drawable.stat_battery_23,
            R.drawable.stat_battery_24,
            R.drawable.stat_battery_25,
            R.drawable.stat_battery_26,
            R.drawable.stat_battery_27,
            R.drawable.stat_battery_28,
            R.drawable.stat_battery_29,
            R.drawable.stat_battery_30,
            R.drawable.stat_battery_31,
            R.drawable.stat_battery_32,
            R.drawable.stat_battery_33,
            R.drawable.stat_battery_34,
            R.drawable.stat_battery_35,
            R.drawable.stat_battery_36,
            R.drawable.stat_battery_37,
            R.drawable.stat_battery_38,
            R.drawable.stat_battery_39,
            R.drawable.stat_battery_40,
            R.drawable.stat_battery_41,
            R.drawable.stat_battery_42,
            R.drawable.stat_battery_43,
            R.drawable.stat_battery_44,
            R.drawable.stat_battery_45,
            R.drawable.stat_battery_46,
            R.drawable.stat_battery_47,
            R.drawable.stat_battery_48,
            R.drawable.stat_battery_49,
            R.drawable.stat_battery_50,
            R.drawable.stat_battery_51,
            R.drawable.stat_battery_52,
            R.drawable.stat_battery_53,
            R.drawable.stat_battery_54,
            R.drawable.stat_battery_55,
            R.drawable.stat_battery_56,
            R.drawable.stat_battery_57,
            R.drawable.stat_battery_58,
            R.drawable.stat_battery_59,
            R.drawable.stat_battery_60,
            R.drawable.stat_battery_61,
            R.drawable.stat_battery_62,
            R.drawable.stat_battery_63,
            R.drawable.stat_battery_64,
            R.drawable.stat_battery_65,
            R.drawable.stat_battery_66,
            R.drawable.stat_battery_67,
            R.drawable.stat_battery_68,
            R.drawable.stat_battery_69,
            R.drawable.stat_battery_70,
            R.drawable.stat_battery_71,
            R.drawable.stat_battery_72,
            R.drawable.stat_battery_73,
            R.drawable.stat_battery_74,
            R.drawable.stat_battery_75,
            R.drawable.stat_battery_76,
            R.drawable.stat_battery_77,
            R.drawable.stat_battery_78,
            R.drawable.stat_battery_79,
            R.drawable.stat_battery_80,
            R.drawable.stat_battery_81,
            R.drawable.stat_battery_82,
            R.drawable.stat_battery_83,
            R.drawable.stat_battery_84,
            R.drawable.stat_battery_85,
            R.drawable.stat_battery_86,
            R.drawable.stat_battery_87,
            R.drawable.stat_battery_88,
            R.drawable.stat_battery_89,
            R.drawable.stat_battery_90,
            R.drawable.stat_battery_91,
            R.drawable.stat_battery_92,
            R.drawable.stat_battery_93,
            R.drawable.stat_battery_94,
            R.drawable.stat_battery_95,
            R.drawable.stat_battery_96,
            R.drawable.stat_battery_97,
            R.drawable.stat_battery_98,
            R.drawable.stat_battery_99,
            R.drawable.stat_battery_100
    };

    private OngoingNotification(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        BatteryStatsHelper.getInstance(context);
        lastReportTime = AppSettings.getNextOngoingReportTime();
        whenTime = System.currentTimeMillis() + Integer.MAX_VALUE;
    }

    /**
     * Double-checked locking on the volatile field builds only one instance. The first caller's
     * application context is kept, and later context arguments are ignored.
     */
    public static OngoingNotification getInstance(Context context) {
        if (instance == null) {
            synchronized (OngoingNotification.class) {
                if (instance == null) {
                    instance = new OngoingNotification(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public void updateNotification(BatteryInfo batteryInfo) {
        if (AppSettings.isOngoingNotificationEnabled()) {
            boolean charging = batteryInfo.charging;
            BatteryStatsHelper batteryStatsHelper = BatteryStatsHelper.getInstance(context);
            long currentTime = System.currentTimeMillis();

            // Once the saved due time is reached, the next one is set 6 × 3600 × 1000 = 21,600,000
            // ms ahead and saved. Each six-hour window therefore sends at most one report.
            if (currentTime >= lastReportTime) {
                lastReportTime = currentTime + 6 * 3600 * 1000;
                StatsReportHelper.reportStat(context, "ogc", "ogs", 1);
                AppSettings.setNextOngoingReportTime(lastReportTime);
            }

            String target = null;
            int remaining = 0;
            int level = batteryInfo.level;
            final int temperature = batteryInfo.temperature;
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.statusbar_ongoing);
            contentView.setViewVisibility(R.id.new_msg_flag, View.INVISIBLE);
            // A battery that is charging but already at 100 falls to the discharge branch, so the
            // time shown comes from batteryInfo rather than from the charging stats.
            if (charging && batteryInfo.level != 100) {
                target = BatterySaverLiteApp.resources.getString(R.string.ongoing_notification_battery_info_remaining_charging_time);
                remaining = batteryStatsHelper.getChargingStats().getRemainingSeconds();
                contentView.setTextViewText(com.facebook.R.id.title, target);
            } else { // discharge time
                target = BatterySaverLiteApp.resources.getString(R.string.ongoing_notification_battery_info_remaining_discharging_time);
                remaining = batteryInfo.dischargeRemaining;
                contentView.setTextViewText(com.facebook.R.id.title, target);
            }

            int hour = 0;
            int minute = 0;
            // -1 means no estimate and shows 00:00. Example: 5,025 s gives hour 5,025 / 3,600 = 1
            // and minute (5,025 − 3,600) / 60 = 23, shown as 01 and 23.
            if (remaining != -1) {
                hour = remaining / 3600;
                minute = (remaining - hour * 3600) / 60;
            }

            contentView.setTextViewText(R.id.tv_hour, formatTwoDigits(hour));
            contentView.setTextViewText(R.id.tv_min, formatTwoDigits(minute));

            contentView.setTextViewText(R.id.battery_num, BatterySaverLiteApp.resources.getString(R.string.battery_num_normal, level));

            // Levels of 20 and below switch to the low-level icon.
            contentView.setImageViewResource(R.id.iv_battery_icon, level > 20 ? R.drawable.bl_ongoing_lev : R.drawable.notification_level_low);

            contentView.setViewVisibility(R.id.temperature_ll, View.VISIBLE);
            String[] temps = TemperatureFormatter.format(temperature);
            contentView.setTextViewText(R.id.temperature, temps[0] + temps[1]);

            Intent startIntent = new Intent(Intent.ACTION_MAIN);
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startIntent.putExtra("extra_from", 2);
            startIntent.setComponent(new ComponentName(context, DiagnosticActivity.class));

            // The action area is hidden where DeviceCompat reports it cannot be shown.
            if (!DeviceCompat.canShowActionArea(context)) {
                contentView.setViewVisibility(R.id.action_area, View.GONE);
            }
            Notification.Builder builder = new Notification.Builder(context);
            // Request code 0 with FLAG_UPDATE_CURRENT makes repeated updates reuse one
            // PendingIntent and refresh its extras rather than create new ones.
            builder.setSmallIcon(batteryIconLevels[level]).setWhen(whenTime).setDefaults(0).setContent(contentView).setContentIntent(PendingIntent.getActivity(context, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            Notification result = builder.getNotification();
            // Assigning rather than OR-ing replaces any flags the builder set, leaving only the
            // ongoing flag before the optional priority flags are added.
            result.flags = Notification.FLAG_ONGOING_EVENT;

            if (DeviceCompat.needsMaxPriority()) {
                result.priority = Notification.PRIORITY_MAX;
                result.flags |= Notification.FLAG_HIGH_PRIORITY;

            } else if (DeviceCompat.needsHighPriorityFlag()) {
                result.flags |= Notification.FLAG_HIGH_PRIORITY;
            }
            try {
                // Id 104 makes each update replace the previous notification, and
                // cancelNotification relies on the same id. An exception from notify is swallowed
                // here and does not reach the caller.
                notificationManager.notify(104, result);
            } catch (SecurityException e) {

            } catch (RuntimeException e) {
            }
        }  // end of if (AppSettings.isOngoingNotificationEnabled())
    }

    public void cancelNotification() {
        notificationManager.cancel(104);
    }

    /**
     * Pads single digits with a leading zero: 7 becomes "07", 23 stays "23", and 125 keeps all
     * three digits.
     */
    private String formatTwoDigits(int num) {
        if (num < 10) {
            return "0" + num;
        }
        return String.valueOf(num);
    }

    public void refreshNotification() {
        if (AppSettings.isOngoingNotificationEnabled()) {
            BatteryInfo info = BatteryInfoProvider.getInstance(context).getBatteryInfo();
            // Without battery data the notification is left as it was rather than cancelled.
            if (info != null) {
                updateNotification(info);
            }
        } else {
            cancelNotification();
        }
    }
}
