/*
 * Reusable update-listener registry backed by a HashSet, with the same null and duplicate rules as
 * DestroyMixin.
 */
package solvevia.event;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class UpdateMixin implements UpdateEmitter {

    Set<UpdateListener> listeners = new HashSet<>();

    @Override
    public boolean addUpdateListener(UpdateListener updateListener) {
        Objects.requireNonNull(updateListener);
        return listeners.add(updateListener);
    }

    @Override
    public boolean removeUpdateListener(UpdateListener updateListener) {
        return listeners.remove(updateListener);
    }

    @Override
    public UpdateListener[] getUpdateListeners() {
        return listeners.toArray(new UpdateListener[0]);
    }

    public void fireUpdateListeners() {
        // Walks the live set with no exception handling, so one throwing listener skips the rest,
        // unlike DataManager's firing loop.
        for (UpdateListener updateListener : listeners)
            updateListener.updatePerformed();
    }
}
