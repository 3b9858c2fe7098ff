/*
 * Declares how an emitter registers, removes and lists its destroy listeners.
 */
package solvevia.event;

public interface DestroyEmitter {
    boolean addDestroyListener(DestroyListener destroyListener);
    boolean removeDestroyListener(DestroyListener destroyListener);
    DestroyListener[] getDestroyListeners();
}
