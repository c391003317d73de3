/*
 * Checks that SceneSdk.init rejects incomplete configs and that the app's own start makes this app
 * the host. Once the app has started, the battery receiver is registered and the CPU check has
 * taken a sample. The sample is read through a task posted to the scene background thread, which
 * waits up to ten seconds for it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

@RunWith(RobolectricTestRunner.class)
public class SceneSdkTest {

    @Test
    public void initChecksTheConfigAndTheStartMakesThisAppTheOwner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SceneSdk.Config config = new SceneSdk.Config(app);
        // A config built from the context alone is rejected.
        assertThrows(IllegalArgumentException.class, () -> SceneSdk.init(config));
        config.appId = app.getPackageName();
        // Setting appId alone still leaves the config invalid.
        assertThrows(IllegalArgumentException.class, () -> SceneSdk.init(config));

        // The app's start (a valid config): this app owns the scenes, the battery scenes listen
        // and the CPU check has taken its first sample on the scene thread.
        assertEquals(app.getPackageName(), ScenePrefs.getHostPackage(app));
        // A BatteryReceiver is among the receivers for battery-change broadcasts.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).stream()
                .anyMatch(r -> r instanceof BatteryReceiver));
        CountDownLatch done = new CountDownLatch(1);
        AtomicLong cpuTotal = new AtomicLong();
        // lastCpuTotal is read on the scene thread, after the work already queued there has run.
        SceneManager.getInstance().postBackground(() -> {
            cpuTotal.set(SceneUtils.lastCpuTotal);
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // A positive total means the first CPU sample was taken.
        assertTrue(cpuTotal.get() > 0);
    }
}
