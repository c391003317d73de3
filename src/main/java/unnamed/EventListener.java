/*
 * The two callbacks EventDispatcher makes for each queued item: start on its worker thread, and
 * done on the main thread.
 */
package unnamed;

public interface EventListener
{
    public void onItemStart(Object obj);
    public void onItemDone(Object obj);
}
