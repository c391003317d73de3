package unnamed;

/**
 * TimeoutHandler's callback: onRun in the background, then onDone on the main thread.
 */
public interface TimeoutListener
{
    public void onRun();
    public void onDone();
}
