package unnamed;

public enum CardClass {
    AD(AdCard.class),
    ADUNLOCK(AdUnlockCard.class),
    MAIN_RECOMMEND(MainRecommendCard.class),
    COMMON_RECOMMEND(CommonRecommendCard.class);

    Class<? extends BaseCard> cardClass;

    CardClass(Class<? extends BaseCard> cardClass) {
        this.cardClass = cardClass;
    }

    /**
     * Uses the no-arg constructor. Returns null if the class cannot be instantiated or accessed,
     * so callers must check for null.
     */
    public BaseCard newCard() {
        try {
            return cardClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }
}
