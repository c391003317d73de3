/*
 * Sends sticky battery-changed broadcasts, runs the main looper, and reads the posted notification
 * 104 from the shadow NotificationManager. Its content view is inflated so the texts can be read.
 * The tests cover the status icon for each level, the low and charging branches, the intent the
 * notification opens, the report limit, and two settings rows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartevel.play.energysaver.diagnostic.DiagnosticActivity;
import com.gartevel.play.energysaver.setting.SettingActivity;
import com.hm.play.powerbattery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The ongoing battery notification as the app's battery-change receiver and the settings post it.
 * The methods share the app's singletons, so none relies on running first.
 */
@RunWith(RobolectricTestRunner.class)
public class OngoingNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void batteryChangeShowsOngoingNotification() {
        // The temperature extra is in tenths of a degree, so 312 shows as 31.2°C.
        Notification n = battery(57, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(R.drawable.stat_battery_57, n.getSmallIcon().getResId());
        // 24 h of use at 100 %, so 57 % leaves 13 h 40 min.
        assertEquals("Battery time left 13:40 57% 31.2°C", texts(n));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(DiagnosticActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("extra_from", 0));
    }

    @Test
    public void lowAndChargingBranches() {
        Logger.setEnabled(true);
        Notification n = battery(15, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(R.drawable.stat_battery_15, n.getSmallIcon().getResId());
        ImageView icon = (ImageView) view(n).findViewById(R.id.iv_battery_icon);
        // At 15 % the layout icon switches to the low-level drawable, while the status bar icon
        // still follows the level.
        assertEquals(R.drawable.notification_level_low, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Charging: 2 h from empty to full, so 80 % needs 24 min; full while plugged in shows
        // the discharge estimate.
        assertEquals("Time to full charge 00:24 80% 31.2°C",
                texts(battery(80, BatteryManager.BATTERY_STATUS_CHARGING)));
        assertEquals("Battery time left 24:00 100% 31.2°C",
                texts(battery(100, BatteryManager.BATTERY_STATUS_FULL)));
        // Three updates within 6 hours send the "ogs" report once at most.
        int reports = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatsReportHelper")) {
            reports += item.msg.contains("ogs") ? 1 : 0;
        }
        // The check also accepts zero, so it proves only that these three updates do not repeat
        // the report.
        assertTrue(reports <= 1);
    }

    @Test
    public void settingsSwitchesUnitAndTurnsOff() {
        // A notification has to be posted first so the settings clicks have something to redraw or
        // remove.
        battery(57, BatteryManager.BATTERY_STATUS_DISCHARGING);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickRow(settings, R.string.celsius_fahrenheit_title);
        // 31.2 °C * 9 / 5 + 32 = 88.16 °F
        assertEquals("Battery time left 13:40 57% 88.2°F", texts(posted()));
        clickRow(settings, R.string.app_settings_notification_title);
        // Turning the notification setting off removes id 104, so posted returns null.
        assertNull(posted());
    }

    private Notification battery(int level, int status) {
        // The broadcast is sticky, so a receiver registered later still gets the latest battery
        // state.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
        // Idling runs the pending main-thread work, so the notification is posted before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return posted();
    }

    private Notification posted() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(104);
    }

    private View view(Notification n) {
        // RemoteViews.apply inflates the notification's layout into real views so their texts can
        // be read.
        return n.contentView.apply(app, new FrameLayout(app));
    }

    private String texts(Notification n) {
        View v = view(n);
        // Builds "title hour:min level temperature" in the same shape as the strings the tests
        // assert.
        return text(v, R.id.title) + " " + text(v, R.id.tv_hour) + ":" + text(v, R.id.tv_min) + " "
                + text(v, R.id.battery_num) + " " + text(v, R.id.temperature);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void clickRow(Activity activity, int titleRes) {
        ViewGroup group = (ViewGroup) activity.findViewById(R.id.bl_setting_group);
        for (int i = 0; i < group.getChildCount(); i++) {
            // The row is found by its title text, so the test does not depend on the order of the
            // rows.
            if (activity.getString(titleRes).equals(text(group.getChildAt(i), R.id.setting_item_title))) {
                group.getChildAt(i).performClick();
            }
        }
    }
}
