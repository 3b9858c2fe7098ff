/*
 * Drives a VScatterPanel with synthetic mouse and wheel events and checks the effects on the
 * shared DataManager and on the panel's own scatter configuration. Each test sets axes through the
 * config, renders the panel into an offscreen 300x300 image and finds a marker by its exact color.
 * It then dispatches events at that pixel. Highlight, touch and update-listener state lives in the
 * manager, while axis ranges live in the AttributeConfig objects the test holds, so assertions
 * read both after each event. The right-click path opens a modal config dialog, so the click is
 * queued on the event thread and the test works on the dialog once it shows.
 */
package solvevia.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import solvevia.Fixtures;
import solvevia.data.DataElement;
import solvevia.data.DataManager;
import solvevia.misc.AttributeConfig;
import solvevia.misc.ColorDefiner;
import solvevia.misc.CoordinateMapper;
import solvevia.misc.ScatterConfig;

public class VScatterPanelTest {

	private DataManager manager = new DataManager(Fixtures.table(Fixtures.CSV));
	private VScatterPanel panel = new VScatterPanel(null, manager);
	/**
	 * The same object the panel draws from, fetched out of it so tests can set axes directly and
	 * read ranges back.
	 */
	private ScatterConfig config;

	public VScatterPanelTest() throws Exception {
		config = Fixtures.field(panel, "config");
		// Sized to match the 300x300 image paint() renders into, so a pixel found in the image is
		// also the event coordinate that hits it.
		panel.setSize(300, 300);
	}

	@Test
	public void rightClickOpensTheConfigDialogOnThePlotsConfig() throws Exception {
		// A one-slot array lets the lambda count manager update notifications.
		int[] updates = {0};
		manager.addUpdateListener(() -> updates[0]++);
		JDialog dialog = rightClick();
		JComboBox<?> combo = Fixtures.find(dialog, JComboBox.class).get(0);
		JFormattedTextField max = Fixtures.find(dialog, JFormattedTextField.class).get(1);

		assertEquals(4, combo.getItemCount());
		// Choosing c rescans the axis, so the max jumps to c's data maximum before any edit.
		SwingUtilities.invokeAndWait(() -> combo.setSelectedItem("c"));
		assertEquals(30, config.getX().getCurrentMax(), 0);
		SwingUtilities.invokeAndWait(() -> {
			// The second formatted field holds the current max, and the min stays at c's scanned
			// 10.
			max.setValue(25);
			dialog.dispose();
		});

		AttributeConfig x = config.getX();
		// c is attribute index 3 in the fixture table.
		assertEquals(3, x.getAttribute());
		assertEquals(10, x.getCurrentMin(), 0);
		assertEquals(25, x.getCurrentMax(), 0);
		// The dialog edits must have fired the manager's listeners at least once.
		assertTrue(updates[0] > 0);

		// Opening the dialog again shows the config as it is and keeps its range.
		JDialog again = rightClick();
		JComboBox<?> combo2 = Fixtures.find(again, JComboBox.class).get(0);
		assertEquals("c", combo2.getSelectedItem());
		assertEquals(25.0, Fixtures.find(again, JFormattedTextField.class).get(1).getValue());
		SwingUtilities.invokeAndWait(() -> {
			// Choosing none resets the axis to attribute -1.
			combo2.setSelectedItem("none");
			again.dispose();
		});
		assertEquals(-1, x.getAttribute());
	}

	@Test
	public void clickHighlightsAndCtrlClickTogglesTheElementUnderThePointer() {
		DataElement p = manager.getDataTable().getElement(0);
		// X on attribute 1, Y on 2, color on 3.
		config.init(manager.getDataTable(), 1, 2, 3);
		// p has the lowest color value, so its marker is pure blue.
		Point marker = find(paint(), ColorDefiner.range(0));

		// A plain left click replaces the highlights with the element under the pointer.
		panel.dispatchEvent(mouse(MouseEvent.MOUSE_CLICKED, marker, 0, MouseEvent.BUTTON1));
		assertArrayEquals(new DataElement[] {p}, manager.getHighlights());
		// The repaint must now contain the highlight color, or find fails the test.
		find(paint(), ColorDefiner.HIGHLIGHTED);

		// Ctrl toggles that same element back out of the highlights.
		panel.dispatchEvent(mouse(MouseEvent.MOUSE_CLICKED, marker,
			InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1));
		assertEquals(0, manager.getHighlights().length);

		// With no attribute on either axis the old markers are gone and a click hits nothing.
		config.init(manager.getDataTable(), -1, -1, 3);
		paint();
		panel.dispatchEvent(mouse(MouseEvent.MOUSE_CLICKED, marker, 0, MouseEvent.BUTTON1));
		assertEquals(0, manager.getHighlights().length);
	}

	@Test
	public void hoverTouchesTheElementAndShowsItsTooltip() {
		config.init(manager.getDataTable(), 1, 2, 3);
		Point marker = find(paint(), ColorDefiner.range(0));

		// Moving onto the marker makes p the touched element and sets an HTML tooltip.
		panel.dispatchEvent(mouse(MouseEvent.MOUSE_MOVED, marker, 0, MouseEvent.NOBUTTON));
		assertTrue(manager.isTouched(manager.getDataTable().getElement(0)));
		assertTrue(panel.getToolTipText().startsWith("<html>"));

		// The corner (0,0) is off every marker, so the tooltip clears to null.
		panel.dispatchEvent(mouse(MouseEvent.MOUSE_MOVED, new Point(0, 0), 0, MouseEvent.NOBUTTON));
		assertEquals(null, panel.getToolTipText());
	}

	@Test
	public void middleDragPansBothAxes() throws Exception {
		// Color is left at -1; only the two axes matter for panning.
		config.init(manager.getDataTable(), 1, 2, -1);
		// Painting sets up the pixel mappings that the drag and the expected values rely on.
		paint();
		AttributeConfig x = config.getX();
		AttributeConfig y = config.getY();
		CoordinateMapper xMapper = Fixtures.field(panel, "xMapper");
		CoordinateMapper yMapper = Fixtures.field(panel, "yMapper");

		// 50 pixels left and up: X (0..10) moves up and Y (0.5..2.5, larger values higher) moves
		// down, each by 50 of its pixels, so the plot follows the pointer.
		panel.dispatchEvent(mouse(MouseEvent.MOUSE_MOVED, new Point(150, 150), 0, MouseEvent.NOBUTTON));
		// With button 2 held the drag pans, measured from the last move position at (150,150).
		panel.dispatchEvent(mouse(MouseEvent.MOUSE_DRAGGED, new Point(100, 100),
			InputEvent.BUTTON2_DOWN_MASK, MouseEvent.NOBUTTON));

		// Worked: 50 pixels on a 10-unit axis spread over getPixelDelta pixels moves min up from 0
		// by 500/delta.
		assertEquals(50 * 10 / xMapper.getPixelDelta(), x.getCurrentMin(), 1e-9);
		// Panning leaves each axis span unchanged.
		assertEquals(10, x.getCurrentMax() - x.getCurrentMin(), 1e-9);
		// Y min drops from 0.5 by 100/delta, the opposite sign because larger Y values sit higher.
		assertEquals(0.5 - 50 * 2 / yMapper.getPixelDelta(), y.getCurrentMin(), 1e-9);
		assertEquals(2, y.getCurrentMax() - y.getCurrentMin(), 1e-9);
	}

	@Test
	public void wheelZoomsAnAxisSetToTheFirstAttribute() throws Exception {
		// A table whose x column spans 0..20 keeps the expected zoom values easy to work out.
		manager = new DataManager(Fixtures.table("\"x\",\"y\"\n0,0\n20,5\n"));
		panel = new VScatterPanel(null, manager);
		panel.setSize(300, 300);
		AttributeConfig x = ((ScatterConfig) Fixtures.field(panel, "config")).getX();
		// Attribute 0 is the first attribute, the case this test targets.
		x.init(manager.getDataTable(), 0);
		paint();

		// The expected 2..18 is the 0..20 range narrowed by 2 at each end: a span of 16, or 80% of
		// 20, still centred on 10.
		panel.dispatchEvent(new MouseWheelEvent(panel, MouseEvent.MOUSE_WHEEL, 0, 0,
			150, 150, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));

		assertEquals(2, x.getCurrentMin(), 1e-9);
		assertEquals(18, x.getCurrentMax(), 1e-9);
	}

	/** Right-clicks the plot as a user does; the dialog is modal, so the click runs later. */
	private JDialog rightClick() throws InterruptedException {
		SwingUtilities.invokeLater(() -> panel.dispatchEvent(
			mouse(MouseEvent.MOUSE_CLICKED, new Point(10, 10), 0, MouseEvent.BUTTON3)));
		// Returns the dialog once it is showing.
		return Fixtures.showingDialog();
	}

	private BufferedImage paint() {
		// Opaque RGB, so getRGB compares directly with Color.getRGB of opaque colors.
		BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		// Painting straight into the image needs no visible window.
		panel.paint(image.getGraphics());
		return image;
	}

	private static Point find(BufferedImage image, Color color) {
		// Scans row by row from the top left and returns the first exact match.
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if (image.getRGB(x, y) == color.getRGB())
					return new Point(x, y);
		// Fails the test when no pixel has the color.
		throw new AssertionError("no pixel of " + color);
	}

	private MouseEvent mouse(int id, Point point, int modifiers, int button) {
		// Coordinates are relative to the panel, with timestamp 0, click count 1 and no popup
		// trigger.
		return new MouseEvent(panel, id, 0, modifiers, point.x, point.y, 1, false, button);
	}
}
