package unnamed;

/**
 * An entry of a result page's card list. The builder and the recommend factory construct it with
 * its page; CardClass.newCard() uses the no-arg constructor.
 */
public abstract class ResultCard {
    protected PageType pageType;

    public ResultCard() {
    }

    public ResultCard(PageType pageType) {
        this.pageType = pageType;
    }

    /** Whether the card has something to show on the given page. */
    public abstract boolean isValid(PageType pageType);
}
