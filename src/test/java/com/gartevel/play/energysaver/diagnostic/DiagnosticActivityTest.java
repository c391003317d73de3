/*
 * Checks three things about the launcher: the manifest's launcher is DiagnosticActivity, it shows
 * battery state from the sticky battery broadcast, and its title-bar right button asks to start
 * SettingActivity.
 */
package com.gartevel.play.energysaver.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.gartevel.play.energysaver.setting.SettingActivity;
import com.hm.play.powerbattery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher screen as the manifest starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticActivityTest {

    @Test
    public void showsBatteryAndTitleButtonOpensSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is sent as sticky before the activity starts, so a receiver gets these
        // values as soon as it registers. Level 57 of scale 100 is expected to read as 57%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(DiagnosticActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(DiagnosticActivity.class, launch).setup().get();
        assertEquals("57%", text(activity, R.id.diagnostic_battery_level));
        assertEquals("Discharging", text(activity, R.id.diagnostic_battery_state));

        activity.findViewById(R.id.main_right_button).performClick();
        // Robolectric records the started intent without launching the activity, so the check is
        // made on the intent's target class.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        // The cast is unchecked, so every id passed in must belong to a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
