/*
 * Marker interface extending AdComponent with no methods of its own. EventDispatcher implements
 * it.
 */
package unnamed;

public interface ListenerSource extends AdComponent
{
}
