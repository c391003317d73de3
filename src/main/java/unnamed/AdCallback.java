package unnamed;

/**
 * Told when an ad load ends, with the loader's result code.
 */
public interface AdCallback
{
    void onResult(int code);
}
