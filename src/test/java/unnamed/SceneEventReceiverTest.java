/*
 * Drives the scene broadcast receivers through Robolectric and reads the results back from the
 * log. The screen-off test installs two packages and whitelists one. It turns the screen off twice
 * and expects a kill line only for the other package, and only the first time. The install test
 * records two guide clicks with different ages, broadcasts both installs and expects a single
 * report. Both tests turn Logger on before acting, because the assertions read ShadowLog lines
 * under fixed tags and message prefixes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SceneEventReceiverTest {

    @Test
    public void screenOffKillsBackgroundAppsButTheProtectedOnesOnceInSixHours() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String pkg : new String[] {"com.example.game", "com.example.mail"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        WhiteListStore.getInstance(app).addPackage("com.example.mail");
        // The power manager reports the device as not interactive, matching the screen-off
        // broadcast the test sends.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        // Logging is on so the receiver writes the "killed" lines that logs() later collects.
        Logger.setEnabled(true);

        screenOff(app);
        // Only the game is killed, because the mail package was added to the whitelist above.
        assertEquals(List.of("killed com.example.game"), logs("AdUnlock", "killed"));
        // A kill stores its time under AUTO_KILL_APP, and the second screen-off falls inside the
        // gap that time starts.
        assertTrue(AppHelper.getLastTime(app, FeatureSwitch.AUTO_KILL_APP) > 0);

        // Old lines are dropped so the next assertion sees only what the second screen-off writes.
        ShadowLog.clear();
        screenOff(app);
        assertEquals(List.of(), logs("AdUnlock", "killed"));
    }

    @Test
    public void anInstallWithinADayOfItsGuideClickIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        long hour = 3600000L;
        // One hour ago is inside the one-day window, so this install should be reported.
        click(app, "com.example.fresh", System.currentTimeMillis() - hour);
        // Twenty-five hours is past the 24-hour window, so this install is expected to give no
        // report.
        click(app, "com.example.stale", System.currentTimeMillis() - 25 * hour);
        Logger.setEnabled(true);

        for (String pkg : new String[] {"com.example.fresh", "com.example.stale"}) {
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
            // The main looper runs after each broadcast, so each install is handled before the
            // next is sent.
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> reports = logs("StatsReportHelper", "key: ds_srp_guidein");
        assertEquals(1, reports.size());
        // The single report names the fresh package in its adpkg field.
        assertTrue(reports.get(0).contains("\"adpkg\":\"com.example.fresh\""));
    }

    private static void screenOff(Application app) throws InterruptedException {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Runs main-looper work, including work posted with delays of up to three minutes, so a
        // delayed kill step still runs inside the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        CountDownLatch done = new CountDownLatch(1);
        // Posts a marker task with zero delay. Once it counts down, any work the executor queued
        // before it has run, provided the executor runs tasks in order.
        BackgroundExecutor.getInstance().postDelayed(done::countDown, 0);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** What the result page's guide click records. */
    private static void click(Context context, String pkg, long time) {
        ResultCardUtils.saveClickTimestamp(context, pkg, time);
        ResultCardUtils.saveClickEntry(context, pkg, "dusceneflashlightop");
        ResultCardUtils.saveClickGuideSid(context, pkg, 1);
        ResultCardUtils.saveClickSource(context, pkg, "outer_scene");
    }

    /**
     * Collects the messages logged under the tag that start with the prefix, in log order.
     */
    private static List<String> logs(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg)
                .filter(m -> m.startsWith(prefix)).collect(Collectors.toList());
    }
}
