/*
 * Checks that building an ActiveViewTracker attaches it to the AdMessenger it is given and logs
 * the ad unit it tracks. It also checks that destroying the tracker twice sends exactly one
 * stopped update and leaves the messenger detached.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ActiveViewTrackerTest {

    @Test
    public void destroyFlushesOnceAndDetaches() {
        // Logging has to be on before the tracker is built, or the "Tracking ad unit" line that
        // the AdLog assertion looks for would not be written.
        Logger.setEnabled(true);
        AdMessenger messenger = new AdMessenger();
        ActiveViewTracker tracker = new ActiveViewTracker(RuntimeEnvironment.getApplication(),
                new AdSizeParcel(), new AdWebViewConfig("unit-1"), new VersionInfoParcel(),
                new AdListenerWrapper(), messenger);
        assertTrue(messenger.attached);
        assertTrue(ShadowLog.getLogsForTag("AdLog").stream()
                .anyMatch(item -> item.msg.equals("Tracking ad unit: unit-1")));

        tracker.destroy();
        // The second destroy checks that destroy can be repeated: the sent list must still hold a
        // single update, so a repeat call must neither send again nor throw.
        tracker.destroy();
        assertFalse(messenger.attached);
        assertEquals(Collections.singletonList(
                "AFMA_updateActiveView {\"adUnitId\":\"unit-1\",\"mode\":3,\"isStopped\":true}"),
                messenger.sent);
    }
}
