/*
 * Drives MainFrame through open and its menu items, using CSV files written to a temporary folder
 * and reading the package-private dataManager field to see which manager is current. The frame is
 * never shown; views are found with Fixtures.find.
 */
package solvevia.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solvevia.Fixtures;
import solvevia.data.DataManager;

public class MainFrameTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A new frame for each test.
	 */
	private final MainFrame frame = new MainFrame();

	@Test
	public void openingAFileShowsItsViewsAndReplacesTheOldOnes() throws IOException {
		frame.open(csv("first.csv", Fixtures.CSV));
		DataManager first = frame.dataManager;
		assertEquals(3, Fixtures.find(frame, VDataTable.class).get(0).getRowCount());
		assertEquals(1, Fixtures.find(frame, VScatterPanel.class).size());
		assertEquals(1, Fixtures.find(frame, VParallelPanel.class).size());
		// The table, scatter and parallel views are each a destroy listener of the manager.
		assertEquals(3, first.getDestroyListeners().length);

		frame.open(csv("second.csv", "\"x\"\n1\n2\n"));
		assertTrue(first.isDestroyed());
		// No update listeners are left, so each view removed itself when the old manager was
		// destroyed.
		assertEquals(0, first.getUpdateListeners().length);
		assertEquals(1, Fixtures.find(frame, VDataTable.class).size());
		assertEquals(2, Fixtures.find(frame, VDataTable.class).get(0).getRowCount());
	}

	@Test
	public void aRejectedFileIsReportedAndKeepsTheData() throws Exception {
		frame.open(csv("good.csv", Fixtures.CSV));
		DataManager kept = frame.dataManager;
		File bad = csv("bad.csv", "\"a\",1\n\"x\",2\n");

		// The error dialog blocks open until closed, so open runs on the event thread while the
		// test waits for the dialog and then disposes it there.
		SwingUtilities.invokeLater(() -> frame.open(bad));
		JDialog dialog = Fixtures.showingDialog();
		String message = (String) Fixtures.find(dialog, JOptionPane.class).get(0).getMessage();
		SwingUtilities.invokeAndWait(dialog::dispose);

		// The dialog carries the parser's message without the file name.
		assertTrue(message, message.startsWith("First row must contain only strings"));
		assertSame(kept, frame.dataManager);
		assertFalse(kept.isDestroyed());
		assertEquals(3, Fixtures.find(frame, VDataTable.class).get(0).getRowCount());
	}

	@Test
	public void filterMenuHidesTheHighlightedAndShowsAllAgain() throws IOException {
		// Clicking before any file is open must not throw, as no manager exists yet.
		clickMenu("Hide highlighted");
		clickMenu("Show all");
		frame.open(csv("data.csv", Fixtures.CSV));
		DataManager manager = frame.dataManager;
		VDataTable table = Fixtures.find(frame, VDataTable.class).get(0);

		// Nothing is highlighted, so no filter is added.
		clickMenu("Hide highlighted");
		assertEquals(0, manager.getFilters().length);

		manager.addHighlight(manager.getDataTable().getElement(0));
		manager.addHighlight(manager.getDataTable().getElement(1));
		// The first filter hides p and q; the highlights are then replaced by r, and the second
		// filter hides r, leaving two filters and no rows.
		clickMenu("Hide highlighted");
		manager.setHighlights(new HashSet<>(Arrays.asList(manager.getDataTable().getElement(2))));
		clickMenu("Hide highlighted");
		assertEquals(2, manager.getFilters().length);
		assertEquals(0, table.getRowCount());
		assertFalse(manager.isVisible(manager.getDataTable().getElement(1)));

		clickMenu("Show all");
		assertEquals(0, manager.getFilters().length);
		assertEquals(3, table.getRowCount());
	}

	private void clickMenu(String text) {
		// doClick runs the item's listener at once, so the effect can be checked right after.
		for (JMenu menu : Fixtures.find(frame.getJMenuBar(), JMenu.class))
			for (Component item : menu.getMenuComponents())
				if (text.equals(((JMenuItem) item).getText()))
					((JMenuItem) item).doClick();
	}

	private File csv(String name, String text) throws IOException {
		// The file lives in the temporary folder, so it is removed after the test.
		File file = folder.newFile(name);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}
}
