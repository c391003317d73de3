/*
 * Delivers queued objects to registered listeners in two phases. A worker runnable waits until the
 * queue is non-empty, takes the oldest item and calls onItemStart on the worker's own thread. It
 * then posts message 4096 carrying that item to a main-looper handler, which calls onItemDone on
 * the UI thread. Both loops hold the listeners object from ListenerRegistry while iterating, and
 * the queue's own monitor guards taking items.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher extends ListenerRegistry<EventListener> implements ListenerSource
{
    private Thread thread = null;
    private Runnable runnable = null;
    private Handler handler = null;
    private boolean running = false;
    private List<Object> queue = null;
    private Object lock = null;

    public EventDispatcher()
    {
        initialize();
    }

    private void initialize()
    {
        lock = new Object();
        queue = new ArrayList<Object>();

        // Bound to the main looper, so onItemDone always runs on the UI thread, whichever thread
        // posts.
        handler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                if (4096 == msg.what)
                {
                    // Locks the same listeners object as the worker loop, so the two listener
                    // loops never run at the same time.
                    synchronized (listeners)
                    {
                        for (EventListener listener : getListeners())
                        {
                            listener.onItemDone(msg.obj);
                        }
                    }
                    return;
                }
            }
        };

        // takes queued items one by one, notifies listeners, then posts the item to the main thread
        runnable = new Runnable()
        {
            @Override
            public void run()
            {
                while (true)
                {
                    Object o = null;
                    synchronized (queue)
                    {
                        // Re-checking in a loop guards against spurious wakeups. An interrupt is
                        // only printed, so the worker goes back to waiting and never leaves the
                        // loop.
                        while (queue.size() == 0)
                        {
                            try
                            {
                                queue.wait();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        // Index 0 is the oldest item, so items are processed first in, first out.
                        o = queue.get(0);
                        queue.remove(0);
                    }
                    // Runs outside the queue lock, so producers can keep adding items while
                    // listeners handle this one.
                    synchronized (listeners)
                    {
                        for (EventListener listener : getListeners())
                        {
                            listener.onItemStart(o);
                        }
                    }
                    // onItemDone for an item always follows its onItemStart, but it may arrive
                    // after onItemStart of later items.
                    Message msg = new Message();
                    msg.what = 4096;
                    msg.obj = o;
                    handler.sendMessage(msg);
                }
            }
        };
    }
}
