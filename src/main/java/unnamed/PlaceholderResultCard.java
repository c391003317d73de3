package unnamed;

/**
 * Holds the place of an ad card in the list; the ad comes from the page's placement through
 * CardFactory.forScene.
 */
public class PlaceholderResultCard extends ResultCard {

    public PlaceholderResultCard() {
    }

    public PlaceholderResultCard(PageType pageType) {
        super(pageType);
    }

    /** Valid while the page's placement has an ad. */
    @Override
    public boolean isValid(PageType pageType) {
        return CardFactory.forScene(pageType.getSceneId()).getAdAvailability() > 0;
    }
}
