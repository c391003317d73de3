package unnamed;

import android.content.Context;

/**
 * Features with a switch kept in the "feature_switch" preferences.
 */
public enum FeatureSwitch {
    /** Kills background apps once the device has been dormant; on by default. */
    AUTO_KILL_APP(true);

    private final boolean defaultOn;

    FeatureSwitch(boolean defaultOn) {
        this.defaultOn = defaultOn;
    }

    public boolean isEnabled() {
        return SceneSdk.getAppContext().getSharedPreferences("feature_switch", Context.MODE_PRIVATE)
                .getBoolean(name(), defaultOn);
    }
}
