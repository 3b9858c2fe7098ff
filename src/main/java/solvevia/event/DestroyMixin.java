/*
 * Reusable destroy-listener registry backed by a HashSet. Adding rejects null, and a duplicate add
 * returns false. fireDestroyListeners calls each listener in no fixed order.
 */
package solvevia.event;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class DestroyMixin implements DestroyEmitter {

    Set<DestroyListener> listeners = new HashSet<>();

    @Override
    public boolean addDestroyListener(DestroyListener destroyListener) {
        Objects.requireNonNull(destroyListener);
        return listeners.add(destroyListener);
    }

    @Override
    public boolean removeDestroyListener(DestroyListener destroyListener) {
        return listeners.remove(destroyListener);
    }

    @Override
    public DestroyListener[] getDestroyListeners() {
        return listeners.toArray(new DestroyListener[0]);
    }

    public void fireDestroyListeners() {
        // Iterates the live set without catching exceptions, so one throwing listener stops the
        // rest. Nothing records that firing happened, so each call notifies again.
        for (DestroyListener destroyListener : listeners)
            destroyListener.destroyPerformed();
    }
}
