/*
 * Checks that delivering the same ls payload twice leaves only one recurring lock-screen task on
 * ClockService, with the period that ptt 2 gives. After that task is removed, applyCachedData must
 * schedule it again from the cached payload. Robolectric advances main-looper time so the task
 * fires.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.gartevel.play.energysaver.BatterySaverLiteApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClockServiceTest {
    /** ls with ptt 2 keeps one task run every 7,200,000 ms, however often it arrives. */
    @Test
    public void repeatedLsPayloadLeavesOneRecurringTask() {
        Application app = RuntimeEnvironment.getApplication();
        // Marks the user as non-organic, so the payload's ls_switch, which is true, is the value
        // expected to apply instead of org_ls_switch.
        app.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE).edit()
                .putBoolean("key_is_organic_user", false).commit();
        AppSettings.setInitTime(System.currentTimeMillis() - 67_000); // past the first 67 s
        LockScreenHelper lock = LockScreenHelper.getInstance(app);
        String ls = "{\"ls_switch\":true,\"org_ls_switch\":false,\"ptt\":2}";
        DataCallbackRegistry.deliver(DataKeys.KEY_LS, ls);
        DataCallbackRegistry.deliver(DataKeys.KEY_LS, ls);
        // Only one task is removed here; if the second delivery had added another, that task would
        // still fire within 7,201,000 ms and the assertFalse would fail.
        ClockService.getInstance().removeTask(BatterySaverLiteApp.lockScreenTaskKey);
        idleMillis(7_201_000);
        assertFalse(lock.isEnabled());

        // The tasks are gone, as after a restart; the start puts the cached payload back.
        DataCallbackConfig.applyCachedData();
        // 7,199,000 ms is just short of one period, and the 2,000 ms below passes it, so the
        // reapplied task first fires at about 7,200,000 ms.
        idleMillis(7_199_000);
        assertFalse(lock.isEnabled());
        idleMillis(2_000);
        assertTrue(lock.isEnabled());
    }

    private static void idleMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
