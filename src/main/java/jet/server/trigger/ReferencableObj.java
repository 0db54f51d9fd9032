/*
 * Counts how many holders refer to an object, with every update under the instance lock;
 * TriggerManagerImpl refuses to delete a trigger whose count is not zero.
 */
package jet.server.trigger;

import java.io.Serializable;

/**
 * Keeps a reference count that never drops below zero.
 */
public class ReferencableObj implements Referencable, Serializable {
    private static final long serialVersionUID = 853421845468698584L;
    private int count;

    public ReferencableObj() {
        count = 0;
    }

    final public synchronized void incRef() {
        ++count;
    }

    final public synchronized void decRef() {
        --count;
        // Decrementing from 0 leaves the count at 0 rather than -1.
        count = (count < 0) ? 0 : count;
    }

    final public synchronized int getReferenced() {
        return count;
    }
}
