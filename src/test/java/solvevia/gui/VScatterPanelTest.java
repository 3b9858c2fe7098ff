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
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;

import org.junit.Test;

import solvevia.Fixtures;
import solvevia.data.DataElement;
import solvevia.data.DataManager;
import solvevia.misc.AttributeConfig;
import solvevia.misc.ColorDefiner;
import solvevia.misc.ScatterConfig;

public class VScatterPanelTest {

	private DataManager manager = new DataManager(Fixtures.table(Fixtures.CSV));
	private VScatterPanel panel = new VScatterPanel(null, manager);
	private ScatterConfig config;

	public VScatterPanelTest() throws Exception {
		config = Fixtures.field(panel, "config");
		panel.setSize(300, 300);
	}

	@Test
	public void configDialogSetsTheLiveAttributeConfigs() {
		int[] updates = {0};
		manager.addUpdateListener(() -> updates[0]++);
		VScatterConfigDialog dialog = new VScatterConfigDialog(null, manager, config);
		List<JComboBox> combos = Fixtures.find(dialog, JComboBox.class);
		List<JFormattedTextField> fields = Fixtures.find(dialog, JFormattedTextField.class);

		assertEquals(4, combos.get(0).getItemCount());
		combos.get(0).setSelectedItem("c");
		assertEquals(30, config.getX().getCurrentMax(), 0);
		fields.get(1).setValue(25);
		dialog.dispose();

		AttributeConfig x = config.getX();
		assertEquals(3, x.getAttribute());
		assertEquals(10, x.getCurrentMin(), 0);
		assertEquals(25, x.getCurrentMax(), 0);
		assertTrue(updates[0] > 0);

		// Opening the dialog again shows the config as it is and keeps its range.
		dialog = new VScatterConfigDialog(null, manager, config);
		assertEquals("c", Fixtures.find(dialog, JComboBox.class).get(0).getSelectedItem());
		assertEquals(25.0, Fixtures.find(dialog, JFormattedTextField.class).get(1).getValue());
		Fixtures.find(dialog, JComboBox.class).get(0).setSelectedItem("none");
		dialog.dispose();
		assertEquals(-1, x.getAttribute());
	}

	@Test
	public void clickHighlightsAndCtrlClickTogglesTheElementUnderThePointer() {
		DataElement p = manager.getDataTable().getElement(0);
		config.init(manager.getDataTable(), 1, 2, 3);
		// p has the lowest color value, so its marker is pure blue.
		Point marker = find(paint(), ColorDefiner.range(0));

		panel.dispatchEvent(mouse(MouseEvent.MOUSE_CLICKED, marker, 0, MouseEvent.BUTTON1));
		assertArrayEquals(new DataElement[] {p}, manager.getHighlights());
		find(paint(), ColorDefiner.HIGHLIGHTED);

		panel.dispatchEvent(mouse(MouseEvent.MOUSE_CLICKED, marker,
			InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1));
		assertEquals(0, manager.getHighlights().length);
	}

	@Test
	public void hoverTouchesTheElementAndShowsItsTooltip() {
		config.init(manager.getDataTable(), 1, 2, 3);
		Point marker = find(paint(), ColorDefiner.range(0));

		panel.dispatchEvent(mouse(MouseEvent.MOUSE_MOVED, marker, 0, MouseEvent.NOBUTTON));
		assertTrue(manager.isTouched(manager.getDataTable().getElement(0)));
		assertTrue(panel.getToolTipText().startsWith("<html>"));

		panel.dispatchEvent(mouse(MouseEvent.MOUSE_MOVED, new Point(0, 0), 0, MouseEvent.NOBUTTON));
		assertEquals(null, panel.getToolTipText());
	}

	@Test
	public void middleDragPansBothAxes() {
		config.init(manager.getDataTable(), 1, 2, -1);
		paint();
		AttributeConfig x = config.getX();

		panel.dispatchEvent(mouse(MouseEvent.MOUSE_MOVED, new Point(150, 150), 0, MouseEvent.NOBUTTON));
		panel.dispatchEvent(mouse(MouseEvent.MOUSE_DRAGGED, new Point(100, 150),
			InputEvent.BUTTON2_DOWN_MASK, MouseEvent.NOBUTTON));

		assertTrue(x.getCurrentMin() > 0);
		assertEquals(10, x.getCurrentMax() - x.getCurrentMin(), 1e-9);
		assertEquals(0.5, config.getY().getCurrentMin(), 1e-9);
	}

	@Test
	public void wheelZoomsAnAxisSetToTheFirstAttribute() throws Exception {
		manager = new DataManager(Fixtures.table("\"x\",\"y\"\n0,0\n20,5\n"));
		panel = new VScatterPanel(null, manager);
		panel.setSize(300, 300);
		AttributeConfig x = ((ScatterConfig) Fixtures.field(panel, "config")).getX();
		x.init(manager.getDataTable(), 0);
		paint();

		panel.dispatchEvent(new MouseWheelEvent(panel, MouseEvent.MOUSE_WHEEL, 0, 0,
			150, 150, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));

		assertEquals(2, x.getCurrentMin(), 1e-9);
		assertEquals(18, x.getCurrentMax(), 1e-9);
	}

	private BufferedImage paint() {
		BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		panel.paint(image.getGraphics());
		return image;
	}

	private static Point find(BufferedImage image, Color color) {
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if (image.getRGB(x, y) == color.getRGB())
					return new Point(x, y);
		throw new AssertionError("no pixel of " + color);
	}

	private MouseEvent mouse(int id, Point point, int modifiers, int button) {
		return new MouseEvent(panel, id, 0, modifiers, point.x, point.y, 1, false, button);
	}
}
