package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast at a time.
 */
public class ToastHelper {

    /**
     * Cancels the previous toast (may be null), shows the text and returns the new toast.
     */
    public static Toast show(Context context, String text, Toast previous) {
        if (previous != null) {
            previous.cancel();
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
