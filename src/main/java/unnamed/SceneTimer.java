package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The periodic timer of the scenes that read the device state themselves: every PERIOD it
 * triggers BG_MEM_OVERLOAD and CPU_COOLER.
 */
public class SceneTimer {

    private static final long PERIOD = 30 * 60 * 1000L;

    private static SceneTimer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            SceneManager.getInstance().trigger(SceneType.BG_MEM_OVERLOAD, new Bundle());
            SceneManager.getInstance().trigger(SceneType.CPU_COOLER, new Bundle());
            handler.postDelayed(this, PERIOD);
        }
    };

    public static synchronized SceneTimer getInstance() {
        if (instance == null) {
            instance = new SceneTimer();
        }
        return instance;
    }

    /**
     * Starts the timer over, first tick after one PERIOD, when any scene is switched on.
     */
    public void start() {
        stop();
        if (ScenePrefs.isSceneEnabled(SceneSdk.getAppContext())) {
            handler.postDelayed(tick, PERIOD);
        }
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
