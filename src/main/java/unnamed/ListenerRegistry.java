package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listeners of a source; subclasses lock on the list while notifying.
 */
public class ListenerRegistry<T>
{
    protected final List<T> listeners = new ArrayList<T>();

    public List<T> getListeners()
    {
        return listeners;
    }
}
