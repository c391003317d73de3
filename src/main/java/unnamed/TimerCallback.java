package unnamed;

/**
 * TimerScheduler's callback, run on the main thread at each tick.
 */
public interface TimerCallback
{
    public void onTimer();
}
