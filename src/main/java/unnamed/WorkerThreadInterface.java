package unnamed;

/**
 * A worker that runs on its own thread.
 */
public interface WorkerThreadInterface extends AdComponent
{
}
