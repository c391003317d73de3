/*
 * Checks that ResultCardBuilder inserts a PlaceholderResultCard at each configured ad position of
 * the list it was given and returns that same list. For each position it cannot fill, it logs a
 * ds_rccrf report with the page, position and error. Served ads, show counts and default positions
 * are static, so tearDown restores them after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultCardBuilderTest {
    private final List<ResultCard> cards = new ArrayList<>();
    private final ResultCard a = new MainRecommendResultCard();
    private final ResultCard b = new CommonRecommendResultCard();

    @Before
    public void setUp() {
        Logger.setEnabled(true);
        // Each test starts from the list [a b].
        cards.addAll(Arrays.asList(a, b));
    }

    @After
    public void tearDown() {
        for (PageType page : PageType.values()) {
            // Serving null clears any queued ad for every page.
            AdLoader.serve(page.getSceneId(), null);
            // CardPrefs keeps the first method's prefs for the whole class.
            CardPrefs.resetShowCount(SceneSdk.getAppContext(), page.getPageName());
        }
        CardConfig.defaultAdCards.clear();
        // Restores the single default ad position, 0.
        CardConfig.defaultAdCards.add(new CardPosition(0, CardType.AD.value));
    }

    private static void serve(PageType page) {
        AdLoader.serve(page.getSceneId(), new AdCardData("t", "d", "Go", null, null, 0, "s", 0));
    }

    private void build() {
        // assertSame requires build to return the list it was given, changed in place.
        assertSame(cards, new ResultCardBuilder(cards).build(PageType.INNER_MULTI));
    }

    @Test
    public void buildPutsAPlaceholderFirstWhenAnAdIsReady() {
        serve(PageType.INNER_MULTI);
        build();
        assertEquals(3, cards.size());
        assertTrue(cards.get(0) instanceof PlaceholderResultCard);
        assertSame(a, cards.get(1));
    }

    @Test
    public void positionsApplyInOrderNegativeToTopPastEndToLast() {
        for (PageType page : PageType.values()) serve(page);
        // A valid count of 3 lets all three positions take an ad.
        PageType.INNER_MULTI.setValidCount(3);
        CardConfig.defaultAdCards.clear();
        for (int pos : new int[] {9, -1, 1}) CardConfig.defaultAdCards.add(new CardPosition(pos, "ad"));
        build();
        // -1 -> 0: [P a b]; 1: [P P a b]; 9 > size 4 -> 3: [P P a P b]
        assertEquals(5, cards.size());
        assertSame(a, cards.get(2));
        assertSame(b, cards.get(4));
        assertTrue(cards.get(3) instanceof PlaceholderResultCard);
    }

    @Test
    public void failedFillsReportPagePositionAndError() {
        Context c = SceneSdk.getAppContext();
        build();                                       // no ad
        serve(PageType.INNER_MULTI);
        CardConfig.defaultAdCards.add(new CardPosition(2, "ad"));
        build();                                       // the app's one valid ad is used at 0
        CardPrefs.addShowCount(c, "landing", 3);
        build();                                       // page limit 3 reached
        CardPrefs.resetShowCount(c, "landing");
        CardPrefs.addShowCount(c, "iscene", 3);
        build();                                       // total limit reached
        // Only the second build placed an ad, at 0, so the list grows from 2 to 3. The first
        // build's failure at 0 and the second's at 2 both give error 3. The page limit gives error
        // 1 at both positions, and the total limit gives error 2.
        assertEquals(3, cards.size());
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatsReportHelper")) reports.add(item.msg);
        assertEquals(Arrays.asList(report(0, 3), report(2, 3), report(0, 1), report(2, 1),
                report(0, 2), report(2, 2)), reports);
    }

    private static String report(int pos, int error) {
        // The exact message StatsReportHelper logs for one failed position on the landing page.
        return "key: ds_rccrf, json: {\"page\":\"landing\",\"pos\":" + pos + ",\"error\":" + error + "}";
    }
}
