/*
 * Checks that ResultCardUtils.isMarketUrl accepts the store prefixes, including the URL that
 * buildMarketUrl makes. It must reject null, blank, leading-space, non-store and upper-case input.
 * It also checks that estimateEnergySaving steps up with screen brightness in bands.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultCardUtilsTest {

    @Test
    public void isMarketUrlTakesStorePrefixesOnly() {
        for (String url : new String[] {"market://details?id=a", "http://market.android.com/d",
                "https://market.android.com/d", "http://play.google.com/d", "https://play.google.com/d",
                ResultCardUtils.buildMarketUrl(null, "a.b", null, null)}) {
            assertTrue(url, ResultCardUtils.isMarketUrl(url));
        }
        for (String url : new String[] {null, "", "   ", " market://details?id=a",
                "https://www.example.com/play.", "MARKET://details?id=a"}) {
            assertFalse(url, ResultCardUtils.isMarketUrl(url));
        }
    }

    @Test
    public void energyEstimateFollowsBrightnessBands() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
        double full = ResultCardUtils.estimateEnergySaving(resolver);
        // No usage recorded: 85..99 % of 0.15 * 16620 s at full brightness.
        assertTrue(full >= 0.85 * 0.15 * 16620 - 0.01 && full <= 0.99 * 0.15 * 16620 + 0.01);
        // The levels sit on either side of each band edge (51 and 54, 102 and 105, 153 and 156,
        // 204 and 207), so each pair shows where the factor steps up, from 0.75 up to 1.0.
        int[] levels = {0, 51, 54, 102, 105, 153, 156, 204, 207};
        double[] factors = {0.75, 0.75, 0.8, 0.8, 0.85, 0.85, 0.95, 0.95, 1.0};
        for (int i = 0; i < levels.length; i++) {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, levels[i]);
            assertEquals("brightness " + levels[i], factors[i],
                    ResultCardUtils.estimateEnergySaving(resolver) / full, 1e-6);
        }
    }
}
