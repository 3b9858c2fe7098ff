/*
 * Callback run when the watched object is destroyed.
 */
package solvevia.event;

public interface DestroyListener {
    void destroyPerformed();
}
