/*
 * Converts each battery broadcast into a percent level and a plugged flag in one Bundle, then
 * triggers both the low-battery scene and the sharp-decline scene with that same bundle.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;

/**
 * Hands each battery change (level in percent, charging) to the battery scenes.
 */
public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Drops broadcasts with no level or a non-positive scale, which also keeps the division
        // below from failing.
        if (level < 0 || scale <= 0) {
            return;
        }
        Bundle extra = new Bundle();
        // Integer percent, so level 7 of scale 8 gives 87.
        extra.putInt("extra_level", level * 100 / scale);
        // Any nonzero plug source counts as charging.
        extra.putBoolean("extra_charging", intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0);
        SceneManager.getInstance().trigger(SceneType.BATTERY_LOW, extra);
        SceneManager.getInstance().trigger(SceneType.BATTERY_SHARPDEC, extra);
    }
}
