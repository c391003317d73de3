/*
 * Writes the editor's pending changes with apply, which returns before they reach disk.
 */
package unnamed;

import android.content.SharedPreferences;

public class PrefsCommitter {
    public static void save(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
