/*
 * Tests DataManager on the three-row fixture table, counting the calls of one update listener
 * registered in the constructor to check exactly which operations fire an update. JUnit builds a
 * new instance for each test, so each test starts with a fresh manager and a count of zero.
 */
package solvevia.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import solvevia.Fixtures;

public class DataManagerTest {

    private final DataManager manager = new DataManager(Fixtures.table(Fixtures.CSV));
    private final DataElement p = manager.getDataTable().getElement(0);
    private final DataElement q = manager.getDataTable().getElement(1);
    /**
     * A one-element array, so the lambda can increase the count.
     */
    private final int[] updates = {0};

    public DataManagerTest() {
        manager.addUpdateListener(() -> updates[0]++);
    }

    @Test
    public void swapHighlightTogglesEachElement() {
        assertTrue(manager.swapHighlight(Collections.singleton(p)));
        // The second swap turns p off and q on; each swap that changes something fires one update,
        // giving 2.
        assertTrue(manager.swapHighlight(Arrays.asList(p, q)));
        assertFalse(manager.isHighlighted(p));
        assertTrue(manager.isHighlighted(q));
        assertEquals(2, updates[0]);

        // An empty collection changes nothing, so it returns false and fires no update.
        assertFalse(manager.swapHighlight(Collections.<DataElement>emptySet()));
        assertEquals(2, updates[0]);
    }

    @Test
    public void touchingOneElementReleasesTheOthers() {
        assertTrue(manager.setTouched(p));
        assertTrue(manager.setTouched(q));
        // Touching q again changes nothing, so no third update fires.
        assertFalse(manager.setTouched(q));
        assertFalse(manager.isTouched(p));
        assertTrue(manager.isTouched(q));
        assertEquals(2, updates[0]);
    }

    @Test
    public void filtersHideWhatTheySelectAndPassOnTheirUpdates() {
        ElementSelection first = new ElementSelection(p);
        ElementSelection second = new ElementSelection(q);

        assertTrue(manager.addFilter(first));
        // Adding the same filter twice returns false and fires nothing, so the two adds give 2
        // updates.
        assertFalse(manager.addFilter(first));
        assertTrue(manager.addFilter(second));
        assertEquals(2, updates[0]);
        assertFalse(manager.isVisible(p));

        assertTrue(manager.removeFilter(first));
        assertTrue(manager.isVisible(p));
        assertFalse(manager.isVisible(q));
        assertArrayEquals(new DataSelection[] {second}, manager.getFilters());

        // A filter's own update reaches the manager's listeners while it is added.
        second.fireUpdateListeners();
        first.fireUpdateListeners();
        // Two adds, the removal of first and second's own update give 4; first's update no longer
        // counts after its removal.
        assertEquals(4, updates[0]);
    }

    @Test
    public void destroyReachesEachListenerOnceAndSilencesUpdates() {
        int[] destroys = {0};
        manager.addDestroyListener(() -> {
            destroys[0]++;
            // Calling destroyPerformed again from inside a destroy listener must not notify the
            // listeners a second time.
            manager.destroyPerformed();
        });
        manager.addDestroyListener(() -> destroys[0]++);

        manager.destroyPerformed();
        manager.destroyPerformed();
        // After destruction a highlight fires no update, so the count stays at zero.
        manager.addHighlight(p);

        assertTrue(manager.isDestroyed());
        assertEquals(2, destroys[0]);
        assertEquals(0, updates[0]);
    }

    @Test
    public void aThrowingListenerDoesNotStopTheOthers() {
        // Both throwing listeners are added after the counters; the test passes only if neither
        // exception escapes addHighlight or destroyPerformed and the counting listeners still run.
        manager.addUpdateListener(() -> {
            throw new IllegalStateException("expected by the test");
        });
        manager.addDestroyListener(() -> {
            throw new IllegalStateException("expected by the test");
        });
        int[] destroys = {0};
        manager.addDestroyListener(() -> destroys[0]++);

        manager.addHighlight(p);
        manager.destroyPerformed();

        assertEquals(1, updates[0]);
        assertEquals(1, destroys[0]);
    }
}
