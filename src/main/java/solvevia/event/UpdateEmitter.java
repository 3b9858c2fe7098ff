package solvevia.event;

// TODO solution ok? arraycopy overhead?
public interface UpdateEmitter {
    boolean addUpdateListener(UpdateListener updateListener);
    boolean removeUpdateListener(UpdateListener updateListener);
    UpdateListener[] getUpdateListeners();
}
