package unnamed;

import android.content.Context;

/**
 * Screen density conversions.
 */
public class DensityUtils {
    /** Pixels for the given dp on this screen, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
