package unnamed;

/**
 * Argument checks that throw when a condition fails.
 */
public class Checks {

    public static void notNull(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }

    public static void isTrue(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
