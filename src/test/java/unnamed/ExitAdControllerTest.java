/*
 * Walks the exit ad through its gates in order: the switch, the protect time and the show limit
 * are read from the outer_ad_data_pipe preferences. The show count comes from AdLimitPrefs and
 * resets when ex_begin is more than a day old. Each trigger goes through ScreenStateManager, and
 * the gate that stopped it is read back from the ExitAdController log.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExitAdControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Switch, protect time and daily limit each stop the exit ad; a day later the count restarts. */
    @Test
    public void gatesStopTheExitAd() {
        Logger.setEnabled(true);
        SharedPreferences config = app.getSharedPreferences("outer_ad_data_pipe", Context.MODE_PRIVATE);
        AdCardData ad = new AdCardData("Title", "Desc", "Install", "i", "m", 1, "fb", 1);
        // The ad is served to NATIVE_PID_C; getExitAdCard returns this same object once every gate
        // passes.
        AdLoader.serve(DataKeys.NATIVE_PID_C, ad);

        assertEquals("exit ad switch is off", triggerLog());
        // With the switch on, a protect time of 1 is the next gate that stops the ad.
        config.edit().putBoolean("ex_org_switch", true).putInt("ex_org_pro_time", 1).commit();
        assertEquals("exit in protect time", triggerLog());
        config.edit().putInt("ex_org_pro_time", 0).commit();
        // With no ex_org_show_limit stored, the limit gate still blocks.
        assertEquals("exit in show limit", triggerLog());

        config.edit().putInt("ex_org_show_limit", 1).commit();
        assertNull(triggerLog());
        // Taking the card counts one show, so with a limit of 1 the next trigger is stopped again.
        assertSame(ad, ExitAdController.getInstance().getExitAdCard());
        assertEquals(1, AdLimitPrefs.getExitShowCount(app));
        assertEquals("exit in show limit", triggerLog());

        app.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE).edit()
                .putLong("ex_begin", System.currentTimeMillis() - 86400001L).commit();
        assertNull(triggerLog());
        assertEquals(0, AdLimitPrefs.getExitShowCount(app));
        ExitAdController.getInstance().getExitAdCard();
        assertEquals("exit in show limit", triggerLog());
    }

    /** Triggers the exit ad and gives the gate it stopped at, or null when it went through. */
    private String triggerLog() {
        // The log is cleared first so only this trigger's messages are searched.
        ShadowLog.clear();
        ScreenStateManager.getInstance().triggerExitAd();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExitAdController")) {
            // Returns the first gate message found; a trigger that logs none of the three counts
            // as having gone through.
            for (String gate : new String[] {"exit ad switch is off", "exit in protect time", "exit in show limit"}) {
                if (item.msg.contains(gate)) {
                    return gate;
                }
            }
        }
        return null;
    }
}
