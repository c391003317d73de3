/*
 * Runs a message loop on whichever thread executes its runnable. The runnable prepares a Looper
 * there, publishes it and a handler through fields, and then blocks in Looper.loop. Messages other
 * than 4096 go to the listener on that thread. Message 4096 quits the loop and clears running,
 * thread and listener under the lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class LooperWorker implements WorkerThreadInterface
{
    private Thread workerThread = null;
    private Runnable runnable = null;
    private Looper looper = null;
    /**
     * Null until the runnable has started on its thread, so callers must wait for that before
     * posting.
     */
    public Handler handler = null;
    private MessageListener listener = null;
    private boolean running = false;
    private Object lock = null;

    public LooperWorker()
    {
        initialize();
    }

    private void initialize()
    {
        lock = new Object();

        runnable = new Runnable()
        {
            @Override
            public void run()
            {
                Looper.prepare();
                looper = Looper.myLooper();
                // The no-argument constructor binds the handler to the looper prepared on this
                // thread two lines above.
                handler = new Handler()
                {
                    @Override
                    public void handleMessage(android.os.Message msg)
                    {
                        // 4096 stops the worker looper
                        if (4096 == msg.what)
                        {
                            // quit drops any messages still pending. reset then runs on the worker
                            // thread before loop returns.
                            looper.quit();
                            reset();
                        }
                        else
                        {
                            if (listener != null)
                            {
                                listener.onMessage(msg);
                            }
                        }
                    }
                };
                Looper.loop();
            }
        };
    }

    private void reset()
    {
        synchronized (lock)
        {
            running = false;
            workerThread = null;
            listener = null;
        }
    }
}
