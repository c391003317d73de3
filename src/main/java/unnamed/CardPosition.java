/*
 * Pairs a list index with a card key and orders positions by ascending index, the order
 * Collections.sort gives them in CardConfig and ResultCardBuilder.
 */
package unnamed;

public class CardPosition implements Comparable {
    public int position = 0; // 卡片位置，列表项
    public String cardKey;

    @Override
    public int compareTo(Object another) {
        return comparePosition((CardPosition) another);
    }

    public CardPosition() {
    }

    public CardPosition(int pos, String key) {
        position = pos;
        cardKey = key;
    }

    public int comparePosition(CardPosition another) {
        if (position < another.position) {
            return -1;
        }

        if (position > another.position) {
            return 1;
        }

        return 0;
    }

}
