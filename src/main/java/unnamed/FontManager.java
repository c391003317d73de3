package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typefaces of the app's screens: the system's bold one for titles, its default one for text.
 */
public class FontManager {
    private static final FontManager instance = new FontManager();

    public static FontManager getInstance(Context context) {
        return instance;
    }

    public Typeface getTitleTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    public Typeface getTextTypeface() {
        return Typeface.DEFAULT;
    }
}
