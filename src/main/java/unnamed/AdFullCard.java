package unnamed;

import android.content.Context;

/**
 * The full result page's card of an app-install ad: the install ad card.
 */
public class AdFullCard extends AdmobInstallCard {

    public AdFullCard(Context context, AdCardData adData) {
        super(context, adData);
    }
}
