/*
 * Tests VDataTable as built inside a VTablePanel, without showing anything: rows follow the
 * manager's filters, and the row colors are read through prepareRenderer.
 */
package solvevia.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;

import org.junit.Test;

import solvevia.Fixtures;
import solvevia.data.DataElement;
import solvevia.data.DataManager;
import solvevia.data.ElementSelection;
import solvevia.misc.ColorDefiner;

public class VDataTableTest {

	private final DataManager manager = new DataManager(Fixtures.table(Fixtures.CSV));
	private final DataElement p = manager.getDataTable().getElement(0);
	private final DataElement q = manager.getDataTable().getElement(1);
	private final VTablePanel panel = new VTablePanel(null, manager);
	private final VDataTable table = Fixtures.find(panel, VDataTable.class).get(0);

	@Test
	public void followsFiltersAndColorsHighlightedAndTouchedRows() {
		assertEquals(3, table.getRowCount());
		assertEquals("c", table.getColumnName(3));

		manager.addFilter(new ElementSelection(p));
		// Hiding p leaves q as the first row.
		assertEquals(2, table.getRowCount());
		assertEquals("q", table.getValueAt(0, 0));

		manager.addHighlight(q);
		manager.setTouched(manager.getDataTable().getElement(2));
		// After filtering, q is row 0 and r is row 1, so the highlight and touch colors land
		// there.
		assertEquals(ColorDefiner.HIGHLIGHTED, background(0));
		assertEquals(ColorDefiner.TOUCHED, background(1));

		manager.clearTouched();
		// Once the touch is cleared, row 1 must lose the touch color, since the background is set
		// again on every render.
		assertNotEquals(ColorDefiner.TOUCHED, background(1));
	}

	private Color background(int row) {
		// Renders column 0 of the row with the table's own renderer.
		return table.prepareRenderer(table.getCellRenderer(row, 0), row, 0).getBackground();
	}
}
