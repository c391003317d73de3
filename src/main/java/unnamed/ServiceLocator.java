/*
 * Contract for looking up an AdComponent by its class token.
 */
package unnamed;

public interface ServiceLocator
{
    public AdComponent resolve(Class<?> typeId);
}
