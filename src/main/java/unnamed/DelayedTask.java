/*
 * Marker interface extending AdComponent with no methods of its own. TimeoutHandler implements it.
 */
package unnamed;

public interface DelayedTask extends AdComponent
{
}
