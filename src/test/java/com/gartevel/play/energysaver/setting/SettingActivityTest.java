/*
 * Reaches the settings screen the way a user does, from the launcher's title-bar button, and
 * checks its rows. These cover the protected-app count, the notification and temperature-unit
 * switches, lock screen, about, language, and back. Every page is made through open so that
 * closeAll can destroy it. follow turns a click's recorded intent into the next real page.
 */
package com.gartevel.play.energysaver.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.gartevel.play.energysaver.diagnostic.DiagnosticActivity;
import com.hm.play.powerbattery.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.LockScreenHelper;
import unnamed.Logger;
import unnamed.WhiteListStore;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers are kept in the order they were opened. After settings(), index 0 is the
     * launcher and index 1 is the settings page.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** PageTracker outlives a test: no page stays open after it. */
    @After
    public void closeAll() {
        opened.forEach(ActivityController::destroy);
        opened.clear();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        opened.add(Robolectric.buildActivity(type, intent).setup());
        return (ActivityController<T>) opened.get(opened.size() - 1);
    }

    private Activity follow(Activity from, View view) throws Exception {
        view.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // Robolectric only records the started intent, so the page it names is built here from
        // that same intent, extras included.
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).get();
    }

    private SettingActivity settings() throws Exception {
        Activity launcher = open(DiagnosticActivity.class, null).get();
        // Goes through the launcher, so the settings page opens with the launcher beneath it.
        return (SettingActivity) follow(launcher, launcher.findViewById(R.id.main_right_button));
    }

    private static View row(Activity settings, int index) {
        return ((ViewGroup) settings.findViewById(R.id.bl_setting_group)).getChildAt(index);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRowsUpdateHiddenProtectedCountReadOnResume() throws Exception {
        WhiteListStore store = WhiteListStore.getInstance(app);
        store.removePackages(store.getPackages());
        SettingActivity settings = settings();
        // There are seven rows, with row 5 hidden. The tests below use 0 for protected apps, 1 for
        // the notification, 2 for lock screen, 3 for unit, 4 for language and 6 for about.
        assertEquals(7, ((ViewGroup) settings.findViewById(R.id.bl_setting_group)).getChildCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(i == 5 ? View.GONE : View.VISIBLE, row(settings, i).getVisibility());
        }
        assertEquals("0 apps are protected", text(row(settings, 0), R.id.setting_item_detail));
        store.addPackage("com.example.alpha");
        // Index 1 is the settings page. Only pause and resume run here, so the new count has to
        // come from the resume.
        opened.get(1).pause().resume();
        assertEquals("1 apps are protected", text(row(settings, 0), R.id.setting_item_detail));
    }

    @Test
    public void switchesDriveNotificationAndUnitPersists() throws Exception {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_TEMPERATURE, 300));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        SettingActivity settings = settings();
        row(settings, 1).performClick();
        assertFalse(AppSettings.isOngoingNotificationEnabled());
        // Switching off removes notification 104, and switching back on posts it again.
        assertNull(shadowOf(manager).getNotification(104));
        row(settings, 1).performClick();
        assertTrue(AppSettings.isOngoingNotificationEnabled());
        assertNotNull(shadowOf(manager).getNotification(104));

        assertEquals("°C", text(row(settings, 3), R.id.setting_item_value));
        row(settings, 3).performClick();
        assertEquals("°F", text(row(settings, 3), R.id.setting_item_value));
        // Inflates the notification's remote views to read the temperature it now shows.
        View shown = shadowOf(manager).getNotification(104).contentView.apply(app, null);
        assertEquals("86.0°F", text(shown, R.id.temperature));
        // A fresh settings page still shows °F, so the unit is stored rather than held by the
        // page.
        assertEquals("°F", text(row(open(SettingActivity.class, null).get(), 3), R.id.setting_item_value));
    }

    @Test
    public void lockScreenToggleStoredAtOnceAndBackReportsOnlyAChange() throws Exception {
        Logger.setEnabled(true);
        LockScreenHelper lock = LockScreenHelper.getInstance(app);
        // Starts from enabled, so the single click below turns it off.
        lock.setEnabled(true);
        SettingActivity settings = settings();
        CheckBox box = (CheckBox) follow(settings, row(settings, 2)).findViewById(R.id.lock_screen_btn_switch);
        assertTrue(box.isChecked());
        box.performClick();
        // The change is stored at once, before either page is left.
        assertFalse(lock.isEnabled());

        settings.onBackPressed();
        assertEquals(1, reports("lsnmcroff"));
        // Backing out of a new settings page with nothing toggled must leave exactly one lsnc
        // report in the log.
        open(SettingActivity.class, null).get().onBackPressed();
        assertEquals(1, reports("lsnc"));
    }

    private static int reports(String word) {
        return (int) ShadowLog.getLogsForTag("StatsReportHelper").stream().filter(l -> l.msg.contains(word)).count();
    }

    @Test
    public void aboutShowsVersionName() throws Exception {
        SettingActivity settings = settings();
        assertEquals("V1.0.0", text(follow(settings, row(settings, 6)).getWindow().getDecorView(), R.id.about_version));
    }

    @Test
    @Config(qualifiers = "fr")
    public void languagePickIsAppliedAndSettingsReopened() throws Exception {
        SettingActivity settings = settings();
        Activity languages = follow(settings, row(settings, 4));
        // The language list is found by position, as the content view's first child.
        ListView list = (ListView) ((ViewGroup) languages.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("System default", list.getAdapter().getItem(0));
        assertEquals("English", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(1);
        assertEquals("en", app.getResources().getConfiguration().locale.getLanguage());
        Intent back = shadowOf(languages).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), back.getComponent().getClassName());
        // The language page reopens settings with this extra set and then finishes itself.
        assertTrue(back.getBooleanExtra("from_language_displayto_tab_tag", false));
        assertTrue(languages.isFinishing());
    }

    @Test
    public void backClosesOverLauncherElseOpensLauncher() throws Exception {
        SettingActivity settings = settings();
        // When opened over the launcher, back only finishes the page and starts nothing.
        settings.findViewById(R.id.main_left_button).performClick();
        assertTrue(settings.isFinishing());
        assertNull(shadowOf(settings).getNextStartedActivity());
        // Destroys the launcher and the first settings page before the second case, which opens
        // settings on its own.
        closeAll();

        SettingActivity alone = open(SettingActivity.class,
                new Intent(app, SettingActivity.class).putExtra("from_lock_screen", true)).get();
        alone.onBackPressed();
        Intent launcher = shadowOf(alone).getNextStartedActivity();
        assertEquals(DiagnosticActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals(12, launcher.getIntExtra("From", 0));
        // The flags must equal SINGLE_TOP alone, so any extra flag fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, launcher.getFlags());
        assertTrue(alone.isFinishing());
    }
}
