package unnamed;

/**
 * Told when the user clicks a card's ad.
 */
public interface CardClickListener {
    void onCardClick();
}
