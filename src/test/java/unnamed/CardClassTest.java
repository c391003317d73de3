/*
 * Checks that every CardClass constant's newCard builds an object whose exact class, not a
 * subclass, is the one held in its cardClass field.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardClassTest {

    @Test
    public void newCardGivesAnInstanceForEachClass() {
        for (CardClass type : CardClass.values()) {
            assertSame(type.cardClass, type.newCard().getClass());
        }
    }
}
