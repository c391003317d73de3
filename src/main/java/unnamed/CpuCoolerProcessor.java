package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;

import com.hm.play.powerbattery.R;

/**
 * CPU cooler: the phone is hot and busy, i.e. the battery temperature (°C) and the CPU use reach
 * the lower of the remote "cg" temp and cpu values. Switched by cg, whose internal is the hours
 * between two of its notifications.
 */
public class CpuCoolerProcessor extends SceneProcessor {

    @Override
    public boolean isAvailable(Context context) {
        return DataCallbackConfig.getCgSwitch();
    }

    @Override
    public void process(Context context, Bundle extra) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return;
        }
        int temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
        int hotTemp = Math.min(DataCallbackConfig.getCgLowTemp(), DataCallbackConfig.getCgHighTemp());
        int busyCpu = Math.min(DataCallbackConfig.getCgLowCpu(), DataCallbackConfig.getCgHighCpu());
        if (temperature >= hotTemp && SceneUtils.readCpuUsage() >= busyCpu
                && canNotify(context, SceneType.CPU_COOLER, DataCallbackConfig.getCgInternal())) {
            postNotification(context, SceneType.CPU_COOLER, R.drawable.notification_level_low,
                    context.getString(R.string.scene_cpu_cooler_title),
                    context.getString(R.string.scene_cpu_cooler_text));
        }
    }
}
