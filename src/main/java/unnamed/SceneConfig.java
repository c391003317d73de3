package unnamed;

import android.content.Context;

/**
 * The scene notification policy of the app named at init.
 */
public class SceneConfig {

    /** Scene notifications a day; at this count the checks rest until the next day. */
    private static final int MAX_COUNT = 3;

    /** The app the policy is for. */
    private static String appId;

    public static class Policy {
        /** Hours the checks rest after a scene notification. */
        public final int intervalHours;

        /** Scene notifications a day. */
        public final int maxCount;

        Policy(int intervalHours, int maxCount) {
            this.intervalHours = intervalHours;
            this.maxCount = maxCount;
        }
    }

    public static void init(String id) {
        appId = id;
    }

    /**
     * The policy: rest for the scene check interval given to SceneSdk, at most MAX_COUNT a day.
     */
    public static Policy load(Context context) {
        return new Policy(SceneSdk.getSceneInterval(), MAX_COUNT);
    }
}
