/*
 * Clicks one PromoResultCard three times under changing conditions: online without the promoted
 * app, then offline, then with the app installed. Robolectric's package manager and connectivity
 * shadows set up each condition. The checks look at the started activities, the toast, the click
 * reports and the stored click data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.hm.play.powerbattery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromoResultCardTest {
    /**
     * The package the guide card promotes; it is the id query parameter of the store link and the
     * target of the launch intent.
     */
    private static final String FLASHLIGHT = "com.xxoxx.play.flashlight";
    private final Application app = RuntimeEnvironment.getApplication();

    /** An app in the host that handles the filter's intents. */
    private void handler(String pkg, IntentFilter filter) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName activity = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(activity);
        // Implicit startActivity resolution only matches filters that have CATEGORY_DEFAULT, so
        // without it the test handlers would not resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void guideClickOpensStoreOrWirelessSettingsOrTheApp() throws Exception {
        Logger.setEnabled(true);
        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addDataScheme("https");
        // This filter matches only https links to play.google.com, which is what the store intent
        // has to resolve against.
        browser.addDataAuthority("play.google.com", null);
        handler("com.example.browser", browser);
        // A handler for wireless settings, so the offline click has an activity to start.
        handler("com.example.settings", new IntentFilter(Settings.ACTION_WIRELESS_SETTINGS));
        PromoResultCard card = new PromoResultCard(app, PageType.INNER_SINGLE, null);

        card.performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());
        assertEquals(FLASHLIGHT, store.getData().getQueryParameter("id"));

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        card.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS,
                shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(app.getString(R.string.ds_ad_nonetwork_message),
                ShadowToast.getTextOfLatestToast());

        PackageInfo flashlight = new PackageInfo();
        flashlight.packageName = FLASHLIGHT;
        // The network is still null here, so installing the app is what turns the click into a
        // launch instead of the settings screen.
        shadowOf(app.getPackageManager()).installPackage(flashlight);
        card.performClick();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
        assertEquals(FLASHLIGHT, launch.getPackage());

        assertEquals(3, ShadowLog.getLogsForTag("StatsReportHelper").stream()
                .filter(item -> item.msg.startsWith("key: ds_srp_guidecl,")).count());
        // The click stores a source, an entry and a timestamp under the promoted package.
        assertEquals("iscene", ResultCardUtils.getClickSource(app, FLASHLIGHT));
        assertEquals("dusceneflashlightop", ResultCardUtils.getClickEntry(app, FLASHLIGHT));
        assertTrue(ResultCardUtils.getClickTimestamp(app, FLASHLIGHT) > 0);
    }
}
