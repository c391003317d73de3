/*
 * Maps a card style and optional ad data to a concrete ResultCardBase, and counts one show in
 * CardPrefs for the page whenever a NEWRESULTCARD or SINGLE_FULL card is built. It returns null
 * for combinations it does not handle: any other style with null data, and the screen-lock styles
 * even when data is present.
 */
package unnamed;

import android.content.Context;

public class AdResultCardFactory {

    public static ResultCardBase createCard(Context context, PageType pageType, AdCardProvider.CardStyle cardType, AdCardData adCard) {
        ResultCardBase card = null;
        AdLog.log("BaseCardView", "createAdCard -> " + cardType);
        // Ad data and a context are required unless the style is NEWRESULTCARD or SINGLE_FULL,
        // which go on even with null data.
        if ((context != null && adCard != null) || cardType == AdCardProvider.CardStyle.NEWRESULTCARD || cardType == AdCardProvider.CardStyle.SINGLE_FULL) {
            // NEWRESULTCARD with null data is caught here first, so the later NEWRESULTCARD branch
            // always has ad data to read the type from.
            if (adCard == null && cardType == AdCardProvider.CardStyle.NEWRESULTCARD) {
                card = new PromoResultCard(context, pageType, adCard);
            }
            else if (cardType == AdCardProvider.CardStyle.RESULTCARD) {
                // 此分支 adCard 必不为空
                if (adCard.getAdType() == 5 || adCard.getAdType() == 4) {
                    card = new AdmobInstallCard(context, adCard);
                }else {
                    card = new AdResultCard(context, adCard);
                }

            }
            else if (cardType == AdCardProvider.CardStyle.NEWRESULTCARD) {
                // Counted once per created card under the page name, before the concrete card type
                // is chosen.
                CardPrefs.addShowCount(context, pageType.getPageName(), 1);
                if (adCard.getAdType() == 5 || adCard.getAdType() == 4) {
                    card = new AdInstallCard(context, adCard);
                }else {
                    card = new PromoResultCard(context, pageType,adCard);
                }

            } else if (cardType == AdCardProvider.CardStyle.SINGLE_FULL){
                // Counted once per card, as in the NEWRESULTCARD branch; here null data is allowed
                // and falls through to the basic full card.
                CardPrefs.addShowCount(context, pageType.getPageName(), 1);
                if (adCard != null && (adCard.getAdType() == 5 || adCard.getAdType() == 4)) {
                    card = new AdFullCard(context, adCard);
                } else {
                    card = new AdFullBasicCard(context, adCard);
                }

            }
        }

        return card;
    }

}
