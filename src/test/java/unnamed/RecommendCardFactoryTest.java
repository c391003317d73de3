/*
 * Checks that RecommendCardFactory builds recommend cards from the page's CardConfig entry in
 * position order and skips entries it does not build. It also checks that no cards are built when
 * no recommend package is set or when that package is installed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecommendCardFactoryTest {

    @Test
    @SuppressWarnings("unchecked")
    public void createCardsKeepsConfigOrderAndDropsTheRest() throws Exception {
        Context c = SceneSdk.getAppContext();
        // The default config holds only the ad-unlock card.
        assertTrue(RecommendCardFactory.createCards(PageType.INNER_MULTI).isEmpty());
        // Nothing in the app writes a config: put one in CardConfig's store.
        Field store = CardConfig.class.getDeclaredField("funcConfigs");
        store.setAccessible(true);
        ((Map<String, List<CardPosition>>) store.get(null)).put("iscene", new ArrayList<>(Arrays.asList(
                new CardPosition(3, "mrecommend"), new CardPosition(0, "adunlock"),
                new CardPosition(1, "crecommend"), new CardPosition(2, "other"))));
        // The config alone gives no cards while no recommend package is stored.
        assertTrue(RecommendCardFactory.createCards(PageType.INNER_SINGLE).isEmpty());

        CardPrefs.setRecommendPkg(c, "com.example.rec");
        List<ResultCard> cards = RecommendCardFactory.createCards(PageType.INNER_SINGLE);
        // Only two cards come back: adunlock at 0 and "other" at 2 produce nothing.
        assertEquals(2, cards.size());
        assertEquals(CommonRecommendResultCard.class, cards.get(0).getClass());
        assertEquals(MainRecommendResultCard.class, cards.get(1).getClass());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.rec";
        shadowOf(c.getPackageManager()).installPackage(installed);
        // Once the recommended package is installed, both recommend cards are dropped.
        assertTrue(RecommendCardFactory.createCards(PageType.INNER_SINGLE).isEmpty());
    }
}
