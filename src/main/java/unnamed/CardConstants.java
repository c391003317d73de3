/*
 * Defines the card types that AdCardFactory compares against when choosing a view class.
 */
package unnamed;

public class CardConstants
{
    private static final String tag = CardConstants.class.getSimpleName();

    public enum CardType
    {
        FULLSCREEN,
        NOTIFICATION,
        SPLASHFULLSCREEN
    }
}
