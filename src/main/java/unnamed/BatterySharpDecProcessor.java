package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.hm.play.powerbattery.R;

/**
 * Battery draining fast: DROP percent or more lost within WINDOW while not charging. Switched by
 * the remote "bf" setting, whose internal is the hours between two of its notifications.
 */
public class BatterySharpDecProcessor extends SceneProcessor {

    private static final int DROP = 5;

    private static final long WINDOW = 30 * 60 * 1000L;

    /** Level and time the current drain window started at. */
    private int startLevel = -1;
    private long startTime;

    @Override
    public boolean isAvailable(Context context) {
        return DataCallbackConfig.getBfSwitch();
    }

    @Override
    public void process(Context context, Bundle extra) {
        int level = extra.getInt("extra_level");
        long now = System.currentTimeMillis();
        if (extra.getBoolean("extra_charging") || level > startLevel || now - startTime > WINDOW) {
            startLevel = level;
            startTime = now;
        } else if (startLevel - level >= DROP
                && canNotify(context, SceneType.BATTERY_SHARPDEC, DataCallbackConfig.getBfInternal())) {
            postNotification(context, SceneType.BATTERY_SHARPDEC, R.drawable.notification_level_low,
                    context.getString(R.string.scene_battery_sharpdec_title),
                    context.getString(R.string.scene_battery_sharpdec_text, startLevel - level));
            startLevel = level;
            startTime = now;
        }
    }
}
