package unnamed;

import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The periodic network check: every PERIOD it hands NET_FREQUEN the bytes moved since the
 * previous check.
 */
public class SceneChecker {

    private static final long PERIOD = 30 * 60 * 1000L;

    private static SceneChecker instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Total bytes at the previous check, -1 before the first. */
    private long lastBytes = -1;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            long bytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
            if (lastBytes >= 0) {
                Bundle extra = new Bundle();
                extra.putLong("extra_bytes", bytes - lastBytes);
                SceneManager.getInstance().trigger(SceneType.NET_FREQUEN, extra);
            }
            lastBytes = bytes;
            handler.postDelayed(this, PERIOD);
        }
    };

    public static synchronized SceneChecker getInstance() {
        if (instance == null) {
            instance = new SceneChecker();
        }
        return instance;
    }

    /**
     * Starts the checks over, when any scene is switched on.
     */
    public void start() {
        stop();
        if (ScenePrefs.isSceneEnabled(SceneSdk.getAppContext())) {
            lastBytes = -1;
            handler.post(check);
        }
    }

    public void stop() {
        handler.removeCallbacks(check);
    }
}
