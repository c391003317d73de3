package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.gartevel.play.energysaver.BatterySaverLiteApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs keyed recurring tasks on the main thread and knows the time elapsed since the app's first
 * start.
 */
public class ClockService {
    private static ClockService instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Runnable> tasks = new HashMap<>();
    private int lastKey;

    /**
     * A task run every getIntervalMillis(), the first time one interval after it is added.
     */
    public interface ScheduledTask {
        long getIntervalMillis();

        void execute();
    }

    public static synchronized ClockService getInstance() {
        if (instance == null) {
            instance = new ClockService();
        }
        return instance;
    }

    /**
     * Schedules the task and returns the key that removeTask takes.
     */
    public synchronized int addTask(final ScheduledTask task) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The next run is posted first, so a task that removes itself stays removed.
                handler.postDelayed(this, task.getIntervalMillis());
                task.execute();
            }
        };
        tasks.put(++lastKey, runnable);
        handler.postDelayed(runnable, task.getIntervalMillis());
        return lastKey;
    }

    /**
     * Stops the task under the key; an unknown key changes nothing.
     */
    public synchronized void removeTask(int key) {
        Runnable runnable = tasks.remove(key);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Milliseconds since the first start, the first active time that ScreenStateManager stores.
     */
    public long getElapsedTime() {
        return System.currentTimeMillis() - AdLimitPrefs.getFirstActiveTime(BatterySaverLiteApp.context);
    }
}
