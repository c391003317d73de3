/*
 * Builds the ad card view for a card type, choosing among the full-screen, notification and splash
 * view classes.
 */
package unnamed;

import android.content.Context;

public class AdCardFactory
{
    public static AdCardView createCard(Context c, CardConstants.CardType t, AdCardData d)
    {
        AdLog.debug("BaseCardView", "createAdCard -> " + t);
        AdCardView ret = null;
        // A null context or null card data returns null before logging anything else. A type
        // outside the three checked, including null, also falls through and returns null.
        if ((c == null) || (d == null))
        {
            return ret;
        }

        if (t == CardConstants.CardType.FULLSCREEN)
        {
            ret = new FullScreenCardView(c, d);
        }
        else if (t == CardConstants.CardType.NOTIFICATION)
        {
            ret = new NotificationCardView(c, d);
        }
        else if (t == CardConstants.CardType.SPLASHFULLSCREEN)
        {
            ret = new SplashCardView(c, d);
        }
        return ret;
    }
}
