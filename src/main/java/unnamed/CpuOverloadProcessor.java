package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.hm.play.powerbattery.R;

import java.io.File;

/**
 * CPU overload: the CPU use SceneManager sampled (extra_temper, percent) is OVERLOAD or more.
 * Available where /proc/stat can be read.
 */
public class CpuOverloadProcessor extends SceneProcessor {

    private static final int OVERLOAD = 70;

    @Override
    public boolean isAvailable(Context context) {
        return new File("/proc/stat").canRead();
    }

    @Override
    public void process(Context context, Bundle extra) {
        int usage = extra.getInt("extra_temper");
        if (usage >= OVERLOAD && canNotify(context, SceneType.BG_CPU_OVERLOAD, SceneSdk.getSceneDelay())) {
            postNotification(context, SceneType.BG_CPU_OVERLOAD, R.drawable.ds_ad_default_small_icon,
                    context.getString(R.string.scene_cpu_overload_title, usage),
                    context.getString(R.string.scene_cpu_overload_text));
        }
    }
}
