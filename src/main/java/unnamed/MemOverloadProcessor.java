/*
 * Scene processor that ignores its bundle and reads system memory from ActivityManager itself. It
 * posts the memory-overload notification with the used percent once use reaches 80 and canNotify
 * allows it under the scene delay.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import com.hm.play.powerbattery.R;

/**
 * Memory overload: OVERLOAD percent or more of the memory is in use.
 */
public class MemOverloadProcessor extends SceneProcessor {

    private static final int OVERLOAD = 80;

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public void process(Context context, Bundle extra) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Guards the division below against a zero total.
        if (info.totalMem <= 0) {
            return;
        }
        // Long arithmetic happens before the cast, so 1.5 GB free of 4 GB gives 100 - 37 = 63.
        int used = (int) (100 - info.availMem * 100 / info.totalMem);
        if (used >= OVERLOAD && canNotify(context, SceneType.BG_MEM_OVERLOAD, SceneSdk.getSceneDelay())) {
            postNotification(context, SceneType.BG_MEM_OVERLOAD, R.drawable.ds_ad_default_small_icon,
                    context.getString(R.string.scene_mem_overload_title, used),
                    context.getString(R.string.scene_mem_overload_text));
        }
    }
}
