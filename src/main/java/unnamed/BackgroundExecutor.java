/*
 * Lazily created singleton that owns one started HandlerThread and posts delayed runnables to its
 * looper, so queued work runs one task at a time, off the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs the scene engine's delayed work on its own background thread.
 */
public class BackgroundExecutor {

    private static BackgroundExecutor instance;

    private final Handler handler;

    private BackgroundExecutor() {
        // The thread must be started before getLooper is called, or no looper is ever returned.
        HandlerThread thread = new HandlerThread("SceneWorker");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized BackgroundExecutor getInstance() {
        if (instance == null) {
            instance = new BackgroundExecutor();
        }
        return instance;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
