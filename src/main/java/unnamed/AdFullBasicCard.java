package unnamed;

import android.content.Context;

/**
 * The full result page's card of an ad that is not an app install, or of no ad: the plain ad
 * card.
 */
public class AdFullBasicCard extends AdResultCard {

    public AdFullBasicCard(Context context, AdCardData adData) {
        super(context, adData);
    }
}
