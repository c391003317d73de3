/*
 * Checks that a low-battery broadcast posts the scene notification, records the scene and its
 * count, and schedules the restart alarm. The battery intent is sticky and the main looper is
 * idled, so the receiver has run before the checks. The alarm checks link the stored restart time
 * to the time the scheduled alarm fires.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.gartevel.play.energysaver.scene.ResultCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class SceneManagerTest {

    @Test
    public void lowBatteryBroadcastPostsTheSceneNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // Taken before the broadcast, so it serves as a lower bound for both the recorded scene
        // time and the alarm time.
        long before = System.currentTimeMillis();
        // Level 15 of scale 100 is 15%. That is the figure the expected notification title shows.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The scene notification is posted under tag "DuScene" with id 1024. The other tests look
        // it up the same way.
        Notification notification = shadowOf(nm).getNotification("DuScene", 1024);
        assertEquals("Battery low: 15%", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(ResultCardActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(ScenePrefs.getSceneTime(app, SceneType.BATTERY_LOW) >= before);
        // One notification has been counted since the prefs started empty.
        assertEquals(1, ScenePrefs.getNotifyCount(app));

        // The checks rest for the policy's interval (4 hours), then the restart alarm wakes them.
        ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(SceneManager.sceneRestartAction, shadowOf(alarm.operation).getSavedIntent().getAction());
        // The alarm fires at exactly the stored restart time.
        assertEquals(ScenePrefs.getRestartTime(app), alarm.triggerAtTime);
        long rest = alarm.triggerAtTime - before;
        // Four hours is 14,400,000 ms. The extra minute allows for the time between taking
        // `before` and scheduling the alarm.
        assertTrue(rest >= 4 * 3600000L && rest < 4 * 3600000L + 60000L);
    }
}
