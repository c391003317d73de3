/*
 * Runs one task in two phases. The runnable calls onRun on whatever thread executes it, then posts
 * message 4096 to a main-looper handler. That handler calls onDone and then reset, which clears
 * pending, thread and callback under the lock. The callback is gone after each run, so every run
 * needs it set again.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class TimeoutHandler implements DelayedTask
{
    private Thread thread = null;
    private Runnable runnable = null;
    private Handler handler = null;
    private TimeoutListener callback = null;
    private boolean pending = false;
    private Object lock = null;

    public TimeoutHandler()
    {
        initialize();
    }

    private void initialize()
    {
        lock = new Object();

        // Bound to the main looper, so onDone runs on the UI thread after onRun has finished.
        handler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                if (4096 == msg.what)
                {
                    if (callback != null)
                    {
                        callback.onDone();
                    }
                    reset();
                }
            }
        };

        // runs the background part, then reports completion on the main thread
        runnable = new Runnable()
        {
            @Override
            public void run()
            {
                // With no callback, the completion message is still sent, so reset still happens.
                if (callback != null)
                {
                    callback.onRun();
                }
                Message msg = new Message();
                msg.what = 4096;
                handler.sendMessage(msg);
            }
        };
    }

    private void reset()
    {
        synchronized (lock)
        {
            pending = false;
            thread = null;
            callback = null;
        }
    }
}
