/*
 * Marker interface extending AdComponent with no methods of its own. TimerScheduler implements it.
 */
package unnamed;

public interface Scheduler extends AdComponent
{
}
