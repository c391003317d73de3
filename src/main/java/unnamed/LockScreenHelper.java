package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The lock-screen switch, kept in the "lock_screen" preferences. Once the user has set it, it is
 * locked: the remote settings no longer switch the feature on.
 */
public class LockScreenHelper {
    private static LockScreenHelper instance;
    private final SharedPreferences prefs;

    private LockScreenHelper(Context context) {
        prefs = context.getSharedPreferences("lock_screen", Context.MODE_PRIVATE);
    }

    public static synchronized LockScreenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LockScreenHelper(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isEnabled() {
        return prefs.getBoolean("enabled", false);
    }

    /**
     * The user's choice: stores the switch and marks it as set by the user.
     */
    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean("enabled", enabled).putBoolean("user_set", true).apply();
    }

    /**
     * True once the user has set the switch.
     */
    public boolean isLocked() {
        return prefs.getBoolean("user_set", false);
    }

    /**
     * Switches the lock-screen feature on, as the remote settings ask; the settings page then
     * shows it on.
     */
    public void showLockScreen() {
        prefs.edit().putBoolean("enabled", true).apply();
    }
}
