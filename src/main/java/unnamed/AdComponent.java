package unnamed;

/**
 * A part that ServiceLocator resolves by type.
 */
public interface AdComponent
{
}
