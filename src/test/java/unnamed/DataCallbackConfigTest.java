/*
 * Feeds JSON payloads through DataCallbackRegistry.deliver under their keys. The results are read
 * back from DataCallbackConfig's static getters and from NativeReportPayload. The values are
 * static and shared, so each check first delivers a known payload. A bad payload must leave every
 * earlier value as it was. The ls payload turns the lock screen on through main-looper time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DataCallbackConfigTest {
    /**
     * The reference cg payload: temp and cpu are "low,high" pairs, which cg() reads back as "false
     * 40 50 60 70 3 2 9".
     */
    private static final String CG = "{\"switch\":false,\"temp\":\"40,50\",\"cpu\":\"60,70\",\"internal\":3,\"max_times\":2,\"dismiss_times\":9}";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Payloads arrive from the settings server: cg reaches its getters, fbids the ad payload. */
    @Test
    public void payloadsReachTheirGetters() throws JSONException {
        DataCallbackRegistry.deliver(DataKeys.KEY_CG, CG);
        assertEquals("false 40 50 60 70 3 2 9", cg());

        DataCallbackRegistry.deliver(NativeReporter.KEY_FBIDS, "{\"10010\":[\"j1\"],\"10012\":[\"l1\",\"l2\"]}");
        JSONArray natives = new JSONObject(NativeReportPayload.buildNativePayload()).getJSONArray("native");
        // The first native entry must carry NATIVE_PID_J and the j1 list that was delivered under
        // the first fbids key.
        assertEquals(DataKeys.NATIVE_PID_J, natives.getJSONObject(0).getInt("pid"));
        assertEquals("[\"j1\"]", natives.getJSONObject(0).getJSONArray("fbids").toString());
        assertEquals("[\"l1\",\"l2\"]", natives.getJSONObject(1).getJSONArray("fbids").toString());
    }

    /** A spaced or short pair, a missing field or broken JSON changes no value. */
    @Test
    public void badPayloadsLeaveEveryValue() {
        DataCallbackRegistry.deliver(DataKeys.KEY_CG, CG);
        // The changed payload differs from CG in switch and internal, so if any bad variant were
        // applied even in part, cg() would show true or 5.
        String changed = CG.replace("false", "true").replace(":3", ":5");
        // The four bad cases are a space inside the temp pair, a cpu pair with no high value, a
        // missing dismiss_times, and JSON with no closing brace.
        for (String bad : new String[] {changed.replace("40,50", "40, 50"), changed.replace("60,70", "60,"),
                changed.replace(",\"dismiss_times\":9", ""), "{\"switch\":true"}) {
            DataCallbackRegistry.deliver(DataKeys.KEY_CG, bad);
            assertEquals(bad, "false 40 50 60 70 3 2 9", cg());
        }

        String ls = DataCallbackConfig.getDefLsSwitch(false) + " " + DataCallbackConfig.getDefLsSwitch(true) + " " + DataCallbackConfig.getLsPtt();
        // This ls payload has no org_ls_switch, and none of the three ls values may change, ptt
        // included.
        DataCallbackRegistry.deliver(DataKeys.KEY_LS, "{\"ls_switch\":false,\"ptt\":3}");
        assertEquals(ls, DataCallbackConfig.getDefLsSwitch(false) + " " + DataCallbackConfig.getDefLsSwitch(true) + " " + DataCallbackConfig.getLsPtt());

        DataCallbackRegistry.deliver(DataKeys.KEY_BF, "{\"switch\":false,\"internal\":3}");
        // A bf payload without internal is rejected as a whole, so the switch stays false from the
        // first delivery.
        DataCallbackRegistry.deliver(DataKeys.KEY_BF, "{\"switch\":true}");
        assertFalse(DataCallbackConfig.getBfSwitch());
        assertEquals(3, DataCallbackConfig.getBfInternal());
    }

    /** ls with ptt 0 switches the lock screen on 67 s after the start, unless the user has set it. */
    @Test
    public void lsSwitchesLockScreenOn67SecondsAfterStart() {
        app.getSharedPreferences("outer_ads_limit_config", Context.MODE_PRIVATE).edit()
                .putBoolean("key_is_organic_user", false).commit();
        // The init time is set to now, so the 67 s delay counts from this point.
        AppSettings.setInitTime(System.currentTimeMillis()); // the app starts now
        LockScreenHelper lock = LockScreenHelper.getInstance(app);
        String ls = "{\"ls_switch\":true,\"org_ls_switch\":false,\"ptt\":0}";
        DataCallbackRegistry.deliver(DataKeys.KEY_LS, ls);
        idleSeconds(60);
        // 60 s falls before the 67 s mark, and the 8 s below takes the clock to 68 s, just past
        // it.
        assertFalse(lock.isEnabled());
        idleSeconds(8);
        assertTrue(lock.isEnabled());

        // A switch the user turned off must outlast a later ls payload, even after more than 67 s.
        lock.setEnabled(false);
        DataCallbackRegistry.deliver(DataKeys.KEY_LS, ls);
        idleSeconds(68);
        assertFalse(lock.isEnabled());
    }

    /**
     * All eight cg values go into one string, so one assertEquals compares them at once.
     */
    private static String cg() {
        return DataCallbackConfig.getCgSwitch() + " " + DataCallbackConfig.getCgLowTemp() + " "
                + DataCallbackConfig.getCgHighTemp() + " " + DataCallbackConfig.getCgLowCpu() + " "
                + DataCallbackConfig.getCgHighCpu() + " " + DataCallbackConfig.getCgInternal() + " "
                + DataCallbackConfig.getCgMaxTimes() + " " + DataCallbackConfig.getCgDismissTime();
    }

    private static void idleSeconds(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
