package unnamed;

import android.content.Context;

/**
 * Whether a result page may offer the ad unlock.
 */
public class AdEligibility {
    /**
     * True when the page's function cards include the ad-unlock card and the feature is not
     * unlocked yet.
     */
    public static boolean checkEligibility(Context context, PageType pageType, boolean unlocked) {
        if (unlocked) {
            return false;
        }
        for (CardPosition position : CardConfig.getFuncCards(pageType)) {
            if (CardType.ADUNLOCK.value.equals(position.cardKey)) {
                return true;
            }
        }
        return false;
    }
}
