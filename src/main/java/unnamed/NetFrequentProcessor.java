package unnamed;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Bundle;
import android.text.format.Formatter;

import com.hm.play.powerbattery.R;

/**
 * Frequent network use: SceneChecker hands over the bytes moved since its previous check, and
 * THRESHOLD or more notify. Available where the device counts traffic.
 */
public class NetFrequentProcessor extends SceneProcessor {

    private static final long THRESHOLD = 10 * 1024 * 1024L;

    @Override
    public boolean isAvailable(Context context) {
        return TrafficStats.getTotalRxBytes() != TrafficStats.UNSUPPORTED;
    }

    @Override
    public void process(Context context, Bundle extra) {
        long bytes = extra.getLong("extra_bytes");
        if (bytes >= THRESHOLD && canNotify(context, SceneType.NET_FREQUEN, SceneSdk.getSceneDelay())) {
            postNotification(context, SceneType.NET_FREQUEN, R.drawable.ds_ad_default_small_icon,
                    context.getString(R.string.scene_net_frequent_title),
                    context.getString(R.string.scene_net_frequent_text, Formatter.formatShortFileSize(context, bytes)));
        }
    }
}
