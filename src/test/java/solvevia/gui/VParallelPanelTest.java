package solvevia.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

import solvevia.Fixtures;
import solvevia.data.DataElement;
import solvevia.data.DataManager;
import solvevia.data.ElementSelection;
import solvevia.misc.ColorDefiner;

public class VParallelPanelTest {

	@Test
	public void drawsAHighlightedLineUntilItIsFiltered() {
		DataManager manager = new DataManager(Fixtures.table(Fixtures.CSV));
		VParallelPanel panel = new VParallelPanel(null, manager);
		manager.addDestroyListener(panel);
		panel.setSize(300, 200);
		DataElement q = manager.getDataTable().getElement(1);

		manager.addHighlight(q);
		assertTrue(highlightedPixels(panel) > 100);

		manager.addFilter(new ElementSelection(q));
		assertEquals(0, highlightedPixels(panel));

		manager.destroyPerformed();
		assertEquals(0, manager.getUpdateListeners().length);
	}

	private static int highlightedPixels(VParallelPanel panel) {
		BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		panel.paint(image.getGraphics());
		int count = 0;
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if (image.getRGB(x, y) == ColorDefiner.HIGHLIGHTED.getRGB())
					count++;
		return count;
	}
}
