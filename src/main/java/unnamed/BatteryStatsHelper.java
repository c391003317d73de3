package unnamed;

import android.content.Context;

/**
 * Estimates the time to full charge and the time of use left, scaled from the battery level.
 */
public class BatteryStatsHelper {
    /** Seconds a charge from empty to full takes. */
    private static final int FULL_CHARGE_SECONDS = 2 * 3600;
    /** Seconds of use a full battery gives. */
    private static final int FULL_DISCHARGE_SECONDS = 24 * 3600;

    private static volatile BatteryStatsHelper instance;
    private final Context context;

    private BatteryStatsHelper(Context context) {
        this.context = context;
    }

    public static BatteryStatsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryStatsHelper.class) {
                if (instance == null) {
                    instance = new BatteryStatsHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The charge estimate for the current battery level.
     */
    public ChargingStats getChargingStats() {
        BatteryInfo info = BatteryInfoProvider.getInstance(context).getBatteryInfo();
        return new ChargingStats(info == null || !isKnown(info.level) ? -1
                : FULL_CHARGE_SECONDS * (100 - info.level) / 100);
    }

    /**
     * Seconds of use left at the given level, -1 when the level is unknown.
     */
    public int getDischargeRemainingSeconds(int level) {
        return isKnown(level) ? FULL_DISCHARGE_SECONDS * level / 100 : -1;
    }

    private static boolean isKnown(int level) {
        return level >= 0 && level <= 100;
    }

    /**
     * The time left until the battery is full.
     */
    public static class ChargingStats {
        private final int remainingSeconds;

        ChargingStats(int remainingSeconds) {
            this.remainingSeconds = remainingSeconds;
        }

        /** Seconds until full, -1 when unknown. */
        public int getRemainingSeconds() {
            return remainingSeconds;
        }
    }
}
