/*
 * Builds the application window: File and Filter menus, and a one-row grid holding the views of
 * the CSV file opened last. Opening parses the file first and only then destroys the previous data
 * manager, so a failed parse leaves the old manager and views in place. Each new view is
 * registered as a destroy listener of the new manager, so the next open reaches every view through
 * that manager's destroyPerformed. Both Filter items act on the current manager and do nothing
 * before a file has been opened.
 */
package solvevia.gui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import solvevia.SolveVia;
import solvevia.data.DataManager;
import solvevia.data.DataParser;
import solvevia.data.DataSelection;
import solvevia.data.DataTable;
import solvevia.data.ElementSelection;
import solvevia.misc.Log;
import solvevia.misc.SolveViaException;

/**
 * Main window: opens a CSV file and shows its views side by side.
 */
public class MainFrame extends JFrame
{
	/*---------------------------------------------------------------*
	 * private data
	 *---------------------------------------------------------------*/

	private static final long serialVersionUID = 8052733906519380411L;

	/**
	 * One row and zero columns lets the grid take any number of views, giving each an equal share
	 * of the width.
	 */
	private final JPanel viewPanel
		= new JPanel(new GridLayout(1, 0));

	/** Manager of the open file, null before a file is opened. */
	DataManager dataManager;

	/*---------------------------------------------------------------*
	 * public methods
	 *---------------------------------------------------------------*/

	/** Constructor. */
	public MainFrame()
	{
		super("SolveVia");

		// The look and feel is set before the menus are built, so they pick it up.
		if(SolveVia.NATIVE_LOOK_AND_FEEL)
		{
			try
			{
				UIManager.setLookAndFeel(
					UIManager.getSystemLookAndFeelClassName());
			}
			catch(final Exception e)
			{
				// A failure is only logged, and the window keeps the default look and feel.
				Log.err(e.toString());
			}
		}

		// Closing the window ends the whole program, just as the Exit item does.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// menu

		final JMenu fileMenu = new JMenu("File");
		fileMenu.add(createItem("Open...", new OpenListener()));
		fileMenu.add(createItem("Exit", new ExitListener()));

		final JMenu filterMenu = new JMenu("Filter");
		filterMenu.add(createItem("Hide highlighted", new HideListener()));
		filterMenu.add(createItem("Show all", new ShowAllListener()));

		final JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		menuBar.add(filterMenu);
		setJMenuBar(menuBar);

		add(viewPanel);
		// Fixed starting size; passing null to setLocationRelativeTo centers the window on the
		// screen.
		setSize(1300, 600);
		setLocationRelativeTo(null);
	}

	/**
	 * Opens a CSV file into new views. A file that can't be read or parsed is reported and the
	 * current data stays.
	 */
	public void open(final File file)
	{
		final DataTable table;
		// The stream is closed whether the parse succeeds or throws.
		try(final InputStream inputStream = new FileInputStream(file))
		{
			table = DataParser.parse(inputStream);
		}
		catch(final IOException | IllegalArgumentException | SolveViaException e)
		{
			// The log line names the file, but the dialog shows only the exception's message.
			Log.err(file + ": " + e.getMessage());
			JOptionPane.showMessageDialog(this, e.getMessage(),
				"SolveVia - Error", JOptionPane.ERROR_MESSAGE);
			// Returning here keeps the old manager and views, since nothing has been changed yet.
			return;
		}

		// The old manager hands its destruction on to each of its views.
		if(null != dataManager)
			dataManager.destroyPerformed();

		// The field must be set before addView, which registers each view with this manager.
		dataManager = new DataManager(table);
		viewPanel.removeAll();
		addView(new VTablePanel(this, dataManager));
		addView(new VScatterPanel(this, dataManager));
		addView(new VParallelPanel(this, dataManager));
		// The grid's children changed, so the layout must be redone and the old views' pixels
		// cleared.
		viewPanel.revalidate();
		viewPanel.repaint();
	}

	/*---------------------------------------------------------------*
	 * private methods
	 *---------------------------------------------------------------*/

	private void addView(final VPanel view)
	{
		// Registering the view means the next open's destroyPerformed reaches it, so it can drop
		// its listeners on this manager.
		dataManager.addDestroyListener(view);
		viewPanel.add(view);
	}

	private static JMenuItem createItem(
		final String text, final ActionListener listener
	){
		final JMenuItem item = new JMenuItem(text);
		item.addActionListener(listener);
		return item;
	}

	/*---------------------------------------------------------------*
	 * private classes
	 *---------------------------------------------------------------*/

	private class OpenListener implements ActionListener
	{
		/** {@inheritDoc} */
		@Override
		public void actionPerformed(final ActionEvent e)
		{
			// A new chooser each time, so it does not remember the last folder.
			final JFileChooser chooser = new JFileChooser();
			// A cancelled dialog leaves the current data as it is.
			if(chooser.showOpenDialog(MainFrame.this)
				== JFileChooser.APPROVE_OPTION)
				open(chooser.getSelectedFile());
		}
	}

	private class HideListener implements ActionListener
	{
		/** {@inheritDoc} */
		@Override
		public void actionPerformed(final ActionEvent e)
		{
			// With no highlights no filter is added, so "Hide highlighted" never adds a filter
			// that hides nothing; the selection copies the highlights into its own set, so later
			// highlight changes don't alter it.
			if(null != dataManager && 0 < dataManager.getHighlights().length)
				dataManager.addFilter(
					new ElementSelection(dataManager.getHighlights()));
		}
	}

	private class ShowAllListener implements ActionListener
	{
		/** {@inheritDoc} */
		@Override
		public void actionPerformed(final ActionEvent e)
		{
			if(null == dataManager)
				return;

			// Removing each filter makes every element visible again.
			for(final DataSelection filter : dataManager.getFilters())
				dataManager.removeFilter(filter);
		}
	}

	private class ExitListener implements ActionListener
	{
		/** {@inheritDoc} */
		@Override
		public void actionPerformed(final ActionEvent e)
		{
			dispose();
			// dispose releases the window before the program exits with status 0.
			System.exit(0);
		}
	}
}
