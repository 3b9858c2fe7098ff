/*
 * Callback run after an emitter's observable state changes.
 */
package solvevia.event;

public interface UpdateListener {
    void updatePerformed();
}
