/*
 * Keeps the view state for one DataTable: filters, highlighted elements and touched elements.
 * After any change to that state it notifies the update listeners. Filters are DataSelections, and
 * an element is visible only while no filter selects it. A filter's own updates are passed on to
 * this manager's listeners through one shared inner listener. Every mutator returns true only when
 * it accepts a change, and only then fires. Once destroyPerformed has run, the manager stops
 * firing updates and forwards the destroy to its destroy listeners.
 */
package solvevia.data;

import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import solvevia.event.DestroyEmitter;
import solvevia.event.DestroyListener;
import solvevia.event.UpdateEmitter;
import solvevia.event.UpdateListener;

public class DataManager implements UpdateEmitter, DestroyEmitter, DestroyListener {
        
    private DataTable dataTable;
    /**
     * setTouched(DataElement) leaves exactly one element here, while setTouched(Set) adopts the
     * caller's set with any number of elements.
     */
    private Set<DataElement> touched = new HashSet<>();
    private Set<DataElement> highlights = new HashSet<>();
    private Set<DataSelection> filters = new HashSet<>();

    /**
     * One instance is registered on every added filter, so removeFilter can detach it again by
     * equality.
     */
    private UpdateListener selectionUpdateListener =
            new SelectionUpdateListener();

    private Set<UpdateListener> updateListeners = new HashSet<>();
    private Set<DestroyListener> destroyListeners = new HashSet<>();

    /**
     * Once true, fireUpdateListeners returns at once and further destroyPerformed calls do
     * nothing.
     */
    private boolean destroyed = false;

    public DataManager(DataTable dataTable) {
        setDataTable(dataTable);
    }

    public DataTable getDataTable() {
        return dataTable;
    }

    protected void setDataTable(DataTable dataTable) {
        Objects.requireNonNull(dataTable);
        this.dataTable = dataTable;
    }


   
    //Filter Methoden

    public boolean addFilter(DataSelection filter) {
        Objects.requireNonNull(filter);
        
        // HashSet.add returns false for a filter already present, so a duplicate is neither
        // subscribed twice nor announced.
        boolean flag = filters.add(filter);

        if (flag) {
            filter.addUpdateListener(selectionUpdateListener);
            fireUpdateListeners();
        }

        return flag;
    }

    public boolean removeFilter(DataSelection filter) {
        Objects.requireNonNull(filter);

        boolean flag = filters.remove(filter);

        if (flag) {
            filter.removeUpdateListener(selectionUpdateListener);
            fireUpdateListeners();
        }

        return flag;
    }

    public DataSelection[] getFilters() {
        return filters.toArray(new DataSelection[0]);
    }

    /**
     * Filters hide what they select: an element selected by any filter is invisible, and with no
     * filters every element is visible.
     */
    public boolean isVisible(DataElement element) {
        for(DataSelection selection : filters)
            if (selection.isSelected(element))
                return false;

        return true;
    }

    public boolean isHighlighted(DataElement element) {
        return highlights.contains(element);
    }

    public boolean addHighlight(DataElement element) {
        boolean flag = highlights.add(element);

        if (flag) {
            fireUpdateListeners();
        }

        return flag;
    }

    public boolean removeHighlight(DataElement element) {
        boolean flag = highlights.remove(element);

        if (flag) {
            fireUpdateListeners();
        }
        
        return flag;
    }

    public boolean clearHighlight() {
        if (highlights.isEmpty())
            return false;

        highlights.clear();
        fireUpdateListeners();

        return true;
    }

    /**
     * Toggles each element in turn: with highlights {a} and elements [a, b], the result is {b}. It
     * fires even when the toggles cancel out, as with [a, a]. Only an empty collection returns
     * false.
     */
    public boolean swapHighlight(Collection<DataElement> elements) {
        if (elements.isEmpty())
            return false;

        for (DataElement element : elements)
            if (highlights.contains(element))
                highlights.remove(element);
            else
                highlights.add(element);

        fireUpdateListeners();

        return true;
    }

    public DataElement[] getHighlights() {
        return highlights.toArray(new DataElement[0]);
    }

    public boolean setHighlights(Set<DataElement> elements) {
        Objects.requireNonNull(elements);

        if (highlights.equals(elements))
            return false;

        // The given set itself becomes the highlight set, so later edits to it bypass the
        // listeners, and clearHighlight will empty it.
        highlights = elements;

        fireUpdateListeners();

        return true;
    }

    public boolean setTouched(DataElement element) {
        Objects.requireNonNull(element);

        // Already touched counts as no change even when other elements are touched too: with
        // touched {a, b}, setTouched(a) returns false and leaves {a, b}.
        if (touched.contains(element))
            return false;

        touched.clear();
        touched.add(element);

        fireUpdateListeners();

        return true;
    }

    public boolean setTouched(Set<DataElement> elements) {
        Objects.requireNonNull(elements);

        if (touched.equals(elements))
            return false;

        touched = elements;

        fireUpdateListeners();

        return true;
    }

    public boolean clearTouched() {
        if (touched.isEmpty())
            return false;

        touched.clear();

        fireUpdateListeners();

        return true;
    }

    public boolean isTouched(DataElement element) {
        return touched.contains(element);
    }

    @Override
    public boolean addUpdateListener(UpdateListener updateListener) {
        Objects.requireNonNull(updateListener);
        return updateListeners.add(updateListener);
    }

    @Override
    public boolean removeUpdateListener(UpdateListener updateListener) {
        return updateListeners.remove(updateListener);
    }

    @Override
    public UpdateListener[] getUpdateListeners() {
        return updateListeners.toArray(new UpdateListener[0]);
    }

    public void fireUpdateListeners() {
        if (destroyed)
            return;

        // A listener that throws has its stack trace printed, and the remaining listeners still
        // run.
        for (UpdateListener updateListener : updateListeners) {
            try {
                updateListener.updatePerformed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean addDestroyListener(DestroyListener destroyListener) {
        Objects.requireNonNull(destroyListener);
        return destroyListeners.add(destroyListener);
    }

    @Override
    public boolean removeDestroyListener(DestroyListener destroyListener) {
        return destroyListeners.remove(destroyListener);
    }

    @Override
    public DestroyListener[] getDestroyListeners() {
        return destroyListeners.toArray(new DestroyListener[0]);
    }

    @Override
    public void destroyPerformed() {
        if (destroyed)
            return;

        destroyed = true;

        // Iterates a snapshot array, so listeners may unregister themselves during the callback.
        for (DestroyListener destroyListener : destroyListeners.toArray(new DestroyListener[0])) {
            try {
                destroyListener.destroyPerformed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }


    //Auslösung des Filters
    private class SelectionUpdateListener implements UpdateListener {
        /**
         * Relays any filter change as an update of the manager itself.
         */
        @Override
        public void updatePerformed() {
            fireUpdateListeners();
        }
    }
}
