/*
 * Checks that a screen-on broadcast shows a full-screen ad card over other apps and counts the
 * showing. The following screen-off removes it, and a second screen-on shows nothing once the
 * count reaches the limit of one. Overlays are read as the views Robolectric's window manager
 * holds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenOnReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The screen turns on: the full-screen ad is shown over other apps and counted, once a day. */
    @Test
    public void screenOnShowsFullScreenAdUpToTheLimit() {
        // Overlay permission is granted so the card can be added as a window over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        // Turns the switch on, sets both timing keys to zero and sets the show limit to 1, so only
        // the limit stops a second showing.
        app.getSharedPreferences("outer_ad_data_pipe", Context.MODE_PRIVATE).edit()
                .putBoolean("fs_org_switch", true).putInt("fs_org_pro_time", 0)
                .putInt("fs_org_interval_time", 0).putInt("fs_org_show_limit", 1).commit();
        // An ad for the placement the full-screen card asks for.
        AdLoader.serve(DataKeys.NATIVE_PID_Q, new AdCardData("Title", "Desc", "Install", "i", "m", 1, "fb", 1));

        send(Intent.ACTION_SCREEN_ON);
        assertEquals(1, overlays().size());
        assertTrue(overlays().get(0) instanceof FullScreenCardView);
        assertEquals(1, AdLimitPrefs.getFullScreenShowCount(app));

        send(Intent.ACTION_SCREEN_OFF);
        // Screen-off removes the overlay.
        assertEquals(0, overlays().size());

        send(Intent.ACTION_SCREEN_ON);
        // The count already equals the limit of 1, so this screen-on adds no card and the count
        // stays at 1.
        assertEquals(0, overlays().size());
        assertEquals(1, AdLimitPrefs.getFullScreenShowCount(app));
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The views currently added through the window manager, which is what the test treats as
     * overlays.
     */
    private List<View> overlays() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }
}
