/*
 * Delivers timer ticks to a callback on the main thread through one handler. Regular ticks leave
 * the state intact. The final tick also runs reset, which clears running, timer and callback under
 * the lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;

public class TimerScheduler implements Scheduler
{
    private Timer timer = null;
    private TimerCallback callback = null;
    private Handler handler = null;
    private boolean running = false;
    private Object lock = null;

    public TimerScheduler()
    {
        initialize();
    }

    private void initialize()
    {
        lock = new Object();

        // Bound to the main looper, so onTimer always runs on the UI thread, whichever thread
        // posts the tick.
        handler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                // 4096 is the last tick and resets the scheduler, 4097 is a regular tick
                if (4096 == msg.what)
                {
                    if (callback != null)
                    {
                        callback.onTimer();
                    }
                    // The callback is null after this, so any regular tick that arrives later is
                    // dropped.
                    reset();
                }
                else if (4097 == msg.what)
                {
                    if (callback != null)
                    {
                        callback.onTimer();
                    }
                }
            }
        };
    }

    private void reset()
    {
        synchronized (lock)
        {
            running = false;
            timer = null;
            callback = null;
        }
    }
}
