package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad card providers, one per placement, and the rules for filling an ad card into a list.
 */
public class CardFactory {
    private static final Map<Integer, AdCardProvider> providers = new HashMap<>();

    /** The provider of the placement, made on first use. */
    public static AdCardProvider forScene(int placementId) {
        AdCardProvider provider = providers.get(placementId);
        if (provider == null) {
            provider = new AdCardProvider(SceneSdk.getAppContext(), placementId);
            providers.put(placementId, provider);
        }
        return provider;
    }

    /** The ads ready in the result pages' placements, at most validCount. */
    public static int getValidAdCount(Context context, int validCount) {
        for (PageType page : PageType.values()) {
            forScene(page.getSceneId());
        }
        int count = 0;
        for (AdCardProvider provider : providers.values()) {
            count += provider.getAdAvailability();
        }
        return Math.min(count, validCount);
    }

    /**
     * True while the page's and the total show counts are under the page's show limit and a valid
     * ad remains; otherwise puts the reason on the builder: 1 page limit, 2 total limit, 3 no ad.
     */
    public static boolean tryFillCard(Context context, PageType pageType, int pageShown, int totalShown,
            int validAdCount, CardFailReport.Builder failReportBuilder) {
        int limit = pageType.getShowCount();
        int error = pageShown >= limit ? 1 : totalShown >= limit ? 2 : validAdCount <= 0 ? 3 : 0;
        if (error > 0) {
            failReportBuilder.errorCode(error);
        }
        return error == 0;
    }
}
