/*
 * Turns the sticky ACTION_BATTERY_CHANGED intent into a BatteryInfo snapshot holding the charging
 * status, the level scaled to percent, the raw temperature, and a remaining-use estimate from
 * BatteryStatsHelper. Registering a null receiver only returns the last sticky broadcast, so
 * nothing stays registered.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads the battery's state from the sticky battery broadcast.
 */
public class BatteryInfoProvider {
    private static volatile BatteryInfoProvider instance;
    private final Context context;

    private BatteryInfoProvider(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy init: the volatile field makes a fully built instance visible to other
     * threads, and only the application context is kept.
     */
    public static BatteryInfoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryInfoProvider.class) {
                if (instance == null) {
                    instance = new BatteryInfoProvider(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The state the last battery broadcast carried, or null when there has been none.
     */
    public BatteryInfo getBatteryInfo() {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return null;
        }
        BatteryInfo info = new BatteryInfo();
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        info.charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        // Level times 100 divided by scale, so level 45 of scale 50 gives 90. A missing level
        // gives -1, which BatteryStatsHelper turns into -1 remaining.
        info.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100
                / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Left in raw tenths of a degree, with no conversion here.
        info.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        info.dischargeRemaining = BatteryStatsHelper.getInstance(context).getDischargeRemainingSeconds(info.level);
        return info;
    }
}
