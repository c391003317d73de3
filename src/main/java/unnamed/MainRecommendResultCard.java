package unnamed;

/**
 * The page's main recommend card; it recommends, and is valid, as the common one.
 */
public class MainRecommendResultCard extends CommonRecommendResultCard {

    public MainRecommendResultCard() {
    }

    public MainRecommendResultCard(PageType pageType) {
        super(pageType);
    }
}
