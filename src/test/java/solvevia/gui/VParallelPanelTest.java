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
	public void drawsAHighlightedLineThroughEachAxisUntilItIsFiltered() {
		// The two columns run opposite ways: p is lowest on u and highest on v.
		DataManager manager = new DataManager(Fixtures.table("\"u\",\"v\"\n0,10\n10,0\n"));
		VParallelPanel panel = new VParallelPanel(null, manager);
		// Never laid out, so the size is set by hand.
		panel.setSize(300, 200);
		DataElement p = manager.getDataTable().getElement(0);

		// The axes stand at a quarter and three quarters of the width.
		manager.addHighlight(p);
		BufferedImage image = paint(panel);
		// p is 0 on u, drawn low, and 10 on v, drawn high; 75 and 225 are the axes of a 300 pixel
		// width.
		assertTrue(highlightedRows(image, 75)[0] > 120);
		assertTrue(highlightedRows(image, 225)[1] < 40);

		manager.addFilter(new ElementSelection(p));
		image = paint(panel);
		// Once filtered, no column holds a highlighted pixel.
		for (int x = 0; x < image.getWidth(); x++)
			assertEquals(-1, highlightedRows(image, x)[0]);
	}

	private static BufferedImage paint(VParallelPanel panel) {
		BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		// Paints into an image, so no screen is needed.
		panel.paint(image.getGraphics());
		return image;
	}

	/** The first and last row of highlighted pixels in a column, or -1 for none. */
	private static int[] highlightedRows(BufferedImage image, int x) {
		int[] rows = {-1, -1};
		for (int y = 0; y < image.getHeight(); y++)
			if (image.getRGB(x, y) == ColorDefiner.HIGHLIGHTED.getRGB()) {
				if (rows[0] < 0)
					rows[0] = y;
				rows[1] = y;
			}
		return rows;
	}
}
