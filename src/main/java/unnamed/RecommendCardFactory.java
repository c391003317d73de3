/*
 * Builds the function cards for a page from CardConfig's function positions, keeping only the
 * cards that report themselves valid for that page.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RecommendCardFactory {

    public static List<ResultCard> createCards(PageType pageType) {
        List<CardPosition> funcCards = CardConfig.getFuncCards(pageType);
        List<ResultCard> cards = new ArrayList<>();

        for (CardPosition posCard : funcCards) {
            if (Logger.isEnabled()) Logger.debug("ResultCard", "卡片 " + posCard.cardKey + ",配置位置 " + posCard.position );
            ResultCard card = createCard(posCard.cardKey, posCard.position, pageType);
            if (card != null) {
                // Validity is checked per page, so one card kind can be kept on one page and
                // dropped on another.
                if (card.isValid(pageType)) {
                    cards.add(card);
                }
            }
        }

        return cards;
    }


    /**
     * Only the main and common recommend keys produce cards; ADUNLOCK and unknown keys give null,
     * which createCards skips.
     */
    private static ResultCard createCard(String cardKey, int position, PageType page) {
        ResultCard c = null;

        if (CardType.MAIN_RECOMMEND.value.equals(cardKey)) {
            c = new MainRecommendResultCard(page);
        } else if (CardType.COMMON_RECOMMEND.value.equals(cardKey)) {
            c = new CommonRecommendResultCard(page);
        } else if (CardType.ADUNLOCK.value.equals(cardKey)) {
            // ADUNLOCK 卡片不在这里创建
        }

        return c;
    }
}
