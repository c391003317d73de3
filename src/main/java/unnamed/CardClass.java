/*
 * Links each card kind to a ResultCard class and builds an instance by reflection, through that
 * class's no-argument constructor.
 */
package unnamed;

public enum CardClass {
    AD(PlaceholderResultCard.class),
    ADUNLOCK(AdUnlockCard.class),
    MAIN_RECOMMEND(MainRecommendResultCard.class),
    COMMON_RECOMMEND(CommonRecommendResultCard.class);

    Class<? extends ResultCard> cardClass;

    CardClass(Class<? extends ResultCard> cardClass) {
        this.cardClass = cardClass;
    }

    public ResultCard newCard() {
        try {
            return cardClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Null when the class cannot be instantiated or its constructor is not accessible; the
        // exception is only printed.
        return null;
    }
}
