/*
 * Checks the scene policy's daily cap and its restart. Prefs are primed with two notifications
 * already sent today, so one more low-battery broadcast reaches the cap. After that, the checks
 * must rest for at least a day. A lower battery level during the rest posts nothing, and a restart
 * broadcast clears the rest only once the stored time has passed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScenePolicyTest {

    @Test
    public void checksRestUntilTheNextDayAtTheMaxCount() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long now = System.currentTimeMillis();
        // Two earlier notifications with the latest one just now, so the next notification makes
        // three.
        ScenePrefs.setNotifyCount(app, 2);
        ScenePrefs.setLastNotifyTime(app, now);

        battery(app, 15);
        assertNotNull(shadowOf(nm).getNotification("DuScene", 1024));
        assertEquals(3, ScenePrefs.getNotifyCount(app));
        // Reaching three moves the restart at least 24 hours (86,400,000 ms) ahead of `now`.
        assertTrue(ScenePrefs.getRestartTime(app) >= now + 24 * 3600000L);

        // While the checks rest, a lower level does not notify.
        nm.cancelAll();
        battery(app, 10);
        assertNull(shadowOf(nm).getNotification("DuScene", 1024));

        // The restart alarm ends the rest only once its time has come.
        app.sendBroadcast(new Intent(SceneManager.sceneRestartAction));
        shadowOf(Looper.getMainLooper()).idle();
        // The restart time is still set because it lies in the future, so this broadcast ended
        // nothing.
        assertTrue(ScenePrefs.getRestartTime(app) > now);
        // Moving the restart time into the past lets the next restart broadcast end the rest.
        ScenePrefs.setRestartTime(app, now - 1);
        app.sendBroadcast(new Intent(SceneManager.sceneRestartAction));
        shadowOf(Looper.getMainLooper()).idle();
        // Zero marks that the checks are no longer resting.
        assertEquals(0, ScenePrefs.getRestartTime(app));
    }

    /**
     * Sends a sticky battery broadcast at the given level out of 100 and runs the main looper.
     */
    private static void battery(Application app, int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
