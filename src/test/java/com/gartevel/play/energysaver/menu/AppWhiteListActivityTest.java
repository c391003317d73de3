/*
 * Drives the protected-apps page through Robolectric: opening it from settings, adding apps
 * through the app picker, removing rows, and checking what reaches WhiteListStore. App loading
 * runs as AsyncTask, which setUp reroutes into a queue, so each test decides when loads finish by
 * calling load. Two fake apps, Alpha and Beta, are installed before each test. The shared store is
 * emptied first because its singleton outlives a test.
 */
package com.gartevel.play.energysaver.menu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartevel.play.energysaver.setting.SettingActivity;
import com.hm.play.powerbattery.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.WhiteListStore;

@RunWith(RobolectricTestRunner.class)
public class AppWhiteListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The whitelist's loads, held until load() runs them. */
    private final List<Runnable> loads = new ArrayList<>();
    private final WhiteListStore store = WhiteListStore.getInstance(app);

    @Before
    public void setUp() {
        // From here on every AsyncTask is queued in loads instead of running, so the page stays in
        // its loading state until load() is called.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        store.removePackages(store.getPackages());
        for (String name : new String[]{"Alpha", "Beta"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example." + name.toLowerCase();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            // The label set here is the text that the list rows are later asserted to show.
            info.applicationInfo.nonLocalizedLabel = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    private ListView load(ActivityController<?> page) {
        // Runs the queued background work, then idles the main looper so that results posted back
        // to it reach the page.
        loads.forEach(Runnable::run);
        loads.clear();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) page.get().findViewById(R.id.app_white_list);
        // Makes the list build its row views, so that label, remove and getChildAt can reach them.
        shadowOf(list).populateItems();
        return list;
    }

    private void add(ActivityController<AppWhiteListActivity> page, int addId) {
        page.get().findViewById(addId).performClick();
        // Pauses the page the way leaving it for the picker would, so the resume below matches a
        // return from the picker.
        page.pause();
        Activity apps = open(AppListActivity.class, shadowOf(page.get()).getNextStartedActivity()).get();
        // Row 0 is picked each time; the test expects Alpha after the first add and Beta after the
        // second.
        shadowOf((ListView) apps.findViewById(R.id.app_list)).performItemClick(0);
        assertTrue(apps.isFinishing());
        page.resume();
    }

    private static String label(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.text)).getText().toString();
    }

    private void remove(ListView list, int row) {
        // Removal is triggered by the row's action background, not by the row itself.
        list.getChildAt(row).findViewById(R.id.app_white_list_action_bg).performClick();
    }

    @Test
    public void protectsTwoAppsThenRemovesOne() {
        ActivityController<SettingActivity> settings = open(SettingActivity.class, null);
        View protectedRow = ((ViewGroup) settings.get().findViewById(R.id.bl_setting_group)).getChildAt(0);
        protectedRow.performClick();
        settings.pause();
        ActivityController<AppWhiteListActivity> page =
                open(AppWhiteListActivity.class, shadowOf(settings.get()).getNextStartedActivity());
        TextView emptyText = (TextView) page.get().findViewById(R.id.app_white_list_empty_text_view);
        View emptyAdd = page.get().findViewById(R.id.app_white_list_empty_add_btn);
        assertEquals(app.getString(R.string.toolbox_loading_apps_info_des), emptyText.getText().toString());
        assertEquals(View.GONE, emptyAdd.getVisibility());
        load(page);
        assertEquals(app.getString(R.string.white_list_empty_view_hint_text), emptyText.getText().toString());
        assertEquals(View.VISIBLE, emptyAdd.getVisibility());

        // The first add goes through the empty view's button and the second through the title
        // bar's right button.
        add(page, R.id.app_white_list_empty_add_btn);
        add(page, R.id.main_right_button);
        ListView list = load(page);
        assertEquals("Alpha", label(list, 0));
        assertEquals("Beta", label(list, 1));
        assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.icon)).getDrawable());

        remove(list, 0);
        remove(list, 1);
        // One second of looper time lets delayed work run before the count is read. The two clicks
        // leave one row, with Beta kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(app.getString(R.string.white_list_toast_remove_success), ShadowToast.getTextOfLatestToast());
        // As pendingRemovalsSavedOnAddAndOnPause shows, removals wait inside the page. Leaving
        // through the left button saves them.
        page.get().findViewById(R.id.main_left_button).performClick();
        assertEquals(List.of("com.example.beta"), store.getPackages());
        settings.resume();
        // The settings row rereads the count on resume.
        assertEquals("1 apps are protected", ((TextView) protectedRow.findViewById(R.id.setting_item_detail)).getText());
    }

    @Test
    public void skipsPackageNotInstalled() {
        // A stored entry whose package is not installed gets no row.
        store.addPackage("com.example.gone");
        store.addPackage("com.example.alpha");
        ListView list = load(open(AppWhiteListActivity.class, null));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Alpha", label(list, 0));
    }

    @Test
    public void pendingRemovalsSavedOnAddAndOnPause() {
        store.addPackage("com.example.alpha");
        store.addPackage("com.example.beta");
        ActivityController<AppWhiteListActivity> page = open(AppWhiteListActivity.class, null);
        remove(load(page), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a removal and a second of idle time, the store still holds both names, so the
        // removal is still waiting in the page.
        assertEquals(2, store.getCount());
        // Pressing the add button saves the pending removal.
        page.get().findViewById(R.id.main_right_button).performClick();
        assertEquals(List.of("com.example.beta"), store.getPackages());

        remove(load(page), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Pausing the page also saves a pending removal.
        page.pause();
        assertEquals(0, store.getCount());
    }
}
