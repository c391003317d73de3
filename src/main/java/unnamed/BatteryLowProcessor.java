/*
 * Scene processor that posts the battery-low notification while the remote lb switch is on, the
 * bundle's level is at or below 20, and the device is not charging.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.hm.play.powerbattery.R;

/**
 * Low battery: the battery, not charging, is at LOW_LEVEL percent or below. Switched by the
 * remote "lb" setting.
 */
public class BatteryLowProcessor extends SceneProcessor {

    private static final int LOW_LEVEL = 20;

    @Override
    public boolean isAvailable(Context context) {
        return DataCallbackConfig.getLbSwitch();
    }

    @Override
    public void process(Context context, Bundle extra) {
        int level = extra.getInt("extra_level");
        // canNotify, with the scene delay, is asked only once both battery tests pass. For
        // example, level 20 unplugged goes on to canNotify, while level 21 stops here.
        if (!extra.getBoolean("extra_charging") && level <= LOW_LEVEL
                && canNotify(context, SceneType.BATTERY_LOW, SceneSdk.getSceneDelay())) {
            postNotification(context, SceneType.BATTERY_LOW, R.drawable.stat_battery_15,
                    context.getString(R.string.scene_battery_low_title, level),
                    context.getString(R.string.scene_battery_low_text));
        }
    }
}
