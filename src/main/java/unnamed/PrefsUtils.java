/*
 * Commits the editor's changes with apply: seen at once, stored later.
 */
package unnamed;

import android.content.SharedPreferences;

public class PrefsUtils {
    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
