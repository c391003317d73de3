package unnamed;

/**
 * The ad-unlock card: an ad card slot like PlaceholderResultCard, made only through CardClass.
 */
public class AdUnlockCard extends PlaceholderResultCard {
}
